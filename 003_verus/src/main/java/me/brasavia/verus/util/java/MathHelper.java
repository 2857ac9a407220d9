package me.brasavia.verus.util.java;

/**
 * The client's sine and cosine: a table of 65536 values, as the game computes its moves.
 */
public final class MathHelper {
    private static final float[] SIN_TABLE = new float[65536];

    static {
        for (int i = 0; i < SIN_TABLE.length; i++) {
            // Entry i is sin(2πi/65536), one turn split into 65536 steps.
            SIN_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
        }
    }

    private MathHelper() {
    }

    public static float sin(float value) {
        // 10430.378 is 65536/(2π), turning radians into steps. & 65535 wraps any turn, negative
        // ones too. For π/2 it reads entry 16384, which is 1.
        return SIN_TABLE[(int) (value * 10430.378F) & 65535];
    }

    public static float cos(float value) {
        // 16384 steps is a quarter turn, so cos reads the sine a quarter turn ahead.
        return SIN_TABLE[(int) (value * 10430.378F + 16384.0F) & 65535];
    }
}
