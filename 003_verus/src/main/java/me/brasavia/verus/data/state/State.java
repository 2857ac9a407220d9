package me.brasavia.verus.data.state;

import java.util.function.Supplier;

import me.brasavia.verus.data.state.lazy.Lazy;
import me.brasavia.verus.data.state.lazy.ResetLazy;
import me.brasavia.verus.data.state.statics.Static;

public interface State<T> extends Releasable, Supplier<T> {

   static <T> State<T> of(final T val) {
      return new Static<T>(val);
   }

   /**
    * The result runs the supplier again after each reset. By contrast, fast runs it once and keeps
    * the value.
    */
   static <T> ResetState<T> reset(final Supplier<T> supplier) {
      return new ResetLazy<T>(supplier);
   }

   static <T> State<T> fast(final Supplier<T> supplier) {
      return new Lazy<T>(supplier);
   }

   /**
    * Calls get, so on a lazy state this runs the supplier if it has not run yet.
    */
   default boolean nonNull() {
      return this.get() != null;
   }
}
