package me.brasavia.verus.util.location;

/**
 * A location as a client's move packet gives it: pos and look tell which parts it carried.
 */
public interface IPacketLocation extends ILocationGround {
    /**
     * The two flags are independent: a packet may carry both, one or neither.
     */
    boolean isPos();

    boolean isLook();
}
