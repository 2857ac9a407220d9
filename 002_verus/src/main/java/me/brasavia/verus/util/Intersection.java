/*
 * Holds one intersection result: an intercept point, a displacement vector and a Direction, plus a
 * distance that equals the displacement's length unless it is set explicitly. The distance is
 * computed on first read and cached in a nullable field. Because equals, hashCode and toString all
 * read it through getDistance, any of them fills the cache. Loading the class runs the static
 * block, which fills intConstants before strings because the decoding helpers that build strings
 * index into intConstants. toString interleaves those five decoded pieces with the four values.
 */
package me.brasavia.verus.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.api.wrapper.Direction;
import me.brasavia.verus.util.java.Vector3d;

public class Intersection {

    private final Vector3d intercept, displacement;
    private final Direction direction;

    /**
     * Boxed so that null can mean the distance has not been computed yet; getDistance fills it on
     * demand.
     */
    private Double distance;

    public Intersection(Vector3d intercept, Vector3d displacement, Direction direction) {
        this.intercept = intercept;
        this.displacement = displacement;
        this.direction = direction;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Intersection;
    }

    /**
     * Replaces the cached length; passing null clears it, so the next getDistance recomputes it
     * from the displacement.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        if (nonNull(distance)) return distance;
        // The assignment caches the length, so later calls, including those from equals and
        // hashCode, reuse it.
        return distance = Intersection.this.displacement.length();
    }

    public String toString() {
        return strings[0] + this.getIntercept() + strings[1] + this.getDisplacement() + strings[2] + this.getDirection() + strings[3] + this.getDistance() + strings[4];
    }

    public int hashCode() {
        // Each null field contributes 43. With all three fields null the running value goes 1,
        // 102, 6061, 357642, then 357642 * 59 = 21100878, plus the distance term, which is 0 for a
        // distance of 0.0.
        final int PRIME = 59;
        int result = 1;
        final Vector3d $intercept = this.getIntercept();
        result = result * PRIME + (isNull($intercept) ? 43 : $intercept.hashCode());
        final Vector3d $displacement = this.getDisplacement();
        result = result * PRIME + (isNull($displacement) ? 43 : $displacement.hashCode());
        final Direction $direction = this.getDirection();
        result = result * PRIME + (isNull($direction) ? 43 : $direction.hashCode());
        final long $distance = Double.doubleToLongBits(this.getDistance());
        // Folds the 64-bit pattern of the distance into an int by XORing its high and low halves,
        // the same way Double.hashCode does.
        result = result * PRIME + (int) ($distance >>> 32 ^ $distance);
        return result;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public boolean equals(Object o) {
        if (isSame(o, this)) {
            return true;
        }
        // Rejects null and non-Intersection arguments, since instanceof is false for null.
        if (isZero(o instanceof Intersection ? 1 : 0)) {
            return false;
        }
        Intersection other = (Intersection) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual.
        if (isZero(other.canEqual(this) ? 1 : 0)) {
            return false;
        }
        Vector3d this$intercept = this.getIntercept();
        Vector3d other$intercept = other.getIntercept();
        if (isNull(this$intercept) ? nonNull(other$intercept) : this$intercept.equals(other$intercept) == false) {
            return false;
        }
        Vector3d this$displacement = this.getDisplacement();
        Vector3d other$displacement = other.getDisplacement();
        if (isNull(this$displacement) ? nonNull(other$displacement) : this$displacement.equals(other$displacement) == false) {
            return false;
        }
        Direction this$direction = this.getDirection();
        Direction other$direction = other.getDirection();
        if (isNull(this$direction) ? nonNull(other$direction) : this$direction.equals(other$direction) == false) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
        // doubleToLongBits hashing above.
        return !isNonZero(Double.compare(this.getDistance(), other.getDistance()));
    }

    public Vector3d getIntercept() {
        return this.intercept;
    }

    public Vector3d getDisplacement() {
        return this.displacement;
    }

    private static int[] intConstants;

    static {
        // The order matters: initStrings calls decoders that read intConstants, which would still
        // be null if these two calls were swapped.
        initIntConstants();
        initStrings();
    }

    /**
     * Has no initializer, so the array that the static block above assigns is kept.
     */
    private static String[] strings;

    // Decodes the text pieces used by toString
    private static void initStrings() {
        strings = new String[5];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptWithDigestKey("", "");
        strings[3] = decryptDes("", "");
        strings[4] = xorDecode("", "");
    }

    /**
     * Hashes the password with the named digest to form the key, decrypts the Base64-decoded input
     * in mode 2 (Cipher.DECRYPT_MODE) and returns the UTF-8 text. Any failure prints the stack
     * trace and returns null, which toString would then render as "null".
     */
    private static String decryptWithDigestKey(String encrypted, String password) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            // Cuts the digest output to 8 bytes, the key length DES expects.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key chars in turn, wrapping around
     * the key with the modulo; the index starts at intConstants[0], which is 0.
     */
    private static String xorDecode(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] chars = key.toCharArray();
        int i = intConstants[0];
        for (char c : string.toCharArray()) {
            sb.append((char) (c ^ chars[i++ % chars.length]));
        }
        return String.valueOf(sb);
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 59;
        intConstants[6] = 43;
        intConstants[7] = 32;
        intConstants[8] = 5;
        intConstants[9] = 8;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean nonNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
