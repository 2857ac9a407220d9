// Stand-in for the 1.7 server (NMS): a listener of one protocol's packets.
package net.minecraft.server.v1_7_R4;

public interface PacketPlayOutListener extends PacketListener {
    void a(PacketPlayOutAbilities packet);

    void a(PacketPlayOutAnimation packet);

    void a(PacketPlayOutAttachEntity packet);

    void a(PacketPlayOutBed packet);

    void a(PacketPlayOutBlockAction packet);

    void a(PacketPlayOutBlockBreakAnimation packet);

    void a(PacketPlayOutBlockChange packet);

    void a(PacketPlayOutChat packet);

    void a(PacketPlayOutCloseWindow packet);

    void a(PacketPlayOutCollect packet);

    void a(PacketPlayOutCustomPayload packet);

    void a(PacketPlayOutEntityDestroy packet);

    void a(PacketPlayOutEntity packet);

    void a(PacketPlayOutEntityEffect packet);

    void a(PacketPlayOutEntityEquipment packet);

    void a(PacketPlayOutEntityHeadRotation packet);

    void a(PacketPlayOutEntityMetadata packet);

    void a(PacketPlayOutEntityStatus packet);

    void a(PacketPlayOutEntityTeleport packet);

    void a(PacketPlayOutEntityVelocity packet);

    void a(PacketPlayOutExperience packet);

    void a(PacketPlayOutExplosion packet);

    void a(PacketPlayOutGameStateChange packet);

    void a(PacketPlayOutHeldItemSlot packet);

    void a(PacketPlayOutKeepAlive packet);

    void a(PacketPlayOutKickDisconnect packet);

    void a(PacketPlayOutLogin packet);

    void a(PacketPlayOutMap packet);

    void a(PacketPlayOutMapChunk packet);

    void a(PacketPlayOutMapChunkBulk packet);

    void a(PacketPlayOutMultiBlockChange packet);

    void a(PacketPlayOutNamedEntitySpawn packet);

    void a(PacketPlayOutNamedSoundEffect packet);

    void a(PacketPlayOutOpenSignEditor packet);

    void a(PacketPlayOutOpenWindow packet);

    void a(PacketPlayOutPlayerInfo packet);

    void a(PacketPlayOutPosition packet);

    void a(PacketPlayOutRemoveEntityEffect packet);

    void a(PacketPlayOutRespawn packet);

    void a(PacketPlayOutScoreboardDisplayObjective packet);

    void a(PacketPlayOutScoreboardObjective packet);

    void a(PacketPlayOutScoreboardScore packet);

    void a(PacketPlayOutScoreboardTeam packet);

    void a(PacketPlayOutSetSlot packet);

    void a(PacketPlayOutSpawnEntity packet);

    void a(PacketPlayOutSpawnEntityExperienceOrb packet);

    void a(PacketPlayOutSpawnEntityLiving packet);

    void a(PacketPlayOutSpawnEntityPainting packet);

    void a(PacketPlayOutSpawnEntityWeather packet);

    void a(PacketPlayOutSpawnPosition packet);

    void a(PacketPlayOutStatistic packet);

    void a(PacketPlayOutTabComplete packet);

    void a(PacketPlayOutTileEntityData packet);

    void a(PacketPlayOutTransaction packet);

    void a(PacketPlayOutUpdateAttributes packet);

    void a(PacketPlayOutUpdateHealth packet);

    void a(PacketPlayOutUpdateSign packet);

    void a(PacketPlayOutUpdateTime packet);

    void a(PacketPlayOutWindowData packet);

    void a(PacketPlayOutWindowItems packet);

    void a(PacketPlayOutWorldEvent packet);

    void a(PacketPlayOutWorldParticles packet);
}
