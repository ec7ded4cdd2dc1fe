// Stand-in for Minecraft (net.minecraft): a level on the server.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    /** The forced chunks, as x in the low and z in the high 32 bits (ChunkPos.toLong); not saved with the world. */
    private final LongSet forcedChunks = new LongOpenHashSet();

    public ServerLevel(MinecraftServer server, long seed, long gameTime, RegistryAccess registries, RecipeManager recipes) {
        super(false, registries, recipes, null);
        this.server = server;
        this.seed = seed;
        this.gameTime = gameTime;
    }

    /** getSeed */
    public long m_7328_() {
        return seed;
    }

    /** getLevel */
    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** sendParticles: particles are drawn nowhere here */
    public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }

    /** setChunkForced: true when that changed the chunk's state */
    public boolean m_8602_(int chunkX, int chunkZ, boolean add) {
        long chunk = (chunkX & 0xFFFFFFFFL) | (chunkZ & 0xFFFFFFFFL) << 32;
        return add ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }

    /** getForcedChunks */
    public LongSet m_8902_() {
        return forcedChunks;
    }
}
