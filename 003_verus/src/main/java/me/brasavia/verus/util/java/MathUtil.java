package me.brasavia.verus.util.java;

import java.util.Collection;

/**
 * Small sums over numbers the checks take.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /** Whether a client's y can be standing on a block: on ground it sends multiples of 1/64. */
    public static boolean onGround(double y) {
        // 0.015625 is 1/64, which is exact in binary: 64.5 passes and 64.01 doesn't.
        return y % 0.015625 == 0.0;
    }

    public static double highest(Number... numbers) {
        // With no numbers this gives negative infinity; lowest gives positive infinity.
        double highest = Double.NEGATIVE_INFINITY;
        for (Number number : numbers) {
            highest = Math.max(highest, number.doubleValue());
        }
        return highest;
    }

    public static double lowest(Number... numbers) {
        double lowest = Double.POSITIVE_INFINITY;
        for (Number number : numbers) {
            lowest = Math.min(lowest, number.doubleValue());
        }
        return lowest;
    }

    /** The number farthest from zero, with its sign. */
    public static double highestAbs(Number... numbers) {
        // Starts at 0.0, so no numbers gives 0. On equal sizes, the first number is kept.
        double highest = 0.0;
        for (Number number : numbers) {
            if (Math.abs(number.doubleValue()) > Math.abs(highest)) {
                highest = number.doubleValue();
            }
        }
        return highest;
    }

    /** The number nearest to zero, with its sign. */
    public static double lowestAbs(Number... numbers) {
        // With no numbers this gives positive infinity.
        double lowest = Double.POSITIVE_INFINITY;
        for (Number number : numbers) {
            if (Math.abs(number.doubleValue()) < Math.abs(lowest)) {
                lowest = number.doubleValue();
            }
        }
        return lowest;
    }

    public static double hypotSquared(double... values) {
        double sum = 0.0;
        for (double value : values) {
            sum += value * value;
        }
        return sum;
    }

    public static double average(Collection<? extends Number> numbers) {
        double sum = 0.0;
        for (Number number : numbers) {
            sum += number.doubleValue();
        }
        // An empty collection gives 0, not NaN.
        return numbers.isEmpty() ? 0.0 : sum / numbers.size();
    }

    /** The standard deviation. */
    public static double deviation(Collection<? extends Number> numbers) {
        double average = average(numbers), sum = 0.0;
        for (Number number : numbers) {
            // Divides by n below, not n-1: 1 and 3 give 1.
            sum += (number.doubleValue() - average) * (number.doubleValue() - average);
        }
        return numbers.isEmpty() ? 0.0 : Math.sqrt(sum / numbers.size());
    }

    // for speed/velocity
    /** The distance between two angles in degrees, from 0 to 180. */
    public static double angleDistance(double first, double second) {
        // Java's % keeps the sign, hence the abs. 350 and 10 give 340 and then 20; -370 and 0 give
        // 10.
        double distance = Math.abs((first - second) % 360.0);
        return Math.min(distance, 360.0 - distance);
    }

    // for premium 003
    public static double hypot(double... values) {
        // 3 and 4 give 5.
        return Math.sqrt(hypotSquared(values));
    }
}
