package me.brasavia.verus.data.state.statics;

import me.brasavia.verus.data.state.State;

/**
 * A state that holds one value from the start.
 */
public class Static<T> implements State<T> {
   /**
    * Never changes: get always returns the constructor's argument, null included.
    */
   private final T value;

   public Static(T value) {
      this.value = value;
   }

   @Override
   public T get() {
      return this.value;
   }
}
