/*
 * Translates the server's entity-action enum into the shared PlayerAction set and copies the
 * packet's extra value into the wrapper. The typed accept reads both from the packet, and the
 * generic accept casts and forwards to it.
 */
package me.brasavia.verus.compat.v1_15_R1.packets;

import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;

import net.minecraft.server.v1_15_R1.PacketPlayInEntityAction;

public class SPacketPlayInEntityAction extends VPacketPlayInEntityAction {

    public void accept(PacketPlayInEntityAction packet) {
        // There is no default case, so a server action not listed here leaves action at whatever
        // value it already held.
        switch(packet.c()) {
            case OPEN_INVENTORY: {
                super.action = PlayerAction.OPEN_INVENTORY;
                break;
            }
            // The server's shift-key press and release become start and stop sneaking.
            case PRESS_SHIFT_KEY: {
                super.action = PlayerAction.START_SNEAKING;
                break;
            }
            case RELEASE_SHIFT_KEY: {
                super.action = PlayerAction.STOP_SNEAKING;
                break;
            }
            case START_FALL_FLYING: {
                super.action = PlayerAction.START_FALL_FLYING;
                break;
            }
            // Start and stop of a riding jump both become RIDING_JUMP, so the wrapper cannot tell
            // them apart.
            case START_RIDING_JUMP:
            case STOP_RIDING_JUMP: {
                super.action = PlayerAction.RIDING_JUMP;
                break;
            }
            case START_SPRINTING: {
                super.action = PlayerAction.START_SPRINTING;
                break;
            }
            case STOP_SLEEPING: {
                super.action = PlayerAction.STOP_SLEEPING;
                break;
            }
            case STOP_SPRINTING: {
                super.action = PlayerAction.STOP_SPRINTING;
                break;
            }
        }
        // The value is copied for every action, whether or not a case matched above.
        super.value = packet.d();
    }

    @Override
    public void accept(Object o) {
        this.accept((PacketPlayInEntityAction) o);
    }
}
