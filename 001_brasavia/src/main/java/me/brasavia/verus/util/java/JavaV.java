package me.brasavia.verus.util.java;

import java.util.Arrays;
import java.util.Queue;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class JavaV {

   /**
    * Returns second whenever first is null, even if second is also null.
    */
   public static Object firstNonNull(@Nullable Object first, @Nullable Object second) {
      return isNotNull(first) ? first : second;
   }

   public static Stream stream(Object... values) {
      return Arrays.stream(values);
   }

   /**
    * Polls from the head until at most keepUntil elements remain, and returns the same queue. For
    * example, size 10 with keepUntil 3 polls 7 times.
    */
   public static Queue trim(Queue queue, int keepUntil) {
      int size = queue.size();
      while (isGreaterThan(size, keepUntil)) {
         queue.poll();
         size--;
      }
      return queue;
   }

   private static boolean isGreaterThan(int left, int right) {
      return left > right;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }
}
