/*
 * Declares the deferred registers for this mod's world-generation feature and its structure
 * processor type; both registers must be attached to the mod event bus before their RegistryObject
 * entries resolve.
 */
package garnevex.registry;

import garnevex.core.world.CrateLootProcessor;
import garnevex.core.world.FeatureGravitationalAnomaly;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class FeatureRegistry
{
    /**
     * Features and structure processors are registered under the "garnevex" namespace.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.f_256833_, "garnevex");

    /**
     * The registry calls the no-argument constructor once and keeps that single feature instance.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GRAVITATIONAL_ANOMALY = FEATURES
            .register("gravitational_anomaly", FeatureGravitationalAnomaly::new);

    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS = DeferredRegister.create(Registries.f_256983_, "garnevex");

    /**
     * The outer lambda supplies the registry entry; the inner one is the StructureProcessorType,
     * whose single method returns CrateLootProcessor.CODEC. The entry is named
     * garnevex:crate_loot.
     */
    public static final RegistryObject<StructureProcessorType<CrateLootProcessor>> CRATE_LOOT = PROCESSORS
            .register("crate_loot", () -> () -> CrateLootProcessor.CODEC);
}
