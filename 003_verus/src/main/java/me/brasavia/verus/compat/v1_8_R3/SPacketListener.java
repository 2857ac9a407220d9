package me.brasavia.verus.compat.v1_8_R3;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.compat.VPacket;
import me.brasavia.verus.compat.api.VPacketListener;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInAbilities;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInArmAnimation;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockDig;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInBlockPlace;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInClientCommand;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInCloseWindow;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInCustomPayload;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInEntityAction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInFlying;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInHeldItemSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInKeepAlive;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInSetCreativeSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInSteerVehicle;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInTransaction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInUseEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayInWindowClick;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutAbilities;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutAttachEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutBlockChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityDestroy;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityEffect;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityTeleport;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutEntityVelocity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutExplosion;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutGameStateChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutKeepAlive;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutMapChunk;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutMapChunkBulk;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutMultiBlockChange;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutNamedEntitySpawn;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutOpenWindow;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutPosition;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutRemoveEntityEffect;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutRespawn;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSetSlot;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSpawnEntity;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSpawnEntityLiving;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutSpawnPosition;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutTransaction;
import me.brasavia.verus.compat.v1_8_R3.packets.SPacketPlayOutUpdateAttributes;
import me.brasavia.verus.data.PlayerData;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketHandshakingInListener;
import net.minecraft.server.v1_8_R3.PacketHandshakingInSetProtocol;
import net.minecraft.server.v1_8_R3.PacketListener;
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn;
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut;
import net.minecraft.server.v1_8_R3.PacketLoginInEncryptionBegin;
import net.minecraft.server.v1_8_R3.PacketLoginInListener;
import net.minecraft.server.v1_8_R3.PacketLoginInStart;
import net.minecraft.server.v1_8_R3.PacketLoginOutDisconnect;
import net.minecraft.server.v1_8_R3.PacketLoginOutEncryptionBegin;
import net.minecraft.server.v1_8_R3.PacketLoginOutListener;
import net.minecraft.server.v1_8_R3.PacketLoginOutSetCompression;
import net.minecraft.server.v1_8_R3.PacketLoginOutSuccess;
import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInEnchantItem;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInResourcePackStatus;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInSettings;
import net.minecraft.server.v1_8_R3.PacketPlayInSpectate;
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_8_R3.PacketPlayInTabComplete;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayInUpdateSign;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayOutAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutBed;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockAction;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockBreakAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutCamera;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutCloseWindow;
import net.minecraft.server.v1_8_R3.PacketPlayOutCollect;
import net.minecraft.server.v1_8_R3.PacketPlayOutCombatEvent;
import net.minecraft.server.v1_8_R3.PacketPlayOutCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutExperience;
import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;
import net.minecraft.server.v1_8_R3.PacketPlayOutGameStateChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutKickDisconnect;
import net.minecraft.server.v1_8_R3.PacketPlayOutLogin;
import net.minecraft.server.v1_8_R3.PacketPlayOutMap;
import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk;
import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunkBulk;
import net.minecraft.server.v1_8_R3.PacketPlayOutMultiBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedSoundEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenSignEditor;
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutRemoveEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutResourcePackSend;
import net.minecraft.server.v1_8_R3.PacketPlayOutRespawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_8_R3.PacketPlayOutServerDifficulty;
import net.minecraft.server.v1_8_R3.PacketPlayOutSetCompression;
import net.minecraft.server.v1_8_R3.PacketPlayOutSetSlot;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityExperienceOrb;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityPainting;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityWeather;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutStatistic;
import net.minecraft.server.v1_8_R3.PacketPlayOutTabComplete;
import net.minecraft.server.v1_8_R3.PacketPlayOutTileEntityData;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateAttributes;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateEntityNBT;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateHealth;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateSign;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateTime;
import net.minecraft.server.v1_8_R3.PacketPlayOutWindowData;
import net.minecraft.server.v1_8_R3.PacketPlayOutWindowItems;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_8_R3.PacketStatusInListener;
import net.minecraft.server.v1_8_R3.PacketStatusInPing;
import net.minecraft.server.v1_8_R3.PacketStatusInStart;
import net.minecraft.server.v1_8_R3.PacketStatusOutListener;
import net.minecraft.server.v1_8_R3.PacketStatusOutPong;
import net.minecraft.server.v1_8_R3.PacketStatusOutServerInfo;

