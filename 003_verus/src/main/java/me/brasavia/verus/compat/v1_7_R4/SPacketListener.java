/*
 * Bridges the server's packet listener callbacks to a per-player VPacketListener. For each packet
 * kind it handles, a callback builds a new matching wrapper and passes this listener, the raw
 * packet and the wrapper to a static dispatch helper. Each helper links its call target lazily on
 * first use by running dsj as a bootstrap method over a fixed encoded string. It stores the
 * resulting call site, or the linkage failure, in its own slot of BootstrapLinkage.cells and then
 * calls the site with invokeExact. Slot 1 caches the handle to dsj itself and is read before any
 * site slot is filled. Callbacks with empty bodies do nothing with their packets.
 */
package me.brasavia.verus.compat.v1_7_R4;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.VPacketListener;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInAbilities;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInBlockPlace;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInClientCommand;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInCloseWindow;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInCustomPayload;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInSetCreativeSlot;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInUseEntity;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutAbilities;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutEntity;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutEntityDestroy;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutEntityEffect;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutEntityTeleport;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutEntityVelocity;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutExplosion;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutGameStateChange;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutOpenWindow;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutPosition;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutRespawn;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutSetSlot;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutSpawnPosition;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutTransaction;
import me.brasavia.verus.compat.v1_7_R4.packets.SPacketPlayOutUpdateAttributes;
import me.brasavia.verus.data.PlayerData;

import net.minecraft.server.v1_7_R4.EnumProtocol;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketHandshakingInListener;
import net.minecraft.server.v1_7_R4.PacketHandshakingInSetProtocol;
import net.minecraft.server.v1_7_R4.PacketListener;
import net.minecraft.server.v1_7_R4.PacketLoginInEncryptionBegin;
import net.minecraft.server.v1_7_R4.PacketLoginInListener;
import net.minecraft.server.v1_7_R4.PacketLoginInStart;
import net.minecraft.server.v1_7_R4.PacketLoginOutDisconnect;
import net.minecraft.server.v1_7_R4.PacketLoginOutEncryptionBegin;
import net.minecraft.server.v1_7_R4.PacketLoginOutListener;
import net.minecraft.server.v1_7_R4.PacketLoginOutSuccess;
import net.minecraft.server.v1_7_R4.PacketPlayInAbilities;
import net.minecraft.server.v1_7_R4.PacketPlayInArmAnimation;
import net.minecraft.server.v1_7_R4.PacketPlayInBlockDig;
import net.minecraft.server.v1_7_R4.PacketPlayInBlockPlace;
import net.minecraft.server.v1_7_R4.PacketPlayInChat;
import net.minecraft.server.v1_7_R4.PacketPlayInClientCommand;
import net.minecraft.server.v1_7_R4.PacketPlayInCloseWindow;
import net.minecraft.server.v1_7_R4.PacketPlayInCustomPayload;
import net.minecraft.server.v1_7_R4.PacketPlayInEnchantItem;
import net.minecraft.server.v1_7_R4.PacketPlayInEntityAction;
import net.minecraft.server.v1_7_R4.PacketPlayInFlying;
import net.minecraft.server.v1_7_R4.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_7_R4.PacketPlayInKeepAlive;
import net.minecraft.server.v1_7_R4.PacketPlayInListener;
import net.minecraft.server.v1_7_R4.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_7_R4.PacketPlayInSettings;
import net.minecraft.server.v1_7_R4.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_7_R4.PacketPlayInTabComplete;
import net.minecraft.server.v1_7_R4.PacketPlayInTransaction;
import net.minecraft.server.v1_7_R4.PacketPlayInUpdateSign;
import net.minecraft.server.v1_7_R4.PacketPlayInUseEntity;
import net.minecraft.server.v1_7_R4.PacketPlayInWindowClick;
import net.minecraft.server.v1_7_R4.PacketPlayOutAbilities;
import net.minecraft.server.v1_7_R4.PacketPlayOutAnimation;
import net.minecraft.server.v1_7_R4.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutBed;
import net.minecraft.server.v1_7_R4.PacketPlayOutBlockAction;
import net.minecraft.server.v1_7_R4.PacketPlayOutBlockBreakAnimation;
import net.minecraft.server.v1_7_R4.PacketPlayOutBlockChange;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;
import net.minecraft.server.v1_7_R4.PacketPlayOutCloseWindow;
import net.minecraft.server.v1_7_R4.PacketPlayOutCollect;
import net.minecraft.server.v1_7_R4.PacketPlayOutCustomPayload;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityEffect;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_7_R4.PacketPlayOutExperience;
import net.minecraft.server.v1_7_R4.PacketPlayOutExplosion;
import net.minecraft.server.v1_7_R4.PacketPlayOutGameStateChange;
import net.minecraft.server.v1_7_R4.PacketPlayOutHeldItemSlot;
import net.minecraft.server.v1_7_R4.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_7_R4.PacketPlayOutKickDisconnect;
import net.minecraft.server.v1_7_R4.PacketPlayOutListener;
import net.minecraft.server.v1_7_R4.PacketPlayOutLogin;
import net.minecraft.server.v1_7_R4.PacketPlayOutMap;
import net.minecraft.server.v1_7_R4.PacketPlayOutMapChunk;
import net.minecraft.server.v1_7_R4.PacketPlayOutMapChunkBulk;
import net.minecraft.server.v1_7_R4.PacketPlayOutMultiBlockChange;
import net.minecraft.server.v1_7_R4.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R4.PacketPlayOutNamedSoundEffect;
import net.minecraft.server.v1_7_R4.PacketPlayOutOpenSignEditor;
import net.minecraft.server.v1_7_R4.PacketPlayOutOpenWindow;
import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_7_R4.PacketPlayOutPosition;
import net.minecraft.server.v1_7_R4.PacketPlayOutRemoveEntityEffect;
import net.minecraft.server.v1_7_R4.PacketPlayOutRespawn;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_7_R4.PacketPlayOutSetSlot;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityExperienceOrb;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityPainting;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnEntityWeather;
import net.minecraft.server.v1_7_R4.PacketPlayOutSpawnPosition;
import net.minecraft.server.v1_7_R4.PacketPlayOutStatistic;
import net.minecraft.server.v1_7_R4.PacketPlayOutTabComplete;
import net.minecraft.server.v1_7_R4.PacketPlayOutTileEntityData;
import net.minecraft.server.v1_7_R4.PacketPlayOutTransaction;
import net.minecraft.server.v1_7_R4.PacketPlayOutUpdateAttributes;
import net.minecraft.server.v1_7_R4.PacketPlayOutUpdateHealth;
import net.minecraft.server.v1_7_R4.PacketPlayOutUpdateSign;
import net.minecraft.server.v1_7_R4.PacketPlayOutUpdateTime;
import net.minecraft.server.v1_7_R4.PacketPlayOutWindowData;
import net.minecraft.server.v1_7_R4.PacketPlayOutWindowItems;
import net.minecraft.server.v1_7_R4.PacketPlayOutWorldEvent;
import net.minecraft.server.v1_7_R4.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_7_R4.PacketStatusInListener;
import net.minecraft.server.v1_7_R4.PacketStatusInPing;
import net.minecraft.server.v1_7_R4.PacketStatusInStart;
import net.minecraft.server.v1_7_R4.PacketStatusOutListener;
import net.minecraft.server.v1_7_R4.PacketStatusOutPong;
import net.minecraft.server.v1_7_R4.PacketStatusOutServerInfo;

