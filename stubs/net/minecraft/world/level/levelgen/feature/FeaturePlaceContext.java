// Stand-in for Minecraft (net.minecraft): where and how a feature is placed.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Holds what placing a feature needs; the config is stored but, unlike Minecraft's class, has no
 * getter here.
 */
public class FeaturePlaceContext<FC> {
    private final WorldGenLevel level;
    private final ChunkGenerator chunkGenerator;
    private final RandomSource random;
    private final BlockPos origin;
    private final FC config;

    public FeaturePlaceContext(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin, FC config) {
        this.level = level;
        this.chunkGenerator = chunkGenerator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    /** level */
    public WorldGenLevel m_159774_() {
        return level;
    }

    /** chunkGenerator */
    public ChunkGenerator m_159775_() {
        return chunkGenerator;
    }

    /** random */
    public RandomSource m_225041_() {
        return random;
    }

    /** origin */
    public BlockPos m_159777_() {
        return origin;
    }
}