public class SPacketListener extends VPacketListener
implements PacketListenerPlayOut, PacketLoginOutListener, PacketHandshakingInListener, PacketLoginInListener, PacketListenerPlayIn, PacketStatusInListener, PacketStatusOutListener {
   public static String[] stringTable;
   private static final Method method;
   public static byte[] keyBytes;

   public void a(PacketPlayInSteerVehicle packetplayinsteervehicle) {
      linkSteerVehicle(this, packetplayinsteervehicle, new SPacketPlayInSteerVehicle());
   }

   public void a(PacketPlayOutSetCompression packetplayoutsetcompression) {
   }

   public void a(PacketPlayOutPlayerInfo packetplayoutplayerinfo) {
   }

   public void a(PacketPlayOutMultiBlockChange packetplayoutmultiblockchange) {
      linkMultiBlockChange(this, packetplayoutmultiblockchange, new SPacketPlayOutMultiBlockChange());
   }

   public void a(PacketPlayOutSpawnEntity packetplayoutspawnentity) {
      linkSpawnEntity(this, packetplayoutspawnentity, new SPacketPlayOutSpawnEntity());
   }

   public void a(PacketPlayOutMapChunkBulk packetplayoutmapchunkbulk) {
      linkMapChunkBulk(this, packetplayoutmapchunkbulk, new SPacketPlayOutMapChunkBulk());
   }

   public void a(PacketStatusInStart packetstatusinstart) {
   }

   public void a(PacketPlayOutNamedSoundEffect packetplayoutnamedsoundeffect) {
   }

   public void a(PacketPlayInSettings packetplayinsettings) {
   }

   public void a(PacketPlayOutWorldEvent packetplayoutworldevent) {
   }

   public void a(PacketPlayOutBlockBreakAnimation packetplayoutblockbreakanimation) {
   }

   public void a(PacketPlayOutMap packetplayoutmap) {
   }

   public void a(PacketPlayOutPosition packetplayoutposition) {
      linkPosition(this, packetplayoutposition, new SPacketPlayOutPosition());
   }

   public void a(PacketPlayInSpectate packetplayinspectate) {
   }

   public void a(PacketStatusInPing packetstatusinping) {
   }

   public void a(PacketPlayInAbilities packetplayinabilities) {
      linkAbilitiesIn(this, packetplayinabilities, new SPacketPlayInAbilities());
   }

   @Override
   public void process(Object packet) {
      try {
         linkProcess(this, (Packet)packet);
      } catch (IncompatibleClassChangeError error) {
         linkInvokeReflective(method, packet, new Object[]{this});
      }

   }

   public void a(PacketPlayOutNamedEntitySpawn packetplayoutnamedentityspawn) {
      linkNamedEntitySpawn(this, packetplayoutnamedentityspawn, new SPacketPlayOutNamedEntitySpawn());
   }

   public void a(PacketPlayOutEntityEquipment packetplayoutentityequipment) {
   }

   public void processTyped(Packet packet) {
      linkProcessTyped(packet, this);
   }

   public void a(PacketLoginOutEncryptionBegin packetloginoutencryptionbegin) {
   }

   public void a(PacketPlayOutKickDisconnect packetplayoutkickdisconnect) {
   }

   public void a(PacketPlayInCloseWindow packetplayinclosewindow) {
      linkCloseWindow(this, packetplayinclosewindow, new SPacketPlayInCloseWindow());
   }

   public void a(PacketPlayOutResourcePackSend packetplayoutresourcepacksend) {
   }

   public void a(PacketLoginOutSuccess packetloginoutsuccess) {
   }

   public void a(PacketLoginOutSetCompression packetloginoutsetcompression) {
   }

   public void a(PacketPlayInUpdateSign packetplayinupdatesign) {
   }

   public void a(PacketPlayInFlying packetplayinflying) {
      linkFlying(this, packetplayinflying, new SPacketPlayInFlying());
   }

   public void a(PacketPlayOutSpawnEntityExperienceOrb packetplayoutspawnentityexperienceorb) {
   }

   public void a(PacketPlayOutAttachEntity packetplayoutattachentity) {
      linkAttachEntity(this, packetplayoutattachentity, new SPacketPlayOutAttachEntity());
   }

   public void a(PacketPlayInEnchantItem packetplayinenchantitem) {
   }

   public void a(PacketPlayOutSpawnEntityWeather packetplayoutspawnentityweather) {
   }

   public void a(PacketPlayOutExperience packetplayoutexperience) {
   }

   public void a(PacketPlayInCustomPayload packetplayincustompayload) {
      linkCustomPayload(this, packetplayincustompayload, new SPacketPlayInCustomPayload());
   }

   public void a(PacketPlayOutCloseWindow packetplayoutclosewindow) {
   }

   public void a(PacketPlayInClientCommand packetplayinclientcommand) {
      linkClientCommand(this, packetplayinclientcommand, new SPacketPlayInClientCommand());
   }

   public void a(PacketPlayOutOpenWindow packetplayoutopenwindow) {
      linkOpenWindow(this, packetplayoutopenwindow, new SPacketPlayOutOpenWindow());
   }

   public void a(PacketLoginOutDisconnect packetloginoutdisconnect) {
   }

   public void a(PacketPlayOutPlayerListHeaderFooter packetplayoutplayerlistheaderfooter) {
   }

   public void a(PacketPlayInHeldItemSlot packetplayinhelditemslot) {
      linkHeldItemSlot(this, packetplayinhelditemslot, new SPacketPlayInHeldItemSlot());
   }

   public void a(PacketPlayOutEntityTeleport packetplayoutentityteleport) {
      linkEntityTeleport(this, packetplayoutentityteleport, new SPacketPlayOutEntityTeleport());
   }

   public void a(PacketPlayOutTabComplete packetplayouttabcomplete) {
   }

   public void a(PacketPlayOutAnimation packetplayoutanimation) {
   }

   public void a(PacketPlayOutScoreboardScore packetplayoutscoreboardscore) {
   }

   public void a(PacketPlayOutBed packetplayoutbed) {
   }

   public void a(PacketPlayOutEntityEffect packetplayoutentityeffect) {
      linkEntityEffect(this, packetplayoutentityeffect, new SPacketPlayOutEntityEffect());
   }

   public void a(PacketStatusOutPong packetstatusoutpong) {
   }

   public void a(PacketPlayOutUpdateAttributes packetplayoutupdateattributes) {
      linkUpdateAttributes(this, packetplayoutupdateattributes, new SPacketPlayOutUpdateAttributes());
   }

   public void a(PacketPlayInWindowClick packetplayinwindowclick) {
      linkWindowClick(this, packetplayinwindowclick, new SPacketPlayInWindowClick());
   }

   public void a(PacketLoginInStart packetlogininstart) {
   }

   public void a(PacketPlayOutGameStateChange packetplayoutgamestatechange) {
      linkGameStateChange(this, packetplayoutgamestatechange, new SPacketPlayOutGameStateChange());
   }

   public void a(PacketPlayOutRemoveEntityEffect packetplayoutremoveentityeffect) {
      linkRemoveEntityEffect(this, packetplayoutremoveentityeffect, new SPacketPlayOutRemoveEntityEffect());
   }

   public void a(PacketPlayOutSpawnEntityPainting packetplayoutspawnentitypainting) {
   }

   public void a(PacketPlayOutRespawn packetplayoutrespawn) {
      linkRespawn(this, packetplayoutrespawn, new SPacketPlayOutRespawn());
   }

   public void a(PacketPlayInUseEntity packetplayinuseentity) {
      linkUseEntity(this, packetplayinuseentity, new SPacketPlayInUseEntity());
   }

   public void a(PacketPlayOutChat packetplayoutchat) {
   }

   public void a(PacketPlayOutLogin packetplayoutlogin) {
   }

   public void a(PacketPlayOutAbilities packetplayoutabilities) {
      linkAbilitiesOut(this, packetplayoutabilities, new SPacketPlayOutAbilities());
   }

   public void a(PacketPlayOutScoreboardObjective packetplayoutscoreboardobjective) {
   }

   public void a(PacketPlayOutSpawnEntityLiving packetplayoutspawnentityliving) {
      linkSpawnEntityLiving(this, packetplayoutspawnentityliving, new SPacketPlayOutSpawnEntityLiving());
   }

   public void a(PacketPlayOutScoreboardTeam packetplayoutscoreboardteam) {
   }

   public void a(PacketHandshakingInSetProtocol packethandshakinginsetprotocol) {
   }

   public void a(PacketPlayInKeepAlive packetplayinkeepalive) {
      linkKeepAliveIn(this, packetplayinkeepalive, new SPacketPlayInKeepAlive());
   }

   public void a(PacketPlayOutServerDifficulty packetplayoutserverdifficulty) {
   }

   public void a(PacketPlayInSetCreativeSlot packetplayinsetcreativeslot) {
      linkSetCreativeSlot(this, packetplayinsetcreativeslot, new SPacketPlayInSetCreativeSlot());
   }

   public void a(PacketPlayOutUpdateEntityNBT packetplayoutupdateentitynbt) {
   }

   public void a(PacketPlayOutBlockChange packetplayoutblockchange) {
      linkBlockChange(this, packetplayoutblockchange, new SPacketPlayOutBlockChange());
   }

   public void a(IChatBaseComponent ichatbasecomponent) {
   }

   public void a(PacketPlayOutSetSlot packetplayoutsetslot) {
      linkSetSlot(this, packetplayoutsetslot, new SPacketPlayOutSetSlot());
   }

   public void a(PacketPlayOutUpdateHealth packetplayoutupdatehealth) {
   }

   public void a(PacketPlayOutScoreboardDisplayObjective packetplayoutscoreboarddisplayobjective) {
   }

   public void a(PacketPlayOutWindowData packetplayoutwindowdata) {
   }

   public void a(PacketPlayOutTransaction packetplayouttransaction) {
      linkTransactionOut(this, packetplayouttransaction, new SPacketPlayOutTransaction());
   }

   public void a(PacketPlayOutSpawnPosition packetplayoutspawnposition) {
      linkSpawnPosition(this, packetplayoutspawnposition, new SPacketPlayOutSpawnPosition());
   }

   public void a(PacketPlayOutBlockAction packetplayoutblockaction) {
   }

   public SPacketListener(PlayerData playerData) {
      super(playerData);
   }

   public void a(PacketPlayInBlockDig packetplayinblockdig) {
      linkBlockDig(this, packetplayinblockdig, new SPacketPlayInBlockDig());
   }

   public void a(PacketPlayOutKeepAlive packetplayoutkeepalive) {
      linkKeepAliveOut(this, packetplayoutkeepalive, new SPacketPlayOutKeepAlive());
   }

   public void a(PacketPlayOutCamera packetplayoutcamera) {
   }

   public void a(PacketPlayOutUpdateSign packetplayoutupdatesign) {
   }

   public void a(PacketPlayOutCombatEvent packetplayoutcombatevent) {
   }

   public void a(PacketPlayInEntityAction packetplayinentityaction) {
      linkEntityAction(this, packetplayinentityaction, new SPacketPlayInEntityAction());
   }

   public void a(PacketPlayOutWorldBorder packetplayoutworldborder) {
   }

   public void a(PacketPlayOutCustomPayload packetplayoutcustompayload) {
   }

   public void a(PacketLoginInEncryptionBegin packetlogininencryptionbegin) {
   }

   public void a(PacketPlayInTransaction packetplayintransaction) {
      linkTransactionIn(this, packetplayintransaction, new SPacketPlayInTransaction());
   }

   public void a(PacketPlayOutTitle packetplayouttitle) {
   }

   public void a(PacketPlayOutMapChunk packetplayoutmapchunk) {
      linkMapChunk(this, packetplayoutmapchunk, new SPacketPlayOutMapChunk());
   }

   public void a(PacketPlayOutEntityDestroy packetplayoutentitydestroy) {
      linkEntityDestroy(this, packetplayoutentitydestroy, new SPacketPlayOutEntityDestroy());
   }

   public void a(PacketPlayOutEntityMetadata packetplayoutentitymetadata) {
   }

   public void a(PacketPlayOutEntityHeadRotation packetplayoutentityheadrotation) {
   }

   public void a(PacketPlayInTabComplete packetplayintabcomplete) {
   }

   public void a(PacketPlayOutWindowItems packetplayoutwindowitems) {
   }

   public void a(PacketPlayOutEntityVelocity packetplayoutentityvelocity) {
      linkEntityVelocity(this, packetplayoutentityvelocity, new SPacketPlayOutEntityVelocity());
   }

   public void a(PacketPlayInArmAnimation packetplayinarmanimation) {
      linkArmAnimation(this, packetplayinarmanimation, new SPacketPlayInArmAnimation());
   }

   public void a(PacketPlayOutExplosion packetplayoutexplosion) {
      linkExplosion(this, packetplayoutexplosion, new SPacketPlayOutExplosion());
   }

   public void a(PacketPlayOutUpdateTime packetplayoutupdatetime) {
   }

   public void a(PacketPlayOutEntityStatus packetplayoutentitystatus) {
   }

   public void a(PacketPlayOutCollect packetplayoutcollect) {
   }

   public void a(PacketPlayInBlockPlace packetplayinblockplace) {
      linkBlockPlace(this, packetplayinblockplace, new SPacketPlayInBlockPlace());
   }

   public void a(PacketPlayOutHeldItemSlot packetplayouthelditemslot) {
   }

   public void a(PacketPlayOutOpenSignEditor packetplayoutopensigneditor) {
   }

   public void a(PacketPlayInChat packetplayinchat) {
   }

   public void a(PacketPlayOutStatistic packetplayoutstatistic) {
   }

   public void a(PacketPlayOutTileEntityData packetplayouttileentitydata) {
   }

   public void a(PacketPlayOutEntity packetplayoutentity) {
      linkEntity(this, packetplayoutentity, new SPacketPlayOutEntity());
   }

   public void a(PacketPlayOutWorldParticles packetplayoutworldparticles) {
   }

   public void a(PacketStatusOutServerInfo packetstatusoutserverinfo) {
   }

   public void a(PacketPlayInResourcePackStatus packetplayinresourcepackstatus) {
   }

   static {
      linkInitStringTable();
      linkInitKeyBytes();
      String[] names = new String[0xcbe ^ 0xcbf];
      names[(int) -8855440236059010292L ^ 0x5b0c] = stringTable[0x6998 ^ (int) -1190307348082562662L];
      String name = stringTable[(int) 6219380212480632538L ^ 0x66d9];
      Class[] parameterTypes = new Class[(int) -4061779184899310111L ^ 0x3de0];
      parameterTypes[(int) 2568147120225807847L ^ 0x6de7] = PacketListener.class;
      method = linkFindMethod(names, name, parameterTypes);
   }

   // Bootstrap: hex -> Base64 -> XOR with the key; the decoded parts describe the target method
   public static Object dir(Object lookup, Object encoded, Object type) {
      StringBuilder builder = new StringBuilder();

      for (int i = (int) 8030715320186447143L ^ 0x2527; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x72d6 ^ (int) -6169080295698959660L), ((String) encoded).length())), (int) 8033631620160310699L ^ 0x4dbb));
      }

      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // placeholder key bytes
      byte[] key = new byte[0x753a ^ (int) 1647626304595457322L];

      for (int i = 0x6f65 ^ (int) -3627439935507632283L; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[0x6526 ^ (int) -7623119848599427808L];
      System.arraycopy(new String(plain).split("axBPV6YZ", 0x1ae5 ^ (int) -7936980162917164319L), 0x7334 ^ 0x7334, parts, (int) -5022617807724989598L ^ 0x3362, (int) 8048963635499788883L ^ 0x6a57);
      parts[0x15d8 ^ 0x15dc] = lookup;
      parts[0x38fc ^ 0x38f9] = type;
      return toCallSite(findMethodHandle(parts));
   }

   public static String decryptString(String data, String password, byte[] iv) {
      try {
         byte[] raw = (byte[]) linkDecodeBase64(linkBase64Decoder(), data);
         // placeholder salt bytes
         byte[] salt = new byte[0x3615 ^ (int) -6090029854953032187L];
         byte[] payload = new byte[raw.length - ((int) -1661811623796380217L ^ 0x6de7)];
         linkCopyKey(raw, (int) -5147240291022903925L ^ 0x658b, salt, (int) -4052025056472050243L ^ 0x55bd, 0x1a74 ^ (int) 1849715124441455204L);
         linkCopyPayload(raw, 0x7ce3 ^ 0x7cc3, payload, 0x4900 ^ 0x4900, raw.length - (0x2ed8 ^ 0x2ef8));
         PBEKeySpec spec = new PBEKeySpec((char[]) linkToCharArray(password), salt, 0x674b ^ 0x6704, 0x3425 ^ (int) -5522994266646760155L);
         byte[] derived = (byte[]) linkGetEncoded(linkGenerateSecret(linkGetKeyFactory("PBKDF2WithHmacSHA1"), spec));
         SecretKeySpec keySpec = new SecretKeySpec(derived, "AES");
         Cipher cipher = linkGetCipher("AES/CBC/PKCS5Padding");
         linkCipherInit(cipher, 0x4861 ^ 0x4863, keySpec, new IvParameterSpec(iv));
         byte[] decrypted = (byte[]) linkCipherDoFinal(cipher, payload);
         return new String(decrypted, "UTF-8");
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public static void initStringTable() {
      stringTable = new String[0x4439 ^ 0x443d];
      stringTable[(int) 8454231015768988367L ^ 0x1ace] = linkDecryptString("4+ZQixcM8X9Y288XP8zMJ+j814brJFxCTv0KW9xAwMbOO8VlaNXc/H8yJhFE2yfK", "\ufffd\ufffdA\ufffd\u000b\ufffd", keyBytes);
      stringTable[(int) 6734665495024250075L ^ 0x2cd9] = linkDecryptString2("HftFCFZTKzIm7Yr5Q4AAUej814brJFxCTv0KW9xAwMaOSBpqqkLI0WhwiaAfdlROwS5ncrbn9GH3FRVbEwXhPeLf8iHM1UyHl1ZnOd8mQcc=", "\ufffdY\ufffd]-F", keyBytes);
      stringTable[0x6cfc ^ 0x6cfc] = linkDecryptString3("ZNjunmdDlHbE1XUy+B6uPej814brJFxCTv0KW9xAwMYISptI0Aatr8O8ymwIIfgj3iCVgVQZJa24qfHX3/AWGIYUx7QLUknGvIGTapZrXeI=", "\ufffd\ufffdR\ub8d4", keyBytes);
      stringTable[(int) 8325882695586414808L ^ 0xdb] = linkDecryptString4("BfRSIx1Vdr0ezk0Akyz6hOj814brJFxCTv0KW9xAwMb1LYW5JX8CQmo77PdQP4Nh", "\ufffd\ufffd\ufffd\ufffd{H", keyBytes);
   }

   public static Object findMethodHandle(Object[] parts) {
      try {
         try {
            return ((MethodHandle) lookupMethodHandle(Integer.parseInt((String) parts[0x2453 ^ (int) -6791339400971148208L]), parts[0x6b24 ^ (int) 696410319773264672L], Class.forName((String) parts[0x2dc7 ^ (int) -7574759590588305977L]), parts[0x4815 ^ (int) 6139832328622458900L], MethodType.fromMethodDescriptorString((String) parts[0x6ffc ^ (int) -4236531461324247042L], Class.forName(parts[0x24c2 ^ 0x24c6].toString()).getClassLoader()), Class.forName(parts[(int) -4988209854054108897L ^ 0x711b].toString()))).asType((MethodType) parts[0x5cb ^ 0x5ce]);
         } catch (Throwable e) {
            throw e;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public static void initKeyBytes() {
      keyBytes = new byte[0x655a ^ (int) 7544664917954028874L];
      keyBytes[0x19bc ^ 0x19b4] = (byte) ((int) -7932272380544538428L ^ 0x288a);
      keyBytes[0xa0 ^ (int) 7919085443671392419L] = (byte) ((int) 7285511728094265048L ^ 0xffffc15e);
      keyBytes[0x6cc4 ^ (int) 3101831604578839744L] = (byte) (0xffffe509 ^ (int) -1204147901668779294L);
      keyBytes[(int) -3722950911429943507L ^ 0x5f23] = (byte) ((int) 7778326824076974927L ^ 0xffffe48f);
      keyBytes[0x6ebc ^ (int) 55086876876369584L] = (byte) (0xfffff2b3 ^ 0xd6f);
      keyBytes[0x17d9 ^ 0x17df] = (byte) (0x7d04 ^ (int) 8747188093624286552L);
      keyBytes[(int) 7972572449524953210L ^ 0x3078] = (byte) (0xffffc4c5 ^ 0x3b12);
      keyBytes[(int) -2590182724815798520L ^ 0x3f0d] = (byte) ((int) -4285817138758799538L ^ 0x2f6a);
      keyBytes[0x1267 ^ 0x126e] = (byte) ((int) -494001735317040011L ^ 0xffffab88);
      keyBytes[(int) 8164194880747210142L ^ 0x593] = (byte) ((int) 3207041544368442167L ^ 0x4b77);
      keyBytes[(int) -5941864293673711515L ^ 0x4864] = (byte) ((int) -2031811919496591954L ^ 0xffffba52);
      keyBytes[0x7c3f ^ (int) 1472707954670074936L] = (byte) (0x1dce ^ (int) -7164491944968577652L);
      keyBytes[0x58d8 ^ 0x58d8] = (byte) ((int) -338856804937086142L ^ 0xffffb4aa);
      keyBytes[0x3c9c ^ (int) 1274961720422448275L] = (byte) (0xffffd6c2 ^ (int) 8751066247229090052L);
      keyBytes[0x41d4 ^ (int) -2502521183879020066L] = (byte) ((int) 70093952170094357L ^ 0x6f1f);
      keyBytes[(int) 8566402633688947655L ^ 0x1bcc] = (byte) (0xd38 ^ (int) -2484170850207527581L);
   }

   public static Object lookupMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
      try {
         return ((Integer) kind).intValue() == (0x5417 ^ (int) 1568018587547883412L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind).intValue() == (0x4268 ^ (int) -8811725418970214577L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static void linkInitStringTable() {
      CallSiteCache linked = CallSiteCache.cells.get(0);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(0, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466556b2f5349747a75546a393976556c4268674a6579363854566b4e39556e413d3d", voidNoArgType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(0, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      CallSiteCache linked = CallSiteCache.cells.get(1);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(1, MethodHandles.lookup().findStatic(SPacketListener.class, "dir", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallSiteCache.store(1, null, CallSiteCache.failure(error));
         } catch (LinkageError error) {
            linked = CallSiteCache.store(1, null, error);
         }
      }

      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidNoArgType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
   }

   private static void linkInitKeyBytes() {
      CallSiteCache linked = CallSiteCache.cells.get(2);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(2, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466566b2f5349747a75546a393976556c4268674a6579363854566b4e39556e413d3d", voidNoArgType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(2, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static Method linkFindMethod(String[] names, String name, Class[] parameterTypes) {
      CallSiteCache linked = CallSiteCache.cells.get(3);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(3, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b50417a456d6f756b725355334e7a66713445493937506a4b78356c644a47366a4e794b7a707178572f794d3543515959334f4c744a722f6f747238766a654e6a636b74476e426831376d443035576a6d5a4d667a4c6a6966446473595936307a644754347133495074476b37436b63505675307634504c6b364f6d686750432b635972476e567a772f79753135503671386742784c6a6961416c6a5a70537767636e6477612b544263717976695944524643753437766e7972587a", findMethodType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(3, null, error);
         }
      }

      try {
         return (Method) ((CallSite) linked.get()).getTarget().invokeExact(names, name, parameterTypes);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType findMethodType() {
      Class<?>[] parameters = {String[].class, String.class, Class[].class};
      return MethodType.methodType(Method.class, parameters);
   }

   private static void linkSteerVehicle(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(4);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(4, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(4, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType handlerType() {
      Class<?>[] parameters = {Object.class, Object.class, VPacket.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void linkMultiBlockChange(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(5);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(5, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(5, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkSpawnEntity(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(6);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(6, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(6, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkMapChunkBulk(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(7);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(7, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(7, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkPosition(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(8);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(8, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(8, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkAbilitiesIn(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(9);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(9, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(9, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkProcess(Object listener, Packet packet) {
      CallSiteCache linked = CallSiteCache.cells.get(10);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(10, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69705a44536b656d356c446e637075416a476e354371495055354b696b686f6b4930666e6f4c68566a59347130684d6e642f362b564738436b716a464b5754696e683947536f7532706a416a5237617752476e354371495055354b6939383942596c413d3d", processType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(10, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType processType() {
      Class<?>[] parameters = {Object.class, Packet.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static Object linkInvokeReflective(Method target, Object instance, Object[] arguments) {
      CallSiteCache linked = CallSiteCache.cells.get(11);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(11, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b50417a456d6f756b725355334e7a66713445493937506a4b78356c644a47366a4e794b7a707178572f794d344438655a58574d73495046734e79633054542f2f736b74476e426831376d443035576a7549494c7962506d4d31524c5a5979396a646e4a774b4347473854353653595659532b3374346a596b666a7876434850742f4d6d564770686c724c4e3870446d7234515a6e762f4a4c5270775964653567394f566f3457464238433138587761666b4b6f6739546b714c547a33673d3d", invokeType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(11, null, error);
         }
      }

      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, instance, arguments);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType invokeType() {
      Class<?>[] parameters = {Method.class, Object.class, Object[].class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static void linkNamedEntitySpawn(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(12);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(12, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(12, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkProcessTyped(Object packet, PacketListener listener) {
      CallSiteCache linked = CallSiteCache.cells.get(13);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(13, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4138436971796f53614757627034506268714b3567682f54732f647044546466774971776a747a6371345147774b4c6b507a6c575673364d754e7954394969334f354f50333238336147574d2b6f2f556e4f6d706c517a446f716f30486e52326e61664e793850543872672f6c766e564a6868745a59795a69383647366153434835372f30795944524643753437766e77375839306c773d", processTypedType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(13, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(packet, listener);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType processTypedType() {
      Class<?>[] parameters = {Object.class, PacketListener.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void linkCloseWindow(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(14);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(14, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(14, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkFlying(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(15);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(15, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(15, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkAttachEntity(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(16);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(16, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(16, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkCustomPayload(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(17);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(17, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(17, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkClientCommand(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(18);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(18, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(18, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkOpenWindow(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(19);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(19, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(19, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkHeldItemSlot(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(20);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(20, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(20, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntityTeleport(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(21);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(21, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(21, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntityEffect(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(22);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(22, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(22, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkUpdateAttributes(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(23);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(23, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(23, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkWindowClick(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(24);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(24, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(24, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkGameStateChange(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(25);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(25, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(25, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkRemoveEntityEffect(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(26);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(26, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(26, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkRespawn(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(27);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(27, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(27, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkUseEntity(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(28);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(28, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(28, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static byte[] linkDecodeBase64(Object decoder, String text) {
      CallSiteCache linked = CallSiteCache.cells.get(29);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(29, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735476b4f636d6d552b36446367656e3830306e68732b596f48324e796d613267376153366b37304a774c58714978356e654c71467449757231754b7242385367354767585a3236662b72484a674f576b6746614d6a63636d4130525172754f3735384f312f644a63", decodeType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(29, null, error);
         }
      }

      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(decoder, text);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType decodeType() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static Base64.Decoder linkBase64Decoder() {
      CallSiteCache linked = CallSiteCache.cells.get(30);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(30, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735476b4f636d6d552b36446367656e3830777a646c4e5552545639616e3743572b5a667670594d4931376639425374514e7147507970532b357175524449716a385334584b554b5a706f654c7871694f6767374b7375413151476434756f57306936765738743555", decoderType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(30, null, error);
         }
      }

      try {
         return (Base64.Decoder) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType decoderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Base64.Decoder.class, parameters);
   }

   private static void linkCopyKey(Object source, int sourceOffset, Object target, int targetOffset, int length) {
      CallSiteCache linked = CallSiteCache.cells.get(31);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(31, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735476b585a3236662b3748456766697669677a646c4e5552545639616d61655133497676705a6355784b37484679307757614c39727465542b71764941635334346d67305a4771647470614775384367686876452b656b6d4657457674376549324a48343861346b6a49446b507a6c575673364d7549584c74513d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(31, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType copyType() {
      Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void linkCopyPayload(Object source, int sourceOffset, Object target, int targetOffset, int length) {
      CallSiteCache linked = CallSiteCache.cells.get(32);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(32, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735476b585a3236662b3748456766697669677a646c4e5552545639616d61655133497676705a6355784b37484679307757614c39727465542b71764941635334346d67305a4771647470614775384367686876452b656b6d4657457674376549324a48343861346b6a49446b507a6c575673364d7549584c74513d3d", copyType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(32, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static char[] linkToCharArray(Object text) {
      CallSiteCache linked = CallSiteCache.cells.get(33);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(33, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735476b585a3236662b37484a674f576b67417a646c4e5552545639616a4c7168315a502b69355566784b2f6b507a6c575673364d754a586231346d474665654730334569584448423474654d", toCharArrayType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(33, null, error);
         }
      }

      try {
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType toCharArrayType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static byte[] linkGetEncoded(Object key) {
      CallSiteCache linked = CallSiteCache.cells.get(34);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(34, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "42385367354439565a584b42705a6253334e2b7668422f416f733469416d6434756f5730693676577259495a344c6a6d4b42396a5a4a6d746f4f326b75704f395259794e78795944524643753437766e77375839306c773d", getEncodedType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(34, null, error);
         }
      }

      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType getEncodedType() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static SecretKey linkGenerateSecret(Object factory, KeySpec spec) {
      CallSiteCache linked = CallSiteCache.cells.get(35);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(35, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "4238536735443956f60b3a3363da32a743a8cb096c40918845a9d87040a03232d141243e0e10e147df6633436cb7e88a97be5005964a55e89d5f0414a92f4b3a1a85f32ab80ebde102afbacc751c011bd476476caab8fa0e70830ba3e5fd8c92ad2795d6fc86eaafc2d1490e2e1c93cdf295c0cabd192c953970ee70a929c00d030c66fbc0f71afe4cd51a8822157b6ef58d7ed19963b163f62876197d241699cd24686931e7951d", generateSecretType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(35, null, error);
         }
      }

      try {
         return (SecretKey) ((CallSite) linked.get()).getTarget().invokeExact(factory, spec);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType generateSecretType() {
      Class<?>[] parameters = {Object.class, KeySpec.class};
      return MethodType.methodType(SecretKey.class, parameters);
   }

   private static SecretKeyFactory linkGetKeyFactory(String algorithm) {
      CallSiteCache linked = CallSiteCache.cells.get(36);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(36, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "42385367354439565a584b42705a6253334e2b7668422f416f733469416b42686d36474e7a34767473715539382b44634852786a644c47376b636d5434716d43444e32553152464e583172516d596a63684f336c69777a4c73616f55443352706c724c5a6c4c376d7135454d33666e6d4e514a32644a6636736469522f712b544a73437677795959636d2b4b724e6e6369733661735676386a4c312b51673d3d", keyFactoryType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(36, null, error);
         }
      }

      try {
         return (SecretKeyFactory) ((CallSite) linked.get()).getTarget().invokeExact(algorithm);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType keyFactoryType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(SecretKeyFactory.class, parameters);
   }

   private static Cipher linkGetCipher(String transformation) {
      CallSiteCache linked = CallSiteCache.cells.get(37);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(37, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "42385367354439565a584b42705a6253334d2b6a6c775841704f512f4f565a577a6f79343270663467346b65306266724a42356e654c71467449757231754b7242385367354767585a3236662b72484a674f576b6746614d6d75386d445764343137615178494c34706367757a4b627449676b395959435873757645315a4466564a773d", cipherType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(37, null, error);
         }
      }

      try {
         return (Cipher) ((CallSite) linked.get()).getTarget().invokeExact(transformation);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType cipherType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(Cipher.class, parameters);
   }

   private static void linkCipherInit(Object cipher, int mode, Key key, AlgorithmParameterSpec params) {
      CallSiteCache linked = CallSiteCache.cells.get(38);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(38, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "42385367354439565a584b42705a6253334d2b6a6c775841704f512f4f565a577a6f7934314a7a6c766f59563534625463534a634b4c475a694e794537655755434d616a3979345066792b7a734a7547767561726b51794b7065416b446e52706a4b7a4e7a6f4c7071636773796248714e524a79614a574667382b5434612b54434e65463953495950536d75744a722f6f747238766a655537374a7953673d3d", cipherInitType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(38, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(cipher, mode, key, params);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType cipherInitType() {
      Class<?>[] parameters = {Object.class, int.class, Key.class, AlgorithmParameterSpec.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static byte[] linkCipherDoFinal(Object cipher, byte[] input) {
      CallSiteCache linked = CallSiteCache.cells.get(39);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(39, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "42385367354439565a584b42705a6253334d2b6a6c775841704f512f4f565a577a6f7934325a334b6f346b4d79626639425374514e71475079756177705a476c444e32553152464e5831724a374e574977773d3d", doFinalType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(39, null, error);
         }
      }

      try {
         return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(cipher, input);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType doFinalType() {
      Class<?>[] parameters = {Object.class, byte[].class};
      return MethodType.methodType(byte[].class, parameters);
   }

   private static void linkAbilitiesOut(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(40);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(40, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(40, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkSpawnEntityLiving(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(41);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(41, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(41, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkKeepAliveIn(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(42);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(42, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(42, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkSetCreativeSlot(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(43);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(43, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(43, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkBlockChange(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(44);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(44, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(44, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkSetSlot(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(45);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(45, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(45, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkTransactionOut(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(46);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(46, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(46, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkSpawnPosition(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(47);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(47, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(47, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static String linkDecryptString(String data, String password, byte[] iv) {
      CallSiteCache linked = CallSiteCache.cells.get(48);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(48, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466616b2f5349747a75546a3939764e3278686a72544e305a50697263672b306154734b527739544a4b306c4e7a64344b754a436f714638545553614766446a714355767561726b51794b7575517048436c546a4b654c30355733713538763959437a4869452b4f63453d", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(48, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static MethodType decryptType() {
      Class<?>[] parameters = {String.class, String.class, byte[].class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String linkDecryptString2(String data, String password, byte[] iv) {
      CallSiteCache linked = CallSiteCache.cells.get(49);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(49, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466616b2f5349747a75546a3939764e3278686a72544e305a50697263672b306154734b527739544a4b306c4e7a64344b754a436f714638545553614766446a714355767561726b51794b7575517048436c546a4b654c30355733713538763959437a4869452b4f63453d", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(49, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static String linkDecryptString3(String data, String password, byte[] iv) {
      CallSiteCache linked = CallSiteCache.cells.get(50);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(50, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466616b2f5349747a75546a3939764e3278686a72544e305a50697263672b306154734b527739544a4b306c4e7a64344b754a436f714638545553614766446a714355767561726b51794b7575517048436c546a4b654c30355733713538763959437a4869452b4f63453d", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(50, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static String linkDecryptString4(String data, String password, byte[] iv) {
      CallSiteCache linked = CallSiteCache.cells.get(51);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(51, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69743466616b2f5349747a75546a3939764e3278686a72544e305a50697263672b306154734b527739544a4b306c4e7a64344b754a436f714638545553614766446a714355767561726b51794b7575517048436c546a4b654c30355733713538763959437a4869452b4f63453d", decryptType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(51, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, password, iv);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkBlockDig(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(52);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(52, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(52, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkKeepAliveOut(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(53);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(53, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(53, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntityAction(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(54);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(54, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(54, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkTransactionIn(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(55);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(55, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(55, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkMapChunk(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(56);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(56, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(56, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntityDestroy(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(57);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(57, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(57, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntityVelocity(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(58);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(58, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(58, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkArmAnimation(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(59);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(59, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(59, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkExplosion(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(60);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(60, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(60, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkBlockPlace(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(61);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(61, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437672675045727363584c54425a6f7632753135503671386742784c6a696144526b617032326c6f612b34612f494163436735436b496244444a2b70545967506d357941374b752f556d44796c57714c53423170663438633437784b37484679307757614c6b3234724876513d3d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(61, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static void linkEntity(Object listener, Object packet, VPacket wrapper) {
      CallSiteCache linked = CallSiteCache.cells.get(62);
      if (linked == null) {
         try {
            linked = CallSiteCache.store(62, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "414d44343653494e5a32364c76394b4d335071766c526a572b4f596f466e5a686a5075556a4b32306c625665693458564a6868745a59795a693836473661534348385375787863744d466d69765950546c75437671426a52742f30464b3141326f592f4b385a6a7476495a43796266724946524a59704b7767636e4a774b654351736d7a3879595664577249354d334c6c2f362f6c454c4775656733476e4976726f574433706e707674784538376639425374514e714750303454467566733d", handlerType()), null);
         } catch (LinkageError error) {
            linked = CallSiteCache.store(62, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(listener, packet, wrapper);
      } catch (Throwable thrown) {
         throw CallSiteCache.passThrough(thrown);
      }
   }

   private static final class CallSiteCache {
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(63);
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static CallSiteCache store(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object link(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }

         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException passThrough(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
