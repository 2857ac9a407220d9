/*
 * Declares an empty callback for each wrapped packet type, so an implementing class overrides only
 * the packets it cares about, and parse inspects that class by reflection to list the packet ids
 * it actually handles. Transaction packets go through handleIn and handleOut, which take a
 * Transactionable instead of a concrete packet, so one override covers more than one packet class.
 * Which handle overload runs is fixed at compile time by the static type of the packet argument.
 */
package me.brasavia.verus.compat.api;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;

import lombok.val;
import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.packets.VPacketPlayInAbilities;
import me.brasavia.verus.compat.packets.VPacketPlayInArmAnimation;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockDig;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;
import me.brasavia.verus.compat.packets.VPacketPlayInClientCommand;
import me.brasavia.verus.compat.packets.VPacketPlayInCloseWindow;
import me.brasavia.verus.compat.packets.VPacketPlayInCustomPayload;
import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;
import me.brasavia.verus.compat.packets.VPacketPlayInFlying;
import me.brasavia.verus.compat.packets.VPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.packets.VPacketPlayInKeepAlive;
import me.brasavia.verus.compat.packets.VPacketPlayInSetCreativeSlot;
import me.brasavia.verus.compat.packets.VPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.packets.VPacketPlayInTransaction;
import me.brasavia.verus.compat.packets.VPacketPlayInUseEntity;
import me.brasavia.verus.compat.packets.VPacketPlayInWindowClick;
import me.brasavia.verus.compat.packets.VPacketPlayOutAbilities;
import me.brasavia.verus.compat.packets.VPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutBlockChange;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityDestroy;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityEffect;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityTeleport;
import me.brasavia.verus.compat.packets.VPacketPlayOutEntityVelocity;
import me.brasavia.verus.compat.packets.VPacketPlayOutExplosion;
import me.brasavia.verus.compat.packets.VPacketPlayOutGameStateChange;
import me.brasavia.verus.compat.packets.VPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.packets.VPacketPlayOutMapChunk;
import me.brasavia.verus.compat.packets.VPacketPlayOutMapChunkBulk;
import me.brasavia.verus.compat.packets.VPacketPlayOutMultiBlockChange;
import me.brasavia.verus.compat.packets.VPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.compat.packets.VPacketPlayOutOpenWindow;
import me.brasavia.verus.compat.packets.VPacketPlayOutPosition;
import me.brasavia.verus.compat.packets.VPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.compat.packets.VPacketPlayOutRespawn;
import me.brasavia.verus.compat.packets.VPacketPlayOutSetSlot;
import me.brasavia.verus.compat.packets.VPacketPlayOutSpawnEntity;
import me.brasavia.verus.compat.packets.VPacketPlayOutSpawnEntityLiving;
import me.brasavia.verus.compat.packets.VPacketPlayOutSpawnPosition;
import me.brasavia.verus.compat.packets.VPacketPlayOutTransaction;
import me.brasavia.verus.compat.packets.VPacketPlayOutUpdateAttributes;
import me.brasavia.verus.compat.packets.VServerboundPongPacket;
import me.brasavia.verus.util.java.SafeReflection;

/**
 * Every default body is empty, so any packet an implementation does not override is ignored;
 * overriding one is also what makes parse report that packet's id.
 */
public interface PacketHandler {
    default void handle(VPacketPlayInBlockDig packet) {
    }

    default void handle(VPacketPlayOutMapChunkBulk packet) {
    }

    default void handle(VPacketPlayOutEntityVelocity packet) {
    }

    default void handle(VPacketPlayOutEntityEffect packet) {
    }

    default void handle(VPacketPlayOutSetSlot packet) {
    }

    default void handle(VPacketPlayInEntityAction packet) {
    }

    default void handle(VPacketPlayOutEntityTeleport packet) {
    }

