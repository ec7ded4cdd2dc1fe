// Stand-in for Minecraft (net.minecraft): a world-generation feature, placed once per chunk it is configured for.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public abstract class Feature<FC> {
    private final Codec<FC> configCodec;

    /** configCodec: how the feature's configuration is saved (the stand-in saves none) */
    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    /** place: true when something was placed */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /** Stand-in for world generation placing the feature in the chunk at origin: only a feature that needs no configuration
     * is placed; any other gives false. */
    @SuppressWarnings("unchecked")
    public boolean placeUnconfigured(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        if (configCodec != NoneFeatureConfiguration.f_67815_) return false;
        return m_142674_(new FeaturePlaceContext<>(level, generator, random, origin, (FC) NoneFeatureConfiguration.f_67816_));
    }
}
