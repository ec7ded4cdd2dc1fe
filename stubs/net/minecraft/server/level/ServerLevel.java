// Stand-in for Minecraft (net.minecraft): a level on the server.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ServerLevel extends Level implements WorldGenLevel, ServerLevelAccessor {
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

    /** Stand-in for generating a new world: the 3 x 3 chunks around spawn, where the player logs in, each get every registered
     * feature, with a random from the seed and the chunk (the terrain itself stays empty). */
    @SuppressWarnings("unchecked")
    public void generateSpawnChunks() {
        ChunkGenerator generator = new ChunkGenerator();
        Registry<Feature<?>> features = (Registry<Feature<?>>) BuiltInRegistries.f_257047_.m_6612_(Registries.f_256833_.m_135782_()).orElseThrow();
        for (int cx = -1; cx <= 1; cx++)
            for (int cz = -1; cz <= 1; cz++)
                for (Feature<?> feature : features)
                    feature.placeUnconfigured(this, generator, RandomSource.m_216335_((seed * 31 + cx) * 31 + cz), new BlockPos(cx << 4, 0, cz << 4));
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