/**
 * Implements the inbound and outbound listener interfaces of the handshaking, login, status and
 * play phases at once. A single object can therefore be handed packets of either direction through
 * the server's per-type a(...) callbacks, and each overload is chosen by the packet's static type.
 */
public class SPacketListener extends VPacketListener implements PacketHandshakingInListener,
PacketLoginInListener, PacketStatusInListener, PacketPlayInListener, PacketLoginOutListener,
PacketPlayOutListener, PacketStatusOutListener {

    /**
     * Left empty, so this no-argument callback from the listener interface adds no work.
     */
    @Override
    public void a() {}

    /**
     * Protocol switches are ignored here, and nothing in this class depends on the current phase.
     */
    @Override
    public void a(final EnumProtocol oldProtocol, final EnumProtocol newProtocol) {}

    /**
     * Handshaking packets are not dispatched. The login callbacks in both directions are empty as
     * well, so the packet is returned to the caller untouched.
     */
    @Override
    public void a(final PacketHandshakingInSetProtocol packetHandshakingInSetProtocol) {}

    @Override
    public void a(final PacketLoginOutDisconnect packetLoginOutDisconnect) {}

    @Override
    public void a(final PacketLoginOutEncryptionBegin packetLoginOutEncryptionBegin) {}

    @Override
    public void a(final PacketLoginOutSuccess packetLoginOutSuccess) {}

    /**
     * Each dispatching callback builds a new wrapper for every packet, so no wrapper instance is
     * shared between packets or threads. The wrapper type mirrors the raw packet class and fills
     * the VPacket position of the call shape.
     */
    @Override
    public void a(final PacketPlayInArmAnimation packetPlayInArmAnimation) {
        // Goes through slot 0 of the shared cache. The first arm-animation packet pays the linking
        // cost, and later ones reuse the stored call site.
        dispatchArmAnimation(this, packetPlayInArmAnimation, new SPacketPlayInArmAnimation());
    }

    /**
     * Inbound chat is not dispatched. The empty body leaves the packet entirely to the server.
     */
    @Override
    public void a(final PacketPlayInChat packetPlayInChat) {}

    @Override
    public void a(final PacketPlayInClientCommand packetPlayInClientCommand) {
        // Client command packets use slot 23. Like every inbound helper, it links from the same
        // encoded text as dispatchArmAnimation but keeps its own cached site.
        dispatchClientCommand(this, packetPlayInClientCommand, new SPacketPlayInClientCommand());
    }

    @Override
    public void a(final PacketPlayInCloseWindow packetPlayInCloseWindow) {
        // Close-window packets use slot 5.
        dispatchCloseWindow(this, packetPlayInCloseWindow, new SPacketPlayInCloseWindow());
    }

    @Override
    public void a(final PacketPlayInCustomPayload packetPlayInCustomPayload) {
        // Custom payload packets use slot 15. The raw packet is passed as Object, so no payload
        // field is read in this class.
        dispatchCustomPayload(this, packetPlayInCustomPayload, new SPacketPlayInCustomPayload());
    }

    /**
     * Enchant-item packets are ignored, like the other empty callbacks.
     */
    @Override
    public void a(final PacketPlayInEnchantItem packetPlayInEnchantItem) {}

    @Override
    public void a(final PacketPlayInEntityAction packetPlayInEntityAction) {
        // Entity action packets use slot 26.
        dispatchEntityAction(this, packetPlayInEntityAction, new SPacketPlayInEntityAction());
    }

    @Override
    public void a(final PacketPlayInFlying packetPlayInFlying) {
        // Flying packets use slot 35, and a new SPacketPlayInFlying is allocated on every call.
        dispatchFlying(this, packetPlayInFlying, new SPacketPlayInFlying());
    }

    @Override
    public void a(final PacketPlayInHeldItemSlot packetPlayInHeldItemSlot) {
        // Held item slot packets use slot 12.
        dispatchHeldItemSlot(this, packetPlayInHeldItemSlot, new SPacketPlayInHeldItemSlot());
    }

    /**
     * Sign updates from the client are not dispatched.
     */
    @Override
    public void a(final PacketPlayInUpdateSign packetPlayInUpdateSign) {}

    @Override
    public void a(final PacketPlayInKeepAlive packetPlayInKeepAlive) {
        // Inbound keep-alive uses slot 20, separate from outbound keep-alive in slot 9, so the two
        // directions link and fail independently.
        dispatchPlayInKeepAlive(this, packetPlayInKeepAlive, new SPacketPlayInKeepAlive());
    }

    @Override
    public void a(final PacketPlayInSetCreativeSlot packetPlayInSetCreativeSlot) {
        // Creative slot packets use slot 4.
        dispatchSetCreativeSlot(this, packetPlayInSetCreativeSlot, new SPacketPlayInSetCreativeSlot());
    }

    /**
     * Client settings packets are not dispatched.
     */
    @Override
    public void a(final PacketPlayInSettings packetPlayInSettings) {}

    @Override
    public void a(final PacketPlayInSteerVehicle packetPlayInSteerVehicle) {
        // Steer vehicle packets use slot 22.
        dispatchSteerVehicle(this, packetPlayInSteerVehicle, new SPacketPlayInSteerVehicle());
    }

    /**
     * Tab completion in either direction is ignored.
     */
    @Override
    public void a(final PacketPlayInTabComplete packetPlayInTabComplete) {}

    @Override
    public void a(final PacketPlayInTransaction packetPlayInTransaction) {
        // Inbound transaction packets use slot 7, distinct from the outbound transaction helper in
        // slot 25.
        dispatchPlayInTransaction(this, packetPlayInTransaction, new SPacketPlayInTransaction());
    }

    @Override
    public void a(final PacketPlayInAbilities packetPlayInAbilities) {
        // Inbound abilities use slot 3, and outbound abilities use slot 24.
        dispatchPlayInAbilities(this, packetPlayInAbilities, new SPacketPlayInAbilities());
    }

    @Override
    public void a(final PacketPlayInBlockDig packetPlayInBlockDig) {
        // Block dig packets use slot 17.
        dispatchBlockDig(this, packetPlayInBlockDig, new SPacketPlayInBlockDig());
    }

    @Override
    public void a(final PacketPlayInBlockPlace packetPlayInBlockPlace) {
        // Block place packets use slot 18.
        dispatchBlockPlace(this, packetPlayInBlockPlace, new SPacketPlayInBlockPlace());
    }

    @Override
    public void a(final PacketPlayInWindowClick packetPlayInWindowClick) {
        // Window click packets use slot 11.
        dispatchWindowClick(this, packetPlayInWindowClick, new SPacketPlayInWindowClick());
    }

    @Override
    public void a(final PacketPlayInUseEntity packetPlayInUseEntity) {
        // Use-entity packets use slot 33.
        dispatchUseEntity(this, packetPlayInUseEntity, new SPacketPlayInUseEntity());
    }

    /**
     * Outbound packets are wrapped the same way as inbound ones. The three-argument call shape is
     * identical; only the wrapper type and the encoded target text differ.
     */
    @Override
    public void a(final PacketPlayOutAbilities packetPlayOutAbilities) {
        dispatchPlayOutAbilities(this, packetPlayOutAbilities, new SPacketPlayOutAbilities());
    }

    /**
     * Outbound animation packets are not dispatched. Like every other empty outbound callback, it
     * returns without reading the packet.
     */
    @Override
    public void a(final PacketPlayOutAnimation packetPlayOutAnimation) {}

    @Override
    public void a(final PacketPlayOutAttachEntity packetPlayOutAttachEntity) {
        // Attach entity packets use slot 14.
        dispatchAttachEntity(this, packetPlayOutAttachEntity, new SPacketPlayOutAttachEntity());
    }

    @Override
    public void a(final PacketPlayOutBed packetPlayOutBed) {}

    @Override
    public void a(final PacketPlayOutBlockAction packetPlayOutBlockAction) {}

    @Override
    public void a(final PacketPlayOutBlockBreakAnimation packetPlayOutBlockBreakAnimation) {}

    /**
     * Single and multi block changes are both left undispatched.
     */
    @Override
    public void a(final PacketPlayOutBlockChange packetPlayOutBlockChange) {}

    @Override
    public void a(final PacketPlayOutChat packetPlayOutChat) {}

    @Override
    public void a(final PacketPlayOutCloseWindow packetPlayOutCloseWindow) {}

    @Override
    public void a(final PacketPlayOutCollect packetPlayOutCollect) {}

    @Override
    public void a(final PacketPlayOutCustomPayload packetPlayOutCustomPayload) {}

    @Override
    public void a(final PacketPlayOutEntityDestroy packetPlayOutEntityDestroy) {
        // Entity destroy packets use slot 8.
        dispatchEntityDestroy(this, packetPlayOutEntityDestroy, new SPacketPlayOutEntityDestroy());
    }

    @Override
    public void a(final PacketPlayOutEntity packetPlayOutEntity) {
        // Relative entity move packets use slot 19. This overload takes PacketPlayOutEntity
        // itself; subclasses reach it only if no more specific overload exists.
        dispatchEntity(this, packetPlayOutEntity, new SPacketPlayOutEntity());
    }

    @Override
    public void a(final PacketPlayOutEntityEffect packetPlayOutEntityEffect) {
        // Entity effect packets use slot 10, and their removal counterpart uses slot 16.
        dispatchEntityEffect(this, packetPlayOutEntityEffect, new SPacketPlayOutEntityEffect());
    }

    @Override
    public void a(final PacketPlayOutEntityEquipment packetPlayOutEntityEquipment) {}

    @Override
    public void a(final PacketPlayOutEntityHeadRotation packetPlayOutEntityHeadRotation) {}

    @Override
    public void a(final PacketPlayOutEntityMetadata packetPlayOutEntityMetadata) {}

    @Override
    public void a(final PacketPlayOutEntityStatus packetPlayOutEntityStatus) {}

    @Override
    public void a(final PacketPlayOutEntityTeleport packetPlayOutEntityTeleport) {
        // Entity teleport packets use slot 31.
        dispatchEntityTeleport(this, packetPlayOutEntityTeleport, new SPacketPlayOutEntityTeleport());
    }

    @Override
    public void a(final PacketPlayOutEntityVelocity packetPlayOutEntityVelocity) {
        // Entity velocity packets use slot 32.
        dispatchEntityVelocity(this, packetPlayOutEntityVelocity, new SPacketPlayOutEntityVelocity());
    }

    @Override
    public void a(final PacketPlayOutExperience packetPlayOutExperience) {}

    @Override
    public void a(final PacketPlayOutExplosion packetPlayOutExplosion) {
        // Explosion packets use slot 6.
        dispatchExplosion(this, packetPlayOutExplosion, new SPacketPlayOutExplosion());
    }

    @Override
    public void a(final PacketPlayOutGameStateChange packetPlayOutGameStateChange) {
        // Game state change packets use slot 28.
        dispatchGameStateChange(this, packetPlayOutGameStateChange, new SPacketPlayOutGameStateChange());
    }

    @Override
    public void a(final PacketPlayOutHeldItemSlot packetPlayOutHeldItemSlot) {}

    @Override
    public void a(final PacketPlayOutKeepAlive packetPlayOutKeepAlive) {
        // Outbound keep-alive uses slot 9.
        dispatchPlayOutKeepAlive(this, packetPlayOutKeepAlive, new SPacketPlayOutKeepAlive());
    }

    @Override
    public void a(final PacketPlayOutKickDisconnect packetPlayOutKickDisconnect) {}

    @Override
    public void a(final PacketPlayOutLogin packetPlayOutLogin) {}

    @Override
    public void a(final PacketPlayOutMap packetPlayOutMap) {}

    /**
     * Chunk data, single or bulk, is not dispatched, so no per-chunk allocation happens in this
     * listener.
     */
    @Override
    public void a(final PacketPlayOutMapChunk packetPlayOutMapChunk) {}

    @Override
    public void a(final PacketPlayOutMapChunkBulk packetPlayOutMapChunkBulk) {}

    @Override
    public void a(final PacketPlayOutMultiBlockChange packetPlayOutMultiBlockChange) {}

    @Override
    public void a(final PacketPlayOutNamedEntitySpawn packetPlayOutNamedEntitySpawn) {
        // Named entity spawn packets use slot 34.
        dispatchNamedEntitySpawn(this, packetPlayOutNamedEntitySpawn, new SPacketPlayOutNamedEntitySpawn());
    }

    @Override
    public void a(final PacketPlayOutNamedSoundEffect packetPlayOutNamedSoundEffect) {}

    @Override
    public void a(final PacketPlayOutOpenSignEditor packetPlayOutOpenSignEditor) {}

    @Override
    public void a(final PacketPlayOutOpenWindow packetPlayOutOpenWindow) {
        // Open window packets use slot 2.
        dispatchOpenWindow(this, packetPlayOutOpenWindow, new SPacketPlayOutOpenWindow());
    }

    @Override
    public void a(final PacketPlayOutPlayerInfo packetPlayOutPlayerInfo) {}

    @Override
    public void a(final PacketPlayOutPosition packetPlayOutPosition) {
        // Outbound position packets use slot 21.
        dispatchPosition(this, packetPlayOutPosition, new SPacketPlayOutPosition());
    }

    @Override
    public void a(final PacketPlayOutRemoveEntityEffect packetPlayOutRemoveEntityEffect) {
        // Remove entity effect packets use slot 16.
        dispatchRemoveEntityEffect(this, packetPlayOutRemoveEntityEffect, new SPacketPlayOutRemoveEntityEffect());
    }

    @Override
    public void a(final PacketPlayOutRespawn packetPlayOutRespawn) {
        // Respawn packets use slot 29.
        dispatchRespawn(this, packetPlayOutRespawn, new SPacketPlayOutRespawn());
    }

    /**
     * Scoreboard packets of all four kinds are ignored.
     */
    @Override
    public void a(final PacketPlayOutScoreboardDisplayObjective packetPlayOutScoreboardDisplayObjective) {}

    @Override
    public void a(final PacketPlayOutScoreboardObjective packetPlayOutScoreboardObjective) {}

    @Override
    public void a(final PacketPlayOutScoreboardScore packetPlayOutScoreboardScore) {}

    @Override
    public void a(final PacketPlayOutScoreboardTeam packetPlayOutScoreboardTeam) {}

    @Override
    public void a(final PacketPlayOutSetSlot packetPlayOutSetSlot) {
        // Set slot packets use slot 36, the last index in the cache array.
        dispatchSetSlot(this, packetPlayOutSetSlot, new SPacketPlayOutSetSlot());
    }

    /**
     * Spawns of non-player entities are not dispatched; only named entity spawns are.
     */
    @Override
    public void a(final PacketPlayOutSpawnEntity packetPlayOutSpawnEntity) {}

    @Override
    public void a(final PacketPlayOutSpawnEntityExperienceOrb packetPlayOutSpawnEntityExperienceOrb) {}

    @Override
    public void a(final PacketPlayOutSpawnEntityLiving packetPlayOutSpawnEntityLiving) {}

    @Override
    public void a(final PacketPlayOutSpawnEntityPainting packetPlayOutSpawnEntityPainting) {}

    @Override
    public void a(final PacketPlayOutSpawnEntityWeather packetPlayOutSpawnEntityWeather) {}

    @Override
    public void a(final PacketPlayOutSpawnPosition packetPlayOutSpawnPosition) {
        // Spawn position packets use slot 30.
        dispatchSpawnPosition(this, packetPlayOutSpawnPosition, new SPacketPlayOutSpawnPosition());
    }

    @Override
    public void a(final PacketPlayOutStatistic packetPlayOutStatistic) {}

    @Override
    public void a(final PacketPlayOutTabComplete packetPlayOutTabComplete) {}

    @Override
    public void a(final PacketPlayOutTileEntityData packetPlayOutTileEntityData) {}

    @Override
    public void a(final PacketPlayOutTransaction packetPlayOutTransaction) {
        // Outbound transaction packets use slot 25.
        dispatchPlayOutTransaction(this, packetPlayOutTransaction, new SPacketPlayOutTransaction());
    }

    @Override
    public void a(final PacketPlayOutUpdateAttributes packetPlayOutUpdateAttributes) {
        // Attribute updates use slot 13.
        dispatchUpdateAttributes(this, packetPlayOutUpdateAttributes, new SPacketPlayOutUpdateAttributes());
    }

    /**
     * Health updates are not dispatched.
     */
    @Override
    public void a(final PacketPlayOutUpdateHealth packetPlayOutUpdateHealth) {}

    @Override
    public void a(final PacketPlayOutUpdateSign packetPlayOutUpdateSign) {}

    @Override
    public void a(final PacketPlayOutUpdateTime packetPlayOutUpdateTime) {}

    @Override
    public void a(final PacketPlayOutWindowData packetPlayOutWindowData) {}

    @Override
    public void a(final PacketPlayOutWindowItems packetPlayOutWindowItems) {}

    @Override
    public void a(final PacketPlayOutWorldEvent packetPlayOutWorldEvent) {}

    @Override
    public void a(final PacketPlayOutWorldParticles packetPlayOutWorldParticles) {}

    /**
     * Left empty like the other lifecycle callbacks, and the component argument is not read.
     */
    @Override
    public void a(final IChatBaseComponent component) {}

    /**
     * Status packets in both directions are ignored, so server-list queries never reach a dispatch
     * helper.
     */
    @Override
    public void a(final PacketStatusInPing packetStatusInPing) {}

    @Override
    public void a(final PacketStatusInStart packetStatusInStart) {}

    @Override
    public void a(final PacketStatusOutPong packetStatusOutPong) {}

    @Override
    public void a(final PacketStatusOutServerInfo packetStatusOutServerInfo) {}

    /**
     * Login encryption and login start are ignored, matching the other login callbacks.
     */
    @Override
    public void a(final PacketLoginInEncryptionBegin packetLoginInEncryptionBegin) {}

    @Override
    public void a(final PacketLoginInStart packetLoginInStart) {}

    /**
     * This class declares no instance fields, so construction does nothing beyond the base
     * constructor.
     */
    public SPacketListener(final PlayerData playerData) {
        super(playerData);
    }

    /**
     * Entry point for handing a raw packet to its own handling through this listener. It uses slot
     * 27 and a two-argument call shape instead of the three-argument one.
     */
    @Override
    public void process(final Object packet) {
        // The cast throws ClassCastException for anything that is not a server Packet before slot
        // 27 is linked or called, so a wrong argument leaves the cache unchanged.
        dispatchProcess((Packet) packet, this);
    }

    /**
     * Shared pattern of every packet helper: read the slot, and if it is empty, link a call site
     * and publish it with keep. If linking throws a LinkageError, publish the error instead, so
     * later calls rethrow it without retrying. Finally invoke the site with the three arguments.
     */
    private static void dispatchArmAnimation(final Object target, final Object packet, final VPacket packetWrapper) {
        // A non-null entry is never replaced, so each later call reuses the same call site or the
        // same error.
        BootstrapLinkage link = BootstrapLinkage.cells.get(0);
        if (link == null) {
            try {
                // decodeHandle runs inside the try, so a failure to find dsj surfaces here as a
                // LinkageError and is cached in slot 0 as well. The last argument is the expected
                // type that site() checks the linked target against.
                link = BootstrapLinkage.keep(0, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                // Storing the error makes a broken target fail on every call with the same error
                // object, without relinking each time.
                link = BootstrapLinkage.keep(0, null, linkError);
            }
        }
        // invokeExact needs this call's symbolic type to equal the target type exactly. That type
        // is (Object, Object, VPacket)void, taken from the declared parameter types and statement
        // context. site() checked the target against packetSiteType when linking, so changing
        // either side alone makes every call throw WrongMethodTypeException.
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            // Whatever the target or target() threw, checked or not, is rethrown unwrapped. pass
            // never returns; the throw keyword only tells the compiler the path ends.
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Finds the static method dsj with the (Object, Object, Object)Object shape and caches the
     * handle in slot 1. Every linking path calls this first, so slot 1 is filled before, or
     * together with, the first site slot.
     */
    private static MethodHandle decodeHandle() {
        BootstrapLinkage link = BootstrapLinkage.cells.get(1);
        if (link == null) {
            try {
                // findStatic matches on exact parameter and return types, so dsj's declaration and
                // decodeSpecType must stay in step.
                link = BootstrapLinkage.keep(1, MethodHandles.lookup().findStatic(SPacketListener.class, "dsj", decodeSpecType()), null);
            }
            catch (ReflectiveOperationException reflectiveFailure) {
                // Reflective lookup failures such as NoSuchMethodException or
                // IllegalAccessException are converted into LinkageError subclasses. Only then can
                // they be cached in a slot and caught by the dispatchers' LinkageError handlers.
                link = BootstrapLinkage.keep(1, null, BootstrapLinkage.failure(reflectiveFailure));
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(1, null, linkError);
            }
        }
        // If slot 1 holds an error, target() throws it here. The calling dispatcher catches it and
        // caches it in its own slot too.
        return (MethodHandle) link.target();
    }

    /**
     * Call shape shared by every three-argument helper: target object, raw packet and wrapper,
     * returning nothing. site() compares the linked target against this exact type.
     */
    private static MethodType packetSiteType() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class, VPacket.class);
    }

    /**
     * Shape of dsj: lookup, encoded text and expected type, all declared as Object, returning the
     * call site as Object.
     */
    private static MethodType decodeSpecType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, whose target cannot be changed afterwards,
     * so a linked site keeps calling the same handle.
     */
    public static Object toConstantCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap: the encoded argument is Base64 text written as hex pairs, XOR-masked with a key,
    // holding the owner class, member name, descriptor and lookup kind of the call target.
    public static Object dsj(final Object lookup, final Object encoded, final Object type) {
        // Turns each pair of hex digits into one char; for example, the pair "2f" becomes char 47.
        // Math.min lets an odd-length string end with a single digit instead of failing in
        // substring.
        final StringBuilder scriptCodeBuilder = new StringBuilder();
        for (int cursor = 0; cursor < ((String) encoded).length(); cursor += 2) {
            scriptCodeBuilder.append((char) Integer.parseInt(((String) encoded)
                    .substring(cursor, Math.min(cursor + 2, ((String) encoded).length())), 16));
        }
        // The rebuilt text is read as standard Base64. Malformed text makes the decoder throw
        // IllegalArgumentException, which site() wraps in a BootstrapMethodError that the
        // dispatcher caches.
        final byte[] decodedBytes = Base64.getDecoder().decode(scriptCodeBuilder.toString());
        final byte[] payload = new byte[decodedBytes.length];
        // getBytes and new String(payload) below both use the platform default charset, so the
        // masked bytes and the rebuilt text depend on the same charset.
        final byte[] keyBytes = "KEY_PLACEHOLDER".getBytes();
        for (int index = 0; index < decodedBytes.length; index++) {
            // The key is cycled: with a key of length k, byte i is XORed with key byte i % k, so
            // byte k reuses key byte 0.
            final byte keyByte = keyBytes[index % keyBytes.length];
            payload[index] = (byte) (decodedBytes[index] ^ keyByte);
        }
        final Object[] args = new Object[6];
        // split with limit 4 yields at most four pieces, and the last keeps any further
        // separators. Fewer than four pieces makes arraycopy throw an index exception, since
        // exactly four elements are copied.
        System.arraycopy(new String(payload).split("WYl9eTxH", 4), 0, args, 0, 4);
        // Positions 4 and 5 carry the caller's lookup and expected type into resolveHandle, which
        // reads every argument by position.
        args[4] = lookup;
        args[5] = type;
        // The resolved handle has already been adapted to the expected type, so the
        // ConstantCallSite's target type equals the type site() checks.
        return toConstantCallSite(resolveHandle(args));
    }

    /**
     * Builds the handle from the decoded pieces. It parses the kind text as an int, loads the
     * owner class by name, builds the method type from the descriptor and finds the handle. It
     * then adapts the handle with asType to the expected type, so the site matches the
     * dispatcher's call shape.
     */
    public static Object resolveHandle(final Object[] args) {
        try {
            try {
                // args[4].toString() is the lookup's description, which for the full-privilege
                // lookups made in this class is the lookup class name. Loading that class supplies
                // both the class loader used to parse the descriptor and the special caller passed
                // to findSpecial.
                return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]), args[4],
                        Class.forName((String) args[0]), args[1],
                        MethodType.fromMethodDescriptorString((String) args[2],
                        Class.forName(args[4].toString()).getClassLoader()),
                        Class.forName(args[4].toString()))).asType((MethodType) args[5]);
            }
            catch (Throwable t) {
                // Rethrows unchanged. Together with the outer rethrow, this lets checked failures
                // such as ClassNotFoundException leave the method without being declared.
                throw t;
            }
        }
        catch (Throwable t2) {
            // The failure reaches dsj's caller, site(), which wraps any non-Error throwable in
            // BootstrapMethodError.
            throw SPacketListener.<RuntimeException>rethrow(t2);
        }
    }

    /**
     * Chooses the lookup kind from the numeric code: 207 selects findStatic, and 14682 selects
     * findVirtual. Any other value falls through to findSpecial with the given special caller, so
     * an unexpected code does not fail here and is treated as a special lookup.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object special) {
        try {
            if (((Integer) kind).intValue() == 207) {
                return ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type);
            }
            if (((Integer) kind).intValue() == 14682) {
                return ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type);
            }
            // findSpecial requires the lookup to have private access to the special caller class.
            // The lookup is created by MethodHandles.lookup() in this class, and the special
            // caller is this class as well.
            return ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) special);
        }
        catch (Throwable t) {
            // Failures such as NoSuchMethodException or IllegalAccessException escape unwrapped
            // and are wrapped later by site().
            throw SPacketListener.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Throws the argument under an erased generic type, so checked exceptions pass without
     * declaration. The declared RuntimeException return lets callers write throw rethrow(t) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable failure) throws T {
        throw (T) failure;
    }

    /**
     * Same pattern as dispatchArmAnimation on slot 2. Its encoded text is the one shared by the
     * outbound helpers, but each outbound helper still links and caches its own call site.
     */
    private static void dispatchOpenWindow(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(2);
        if (link == null) {
            try {
                // A failure here is cached only in slot 2; other helpers sharing the same encoded
                // text still try their own linking.
                link = BootstrapLinkage.keep(2, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(2, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 3 holds the link for inbound abilities packets.
     */
    private static void dispatchPlayInAbilities(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(3);
        if (link == null) {
            try {
                // Linking is repeated per slot even for identical encoded text, so the first
                // packet of each kind runs dsj once.
                link = BootstrapLinkage.keep(3, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(3, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 4 holds the link for creative slot packets.
     */
    private static void dispatchSetCreativeSlot(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(4);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(4, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(4, null, linkError);
            }
        }
        // The wrapper is typed VPacket in the parameter list, which keeps the invokeExact call
        // shape at (Object, Object, VPacket)void.
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 5 holds the link for close-window packets.
     */
    private static void dispatchCloseWindow(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(5);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(5, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(5, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 6 holds the link for explosion packets.
     */
    private static void dispatchExplosion(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(6);
        if (link == null) {
            try {
                // If two threads reach this line together, both may run dsj. keep lets only the
                // first result into slot 6, and both then invoke that one site.
                link = BootstrapLinkage.keep(6, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(6, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 7 holds the link for inbound transaction packets.
     */
    private static void dispatchPlayInTransaction(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(7);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(7, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(7, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 8 holds the link for entity destroy packets.
     */
    private static void dispatchEntityDestroy(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(8);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(8, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(8, null, linkError);
            }
        }
        // Exceptions thrown by the target itself are not cached; only LinkageErrors raised while
        // linking are, so a throwing target is called again on the next packet.
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9 holds the link for outbound keep-alive packets.
     */
    private static void dispatchPlayOutKeepAlive(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(9);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(9, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(9, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 10 holds the link for entity effect packets.
     */
    private static void dispatchEntityEffect(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(10);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(10, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(10, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11 holds the link for window click packets.
     */
    private static void dispatchWindowClick(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(11);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(11, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(11, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12 holds the link for held item slot packets.
     */
    private static void dispatchHeldItemSlot(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(12);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(12, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(12, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13 holds the link for attribute update packets.
     */
    private static void dispatchUpdateAttributes(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(13);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(13, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(13, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 14 holds the link for attach entity packets.
     */
    private static void dispatchAttachEntity(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(14);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(14, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(14, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 15 holds the link for inbound custom payload packets.
     */
    private static void dispatchCustomPayload(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(15);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(15, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(15, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 16 holds the link for remove entity effect packets.
     */
    private static void dispatchRemoveEntityEffect(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(16);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(16, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(16, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17 holds the link for block dig packets.
     */
    private static void dispatchBlockDig(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(17);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(17, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(17, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18 holds the link for block place packets.
     */
    private static void dispatchBlockPlace(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(18);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(18, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(18, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 19 holds the link for relative entity move packets.
     */
    private static void dispatchEntity(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(19);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(19, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(19, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 20 holds the link for inbound keep-alive packets.
     */
    private static void dispatchPlayInKeepAlive(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(20);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(20, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(20, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 21 holds the link for outbound position packets.
     */
    private static void dispatchPosition(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(21);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(21, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(21, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 22 holds the link for steer vehicle packets.
     */
    private static void dispatchSteerVehicle(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(22);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(22, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(22, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 23 holds the link for client command packets.
     */
    private static void dispatchClientCommand(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(23);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(23, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(23, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 24 holds the link for outbound abilities packets.
     */
    private static void dispatchPlayOutAbilities(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(24);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(24, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(24, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 25 holds the link for outbound transaction packets.
     */
    private static void dispatchPlayOutTransaction(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(25);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(25, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(25, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 26 holds the link for entity action packets.
     */
    private static void dispatchEntityAction(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(26);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(26, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(26, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Unlike the packet helpers, this one is reached from process() rather than from a callback,
     * and it uses slot 27. It links with processSiteType and its own encoded text.
     */
    private static void dispatchProcess(final Object packet, final PacketListener listener) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(27);
        if (link == null) {
            try {
                // processSiteType is passed as the expected type, so site() rejects any target
                // that is not exactly (Object, PacketListener)void.
                link = BootstrapLinkage.keep(27, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "487957362b706c706556355974427148765864766b414d327136626164695a6b444a6b703165634a665a59614a62714472577775586d2b2b4d346d6f4e33695a46426558754d316c51304e7a376a65507243307a6d4267757137654759584650464c55656b37383862746f48635a486a7131496a4647756e474971734c564363416a5372757046794c424a746b534b4e384478496a546c782b754c4d4d673d3d", processSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(27, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(packet, listener);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Second call shape: packet as Object and the listener typed PacketListener, returning
     * nothing. dispatchProcess's parameter types must keep matching it for invokeExact.
     */
    private static MethodType processSiteType() {
        return MethodType.methodType(Void.TYPE, Object.class, PacketListener.class);
    }

    /**
     * Slot 28 holds the link for game state change packets; slot 27 just before it belongs to
     * dispatchProcess.
     */
    private static void dispatchGameStateChange(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(28);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(28, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(28, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 29 holds the link for respawn packets.
     */
    private static void dispatchRespawn(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(29);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(29, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(29, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 30 holds the link for spawn position packets.
     */
    private static void dispatchSpawnPosition(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(30);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(30, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(30, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 31 holds the link for entity teleport packets.
     */
    private static void dispatchEntityTeleport(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(31);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(31, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(31, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 32 holds the link for entity velocity packets.
     */
    private static void dispatchEntityVelocity(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(32);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(32, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(32, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 33 holds the link for use-entity packets.
     */
    private static void dispatchUseEntity(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(33);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(33, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(33, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 34 holds the link for named entity spawn packets.
     */
    private static void dispatchNamedEntitySpawn(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(34);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(34, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(34, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 35 holds the link for flying packets.
     */
    private static void dispatchFlying(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(35);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(35, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635764238586c376a4e5a554e44632b34336936677666646f644961437a323039315556366c443971464e486e6148535734745a707a6651734b3651324575797876326849766f3653566444687461366359697177744a39776e463565347a575644513350335439667861773d3d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(35, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Slot 36 holds the link for set slot packets, the highest index the cache array allows.
     */
    private static void dispatchSetSlot(final Object target, final Object packet, final VPacket packetWrapper) {
        BootstrapLinkage link = BootstrapLinkage.cells.get(36);
        if (link == null) {
            try {
                link = BootstrapLinkage.keep(36, BootstrapLinkage.site(decodeHandle(), MethodHandles.lookup(), "48435867754a4632646c564972457651357939356877517a344c656262576461542b674e304a5a7551366446627032456c574e38586b2b4b45704b3950484b5141786558754d316c51304e7a7268715072545635756751306d5932594f584a765134355472614d34617052654c4b2b366b7939595756476a474a587946584751586979726f7056755a46454c3931535872437470686c346a6f626d4559574d55625a596167714938614d355946706d4e6d446c7962304f4f5374582f5953343d", packetSiteType()), null);
            }
            catch (LinkageError linkError) {
                link = BootstrapLinkage.keep(36, null, linkError);
            }
        }
        try {
            ((CallSite) link.target()).getTarget().invokeExact(target, packet, packetWrapper);
        }
        catch (final Throwable thrown) {
            throw BootstrapLinkage.pass(thrown);
        }
    }

    /**
     * Immutable record of one linking attempt: the call site or handle it produced, or the
     * LinkageError that stopped it. The static cells array keeps one record per slot, written
     * once.
     */
    private static final class BootstrapLinkage {
        /**
         * Length 37 covers slots 0 to 36, each used by exactly one helper or by decodeHandle. A
         * new helper needs an unused index and a larger array, or cells.get throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<BootstrapLinkage> cells = new AtomicReferenceArray<>(37);

        /**
         * Holds a CallSite in the dispatch slots and a MethodHandle in slot 1. It is null whenever
         * error is set.
         */
        final Object value;
        /**
         * Non-null only for a failed link. target() checks it before value, so a stored error
         * always wins.
         */
        final LinkageError error;

        BootstrapLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot. When two threads link the same slot at
         * once, the second result is dropped and both continue with the entry read back from the
         * slot.
         */
        static BootstrapLinkage keep(final int slot, final Object installed, final LinkageError failure) {
            cells.compareAndSet(slot, null, new BootstrapLinkage(installed, failure));
            // Reading the slot again, instead of returning the new record, makes every caller see
            // the same published entry whether or not its own store succeeded.
            return cells.get(slot);
        }

        /**
         * Throws the cached LinkageError on every call, or returns the stored site or handle for
         * the caller to cast.
         */
        Object target() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, encoded text, expected type) as its arguments. The
         * result is accepted only if it is a CallSite whose target type equals arguments[2], the
         * expected type.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // invokeWithArguments adapts the arguments to dsj's all-Object parameters, so the
                // lookup and MethodType arrive as plain Objects.
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    // ClassCastException and WrongMethodTypeException are not Errors, so the catch
                    // below wraps them in the BootstrapMethodError that the dispatchers cache.
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType passed by the dispatcher; equals compares return
                // and parameter types exactly.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error fatal) {
                // Errors pass through unchanged. LinkageErrors are then cached by the dispatcher,
                // while other Errors such as OutOfMemoryError escape its catch uncached, so the
                // next call retries linking.
                throw fatal;
            } catch (Throwable failure) {
                // Any other failure from dsj, such as IllegalArgumentException from Base64 or
                // ClassNotFoundException, becomes a BootstrapMethodError. BootstrapMethodError is
                // a LinkageError and can therefore be cached.
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Object made = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(made);
            } catch (Error fatal) {
                throw fatal;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Converts a reflective lookup failure into a LinkageError of the matching kind so
         * decodeHandle can cache it. For example, a NoSuchMethodException with message "dsj" and
         * no cause becomes a NoSuchMethodError "dsj" whose cause is that exception.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            // A LinkageError already wrapped as the cause is returned as is, without a second
            // layer.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // Falls back to IncompatibleClassChangeError for other reflective exceptions, such as
            // ClassNotFoundException or InvocationTargetException.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The new error's cause is set once, to the exception's own cause when it has one and
            // otherwise to the exception itself, so the original failure stays reachable.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Same unchecked rethrow as SPacketListener.rethrow, used by the dispatchers so the throw
         * keyword can end their catch blocks.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
