// Stand-in for Minecraft (net.minecraft): a world-generation feature, placed once per chunk it is configured for.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

public abstract class Feature<FC> {
    /** configCodec: how the feature's configuration is saved (the stand-in saves none) */
    public Feature(Codec<FC> configCodec) {}

    /** place: true when something was placed */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
