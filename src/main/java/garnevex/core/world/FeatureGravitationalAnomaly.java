/*
 * Tries to place one gravitational anomaly block per call, and returns early when generation is
 * off in config or the dimension is filtered out. The lowest height comes from a per-dimension
 * config entry, or from the generator's value when no entry matches. The height window spans at
 * most 60 blocks, and x and z are random within the origin's chunk. The block is set only if that
 * spot can be replaced and a random float is below the configured chance.
 */
package garnevex.core.world;

import java.util.List;

import garnevex.core.config.GarneVexConfig;
import garnevex.registry.BlockRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Rolls each chunk for a gravitational anomaly block at a random height in its
 * column, above the configured spawn level of its dimension. All parameters
 * (chance, spawn levels, dimension filters) live in the config.
 */
public class FeatureGravitationalAnomaly extends Feature<NoneFeatureConfiguration> {

    public FeatureGravitationalAnomaly() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if (!GarneVexConfig.ANOMALY_GENERATE.get()) {
            return false;
        }

        WorldGenLevel world = context.m_159774_();
        String dimensionId = world.m_6018_().m_46472_().m_135782_().toString();

        if (!isDimensionValid(dimensionId)) {
            return false;
        }

        RandomSource random = context.m_225041_();
        BlockPos chunkPos = context.m_159777_();
        // Shifting right then left by 4 rounds down to the chunk corner: x = 37 gives 32, and x =
        // -5 gives -16.
        int chunkX = (chunkPos.m_123341_() >> 4) << 4;
        int chunkZ = (chunkPos.m_123343_() >> 4) << 4;

        int maxHeight = world.m_151558_();
        int minHeight = spawnLevel(dimensionId, context.m_159775_().m_6337_());

        // Capped at 60, this is zero or negative when the spawn level is at or above the top, so
        // the next line draws only for a positive bound.
        int range = Math.min(maxHeight - minHeight, 60);
        // Example: min 0 and max 320 give range 60 and y from 4 to 63; the +4 lift is clamped to
        // maxHeight.
        int spawnY = Math.min(minHeight + (range > 0 ? random.m_188503_(range) : 0) + 4, maxHeight);

        var spawnPos = new BlockPos(chunkX + random.m_188503_(16), spawnY, chunkZ + random.m_188503_(16));

        double chance = GarneVexConfig.ANOMALY_SPAWN_CHANCE.get();

        if (world.m_8055_(spawnPos).m_247087_() && random.m_188501_() < chance) {
            return world.m_7731_(spawnPos, BlockRegistry.BLOCK_GRAVITATIONAL_ANOMALY.get().m_49966_(), 2);
        }

        return false;
    }

    private static boolean isDimensionValid(String dimensionId) {
        List<? extends String> whitelist = GarneVexConfig.ANOMALY_DIMENSION_WHITELIST.get();
        List<? extends String> blacklist = GarneVexConfig.ANOMALY_DIMENSION_BLACKLIST.get();

        // A non-empty whitelist admits only listed dimensions, and the blacklist still overrides
        // it; an empty whitelist admits every dimension that isn't blacklisted.
        if (!whitelist.isEmpty()) {
            return whitelist.contains(dimensionId) && !blacklist.contains(dimensionId);
        }

        return !blacklist.contains(dimensionId);
    }

    private static int spawnLevel(String dimensionId, int fallback) {
        for (String entry : GarneVexConfig.ANOMALY_SPAWN_LEVELS.get()) {
            // Entries are "dimensionId=level"; locations themselves contain ':'
            int split = entry.lastIndexOf('=');
            // Entries with no '=', or nothing before it, are skipped, and a non-numeric level
            // falls through to later entries, so the first parseable match wins.
            if (split <= 0) {
                continue;
            }

            if (entry.substring(0, split).equals(dimensionId)) {
                try {
                    return Integer.parseInt(entry.substring(split + 1));
                } catch (NumberFormatException ignored) {
                }
            }
        }

        return fallback;
    }
}
