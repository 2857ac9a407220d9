/*
 * Keeps one atomic counter per TickerType, indexed by the enum ordinal, and each starts at that
 * type's starting value. Reads, sets, adds and increments go straight to the matching
 * AtomicInteger. Each single update is therefore atomic, but nothing locks across several
 * counters. incrementAll advances only the types returned by TickerType.getAutos().
 */
package me.brasavia.verus.verus2.data.player;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TickerMap {
   private static final boolean assertionsOff;
   private final AtomicInteger[] timers;
   private static int[] constants;

   static {
      initConstants();
      assertionsOff = constants[6] != 0;
   }

   public int get(TickerType type) {
      return this.timers[type.ordinal()].get();
   }

   public int add(TickerType ticker, int amount) {
      return this.timers[ticker.ordinal()].addAndGet(amount);
   }

   public void set(TickerType type, int amount) {
      this.timers[type.ordinal()].set(amount);
   }

   public void reset(TickerType ticker) {
      // Both constants are the same value and XOR to zero, so reset always sets the counter to 0,
      // not to the type's starting value.
      int value = constants[0];
      int decoy = constants[1];
      value ^= constants[0];
      this.set(ticker, value);
   }

   public int increment(TickerType ticker) {
      return this.timers[ticker.ordinal()].incrementAndGet();
   }

   public void incrementAll() {
      Arrays.stream(TickerType.getAutos()).forEach(this::increment);
   }

   public TickerMap() {
      this.timers = new AtomicInteger[TickerType.values().length];
      // index and i both start at 0, a value XORed with itself, and advance together. Slot k
      // therefore gets the starting value of the k-th declared type, which matches ordinal().
      int index = constants[2] ^ constants[2];
      TickerType[] types = TickerType.values();
      int length = types.length;
      int i = constants[4] ^ constants[4];

      while(isLessThan(i, length)) {
         TickerType timer = types[i];
         this.timers[index] = new AtomicInteger(timer.getStarting());
         ++index;
         ++i;
         if (notEqual(assertionsOff ? 1 : 0, constants[6])) {
            throw null;
         }
      }

   }

   private static void initConstants() {
      constants = new int[7];
      constants[0] = -(~0x108 & 0x10884d69);
      constants[1] = ~0xe90 & 0x3b9b1f9e;
      constants[2] = -(-(~0x4858 & 0x4cfa) & (~0x2000 & 0x99d77ff));
      constants[3] = ~0xc40 & 0x38ffeff7;
      constants[4] = ~0x1b4 & 0x11ebeffd;
      constants[5] = -(-(~0x7c92 & 0x7d9b) & (~0x71 & 0x22b97fff));
      constants[6] = " ".length();
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static boolean notEqual(int n, int n2) {
      return n != n2;
   }
}
