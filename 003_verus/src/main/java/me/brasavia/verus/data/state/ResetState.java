package me.brasavia.verus.data.state;

/**
 * A state whose value is made again after each reset.
 */
public interface ResetState<T> extends State<T> {
   /**
    * After this, get yields a newly made value rather than the old one.
    */
   void reset();
}
