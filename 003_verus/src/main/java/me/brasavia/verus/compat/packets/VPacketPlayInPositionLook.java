package me.brasavia.verus.compat.packets;

/** The flying packet as the client sends it when it carries a position and a look. */
public abstract class VPacketPlayInPositionLook extends VPacketPlayInFlying {
}
