// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerLevel: a server-side Level of a
// MinecraftServer with its saved-data storage and spawn position; particles sent are logged.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** World spawn position (m_220360_). */
    public BlockPos spawnPos = new BlockPos(0, 64, 0);

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** sendParticles: logged as "<particle> <count>"; returns the number of players in the level. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        particles.add(type + " " + count);
        int players = 0;
        for (Entity entity : entities()) {
            if (entity instanceof ServerPlayer) {
                players++;
            }
        }
        return players;
    }

    /** getEntity(UUID) (nullable) */
    public Entity m_8791_(UUID id) {
        for (Entity entity : entities()) {
            if (entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawnPos;
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** registryAccess */
    @Override
    public RegistryAccess m_9598_() {
        return server.m_206579_();
    }
}