    // Collects the static "count" ids of every packet type this handler declares a handler for
    default int[] parse() {
        val clazzes = new LinkedList<Class<? extends VPacket>>();
        // getDeclaredMethods on the runtime class sees only methods written in that class itself,
        // so inherited defaults and overrides made in a superclass are not counted.
        Class<?> clazz = (Class<?>) this.getClass();

        // The order of the ids follows getDeclaredMethods, which the JVM leaves unspecified, so
        // callers should not rely on it.
        for (val method : clazz.getDeclaredMethods()) {
            // Only single-argument methods can be packet callbacks, so parse itself and other
            // helpers are skipped here.
            if (method.getParameterCount() != 1) {
                continue;
            }
            val clazz2 = method.getParameterTypes()[0];

            // A Transactionable override stands for several concrete packets: handleIn adds the
            // serverbound transaction and pong classes, handleOut adds the clientbound transaction
            // class, and any other method name with this parameter adds nothing.
            if (clazz2 == Transactionable.class) {
                switch (method.getName()) {
                    case "handleIn":
                        clazzes.add(VPacketPlayInTransaction.class);
                        clazzes.add(VServerboundPongPacket.class);
                        break;
                    case "handleOut":
                        clazzes.add(VPacketPlayOutTransaction.class);
                        break;
                }

                // Stops this method from also reaching the handle check below.
                continue;
            }

            // Both the parameter type and the name must match, so a method such as
            // process(VPacketPlayInFlying) is not registered.
            if (VPacket.class.isAssignableFrom(clazz2)
                    && method.getName().equals("handle")) {
                clazzes.add(clazz2.asSubclass(VPacket.class));
            }
        }

        // For example, a class overriding handle(VPacketPlayInFlying) and
        // handleIn(Transactionable) collects three classes, so the array has length three.
        val ids = new int[clazzes.size()];
        int i = 0;
        for (val clazz2 : clazzes) {
            // Each packet class is expected to hold a static field named count with an Integer
            // value; the null instance reads it statically, and the cast unboxes it into the int
            // array.
            ids[i++] = (Integer) SafeReflection.getLocalField(clazz2, null, "count");
        }

        return ids;
    }

    default void handle(VPacketPlayOutMultiBlockChange packet) {
    }

    default void handle(VPacketPlayInClientCommand packet) {
    }

    default void handle(VPacketPlayInSetCreativeSlot packet) {
    }

    default void handle(VPacketPlayInCustomPayload packet) {
    }

    default void handle(VPacketPlayInWindowClick packet) {
    }

    default void handle(VPacketPlayOutSpawnEntityLiving packet) {
    }

    default void handle(VPacketPlayInBlockPlace packet) {
    }

    default void handle(VPacketPlayOutKeepAlive packet) {
    }

    default void handle(VPacketPlayOutBlockChange packet) {
    }

    default void handle(VPacketPlayInAbilities packet) {
    }

    default void handle(VPacketPlayInHeldItemSlot packet) {
    }

    default void handle(VPacketPlayOutEntityDestroy packet) {
    }

    default void handle(VPacketPlayInKeepAlive packet) {
    }

    default void handle(VPacketPlayOutGameStateChange packet) {
    }

    default void handle(VPacketPlayOutRespawn packet) {
    }

    default void handle(VPacketPlayOutRemoveEntityEffect packet) {
    }

    /**
     * Overriding this makes parse register both VPacketPlayInTransaction and
     * VServerboundPongPacket.
     */
    default void handleIn(Transactionable transactionable) {
    }

    default void handle(VPacketPlayOutMapChunk packet) {
    }

    default void handle(VPacketPlayOutEntity packet) {
    }

    default void handle(VPacketPlayOutAttachEntity packet) {
    }

    default void handle(VPacketPlayOutExplosion packet) {
    }

    /**
     * Overriding this makes parse register VPacketPlayOutTransaction.
     */
    default void handleOut(Transactionable transactionable) {
    }

    default void handle(VPacketPlayInSteerVehicle packet) {
    }

    default void handle(VPacketPlayOutSpawnEntity packet) {
    }

    default void handle(VPacketPlayOutPosition packet) {
    }

    default void handle(VPacketPlayOutSpawnPosition packet) {
    }

    default void handle(VPacketPlayInUseEntity packet) {
    }

    default void handle(VPacketPlayInFlying packet) {
    }

    default void handle(VPacketPlayOutOpenWindow packet) {
    }

    default void handle(VPacketPlayOutAbilities packet) {
    }

    default void handle(VPacketPlayOutUpdateAttributes packet) {
    }

    default void handle(VPacketPlayInArmAnimation packet) {
    }

    default void handle(VPacketPlayOutNamedEntitySpawn packet) {
    }

    default void handle(VPacketPlayInCloseWindow packet) {
    }
}
