/*
 * Tracks a velocity that decays tick by tick. attenuate applies gravity, drag and an item-use
 * slowdown to x, y and z, and reports when the largest component has become negligible. The
 * squared horizontal length is computed lazily and cached, and attenuate clears that cache
 * whenever it changes the components. originalY keeps the vertical value given at construction,
 * and getClient copies the current components with ticks and timestamp into a ClientVelocity.
 */
package me.brasavia.verus.verus2.data.player;

import me.brasavia.verus.data.transaction.velocity.ClientVelocity;
import me.brasavia.verus.util.java.MathUtil;

public class Velocity {
   private double y;
   private double x;
   private double z;
   /**
    * Boxed so that null can mark the cache as stale. getHypotSquaredXZ fills it and attenuate
    * resets it to null.
    */
   private Double hypotSquaredXZ;
   private boolean attenuated;
   private final long timestamp;
   private final double originalY;
   private final int ticks;
   private static final boolean assertionsOff;
   private static int[] constants;

   static {
      initConstants();
      assertionsOff = constants[0] != 0;
   }

   public double getZ() {
      return this.z;
   }

   // Applies one tick of drag; returns true once the velocity is negligible
   @Deprecated
   public boolean attenuate(boolean usesItem) {
      // Using an item drops vertical motion to zero. Otherwise only a positive y loses up to 0.08,
      // so y = 0.5 becomes 0.42 and this step never pushes y below zero, while a zero or negative
      // y is left to drag alone.
      if (isNonZero(usesItem ? 1 : 0)) {
         this.y = 0.0;
         if (notEqual(assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      } else if (isPositive(compareDoubles(this.y, 0.0))) {
         this.y -= Math.min(this.y, 0.08);
      }

      // Drag multiplies y by about 0.98 and x and z by about 0.91. With y = 0.42 and x = 1.0 that
      // gives about 0.4116 and 0.91.
      this.y *= 0.9800000190734863;
      this.x *= 0.9100000262260437;
      this.z *= 0.9100000262260437;
      if (isNonZero(usesItem ? 1 : 0)) {
         // The extra factor of about 0.6 for item use means x = 1.0 ends at about 0.546 after one
         // tick.
         this.x *= 0.6000000238418579;
         this.z *= 0.6000000238418579;
      }

      // The components just changed, so the cached horizontal length must be recomputed on the
      // next read.
      this.hypotSquaredXZ = null;
      int flag = constants[1] ^ constants[3];
      this.attenuated = (flag & 1) != 0;
      Number[] arr = new Number[constants[4] ^ constants[6]];
      int xIndex = constants[7] ^ constants[7];
      arr[xIndex] = this.x;
      int yIndex = constants[9] ^ constants[11];
      arr[yIndex] = this.y;
      int zIndex = constants[12] ^ constants[14];
      arr[zIndex] = this.z;
      int result;
      // When the largest absolute component is at or below 0.001, the result comes from
      // constants[15] and constants[17]. Otherwise the result is a constant XORed with itself, so
      // the method returns false.
      if (isNonPositive(compareDoublesReversed(Math.abs(MathUtil.highestAbs(arr)), 0.001))) {
         result = constants[15] ^ constants[17];
         if (notEqual(assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      } else {
         result = constants[18] ^ constants[18];
      }

      return (result & 1) != 0;
   }

   public double getHypotSquaredXZ() {
      if (isNull(this.hypotSquaredXZ)) {
         double[] arr = new double[constants[20] ^ constants[22]];
         int xIndex = constants[23] ^ constants[23];
         arr[xIndex] = this.x;
         int zIndex = constants[25] ^ constants[27];
         arr[zIndex] = this.z;
         // Computed at most once per change of x or z, because attenuate is the only place that
         // clears the cached value.
         this.hypotSquaredXZ = MathUtil.hypotSquared(arr);
      }

      return this.hypotSquaredXZ;
   }

   public Velocity(int ticks, long timestamp, double x, double y, double z) {
      // A value XORed with itself is zero, so a new velocity starts out not attenuated.
      int flag = constants[28] ^ constants[28];
      this.attenuated = (flag & 1) != 0;
      this.ticks = ticks;
      this.timestamp = timestamp;
      this.x = x;
      this.y = y;
      // Stored separately because attenuate rewrites y, while originalY must keep the starting
      // value.
      this.originalY = y;
      this.z = z;
   }

   public double getY() {
      return this.y;
   }

   public double getX() {
      return this.x;
   }

   public double getOriginalY() {
      return this.originalY;
   }

   public boolean isAttenuated() {
      return this.attenuated;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public ClientVelocity getClient() {
      return new ClientVelocity(this.x, this.y, this.z, this.ticks, this.timestamp, false);
   }

   public int getTicks() {
      return this.ticks;
   }

   private static void initConstants() {
      constants = new int[30];
      constants[0] = " ".length();
      constants[1] = -(~0x565 & 0x1db9dd7d);
      constants[2] = -(-(~0x2631 & 0x677b) & (~0x1020 & 0x43177ffb));
      constants[3] = -(-(~0x186 & 0x7ef) & (~0x2100 & 0x1db9ff7f));
      constants[4] = -(~0x2cbe & 0x3dbf) & (~0x240 & 0x7ab67f7b);
      constants[5] = ~0x7093 & 0xde87fbb;
      constants[6] = -(~0x4938 & 0x5bfe) & (~0x100 & 0x7ab67ffd);
      constants[7] = ~0x2098 & 0x733bfffb;
      constants[8] = -(~0x2870 & 0x7952adf3);
      constants[9] = ~0x6e00 & 0x47c07e5d;
      constants[10] = ~0x188d & 0x46443bbf;
      constants[11] = ~0x6c21 & 0x47c07c7d;
      constants[12] = -(~0x2f4 & 0x1ef7) & (~0x4010 & 0x157cfd3f);
      constants[13] = -(-(~0x4580 & 0x5591) & (~0x48 & 0xae25dfe));
      constants[14] = ~0x4210 & 0x157ce33f;
      constants[15] = -(~0x330 & 0xbf3) & (~0x4404 & 0xacc7fff);
      constants[16] = -(~0x7109 & 0x3d417ded);
      constants[17] = -(~0x6320 & 0x6f63) & (~5 & 0xacc3f7f);
      constants[18] = ~0x4e07 & 0x73a77e9f;
      constants[19] = -(~0x41a & 0x48a2ff7e);
      constants[20] = -(-(~0x264 & 0x675) & (~0x4020 & 0x6f00f5ff));
      constants[21] = -(~0x735b & 0x645efbdf);
      constants[22] = -(-(~0x288 & 0x4e9b) & (~0 & 0x6f00fddf));
      constants[23] = -(-(~0x402 & 0xceb) & (~0x200 & 0x34d9fff));
      constants[24] = -(-(~0x79c1 & 0x7fe3) & (~0x2000 & 0x418676f3));
      constants[25] = -(-(~0x5022 & 0x5c33) & (~0x1100 & 0x2a57fff6));
      constants[26] = -(~0x7bda & 0x7fdb) & (~0x4060 & 0x47c0ff7b);
      constants[27] = -(~0x80a & 0x2a57eaef);
      constants[28] = -(~0x2020 & 0x398a3077);
      constants[29] = -(~0x1378 & 0x337d) & (~0x80 & 0x24123fff);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean notEqual(int a, int b) {
      return a != b;
   }

   private static int compareDoubles(double a, double b) {
      return a > b ? 1 : (a == b ? 0 : -1);
   }

   private static int compareDoublesReversed(double a, double b) {
      return a < b ? -1 : (a == b ? 0 : 1);
   }
}
