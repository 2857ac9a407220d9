package me.brasavia.verus.data.state;

/**
 * What holds pooled or lazily made state lets it go when it is done with it.
 */
public interface Releasable {
   /**
    * Empty by default; override only when there is something to free.
    */
   default void release() {
   }
}
