package me.brasavia.verus.data.bytes;

import java.util.function.Function;

import me.brasavia.verus.data.state.Releasable;

public interface ByteData extends Releasable {

   byte[] getArray();

   byte get(final int p0);

   int getLength();

   void set(final int p0, final byte p1);

   Function<byte[], ByteData> creator();

   int getOffset();

   /**
    * Reads a little-endian 16-bit value from n and n + 1, so n + 1 must also be in range. Bytes
    * 0x34, 0x12 give 0x1234. The 0xFF masks stop negative bytes from sign-extending.
    */
   default int getBytePair(final int n) {
      return (this.get(n) & 0xFF) | (this.get(n + 1) & 0xFF) << 8;
   }

   /**
    * Keeps only the low 16 bits, low byte first. 0x12345 stores 0x45 at loc and 0x23 at loc + 1,
    * and the top bits are dropped.
    */
   default void setBytePair(final int loc, final int val) {
      this.set(loc, (byte)(val & 0xFF));
      this.set(loc + 1, (byte)(val >> 8 & 0xFF));
   }

   default void retain() {
   }
}
