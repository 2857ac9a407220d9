/*
 * Builds a table indexed by Direction ordinal, as a switch over Direction would read it. The table
 * fills in only UP, NORTH, EAST and WEST, each from two entries of a constants array XORed
 * together. The constants array is shared state, so initConstants must run before any other step.
 * A missing enum constant is skipped, and every slot not set keeps 0.
 */
package me.brasavia.verus.check.checks.badpackets;

import me.brasavia.verus.compat.api.wrapper.Direction;

class BadPacketsD$1 {
   /**
    * Has one slot per Direction value, each indexed by ordinal.
    */
   static final int[] $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
   private static final boolean $assertionsOff;
   // Encoded integer values used to build the switch map
   private static int[] constants;

   static {
      // Must come first, because every later step reads constants and would otherwise throw
      // NullPointerException.
      initConstants();
      // constants[0] is the length of a one-space string, which is 1, so this is true.
      $assertionsOff = constants[0] != 0;
      $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction = new int[Direction.values().length];
      up: {
         try {
            int[] switchMap = $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
            int ordinal = Direction.UP.ordinal();
            int value = constants[1];
            int unusedValue = constants[2];
            // The stored entry is the value XORed with the third constant of this group.
            switchMap[ordinal] = value ^ constants[3];
         } catch (NoSuchFieldError e) {
            break up;
         }
         // $assertionsOff is true, so this compares 1 with 1 and does not throw.
         if (notEqual($assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      }
      north: {
         // Same steps as the UP block, using constants 4 to 6.
         try {
            int[] switchMap = $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
            int ordinal = Direction.NORTH.ordinal();
            int value = constants[4];
            int unusedValue = constants[5];
            switchMap[ordinal] = value ^ constants[6];
         } catch (NoSuchFieldError e) {
            break north;
         }
         if (notEqual($assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      }
      east: {
         // Same steps again, using constants 7 to 9.
         try {
            int[] switchMap = $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
            int ordinal = Direction.EAST.ordinal();
            int value = constants[7];
            int unusedValue = constants[8];
            switchMap[ordinal] = value ^ constants[9];
         } catch (NoSuchFieldError e) {
            break east;
         }
         if (notEqual($assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      }
      west: {
         // Same steps again, using constants 10 to 12.
         try {
            int[] switchMap = $SwitchMap$me$brasavia$verus$compat$api$wrapper$Direction;
            int ordinal = Direction.WEST.ordinal();
            int value = constants[10];
            int unusedValue = constants[11];
            switchMap[ordinal] = value ^ constants[12];
         } catch (NoSuchFieldError e) {
            break west;
         }
         if (notEqual($assertionsOff ? 1 : 0, constants[0])) {
            throw null;
         }
      }
   }

   private static void initConstants() {
      // Holds the flag at index 0, then three entries per direction: value, unusedValue and the
      // XOR operand.
      constants = new int[13];
      constants[0] = " ".length();
      constants[1] = -(~0x25aa & 0x2deb) & (~0x4102 & 0x19b6dfd7);
      constants[2] = -(~0x541e & 0x7c3f) & (~0x402 & 0x4380ffff);
      constants[3] = -(~0x290 & 0x63f3) & (~0x801 & 0x19b6fff7);
      constants[4] = -(-(~0x389a & 0x79fb) & (~0x809 & 0x6f32fd6f));
      constants[5] = -(~0x97 & 0x6738bdd7);
      constants[6] = -(-(~0x483 & 0x5a7) & (~0x8d0 & 0x6f32bdfb));
      constants[7] = ~0x3021 & 0x23ba7b7f;
      constants[8] = -(~0x358c & 0x778d) & (~0x400 & 0x11b4df4e);
      constants[9] = -(~0x131c & 0x379f) & (~0 & 0x23ba6fdf);
      constants[10] = -(~0x2d28 & 0x3d29) & (~0x2200 & 0x492576ff);
      constants[11] = ~0x2501 & 0x270877a3;
      constants[12] = ~0x2a00 & 0x49256efb;
   }

   private static boolean notEqual(int a, int b) {
      return a != b;
   }
}
