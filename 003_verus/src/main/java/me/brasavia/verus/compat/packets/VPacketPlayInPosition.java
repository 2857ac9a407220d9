package me.brasavia.verus.compat.packets;

/** The flying packet as the client sends it when it carries a position. */
public abstract class VPacketPlayInPosition extends VPacketPlayInFlying {
}
