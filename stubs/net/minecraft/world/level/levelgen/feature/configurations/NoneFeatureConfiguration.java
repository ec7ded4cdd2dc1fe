// Stand-in for Minecraft (net.minecraft): the configuration of a feature that has none.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NoneFeatureConfiguration {
    /** INSTANCE */
    public static final NoneFeatureConfiguration f_67816_ = new NoneFeatureConfiguration();
    /** CODEC: an empty map */
    public static final Codec<NoneFeatureConfiguration> f_67815_ = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, NoneFeatureConfiguration input) {
            return DataResult.success(ops.createMap(Map.of()));
        }

        public <T> DataResult<NoneFeatureConfiguration> parse(DynamicOps<T> ops, T input) {
            return DataResult.success(f_67816_);
        }
    };
}
