package me.brasavia.verus.compat.packets;

/** The flying packet as the client sends it when it carries a look. */
public abstract class VPacketPlayInLook extends VPacketPlayInFlying {
}
