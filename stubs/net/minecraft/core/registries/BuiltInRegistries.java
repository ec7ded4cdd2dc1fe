// Stand-in for Minecraft (net.minecraft): the built-in registries. Blocks come before items, so mods register their blocks first.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only a handful of Minecraft's built-in registries exist in this stub.
 */
public class BuiltInRegistries {
    /** REGISTRY: the registry of registries */
    public static final MappedRegistry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("root")), null);
    /** BLOCK, defaulted to minecraft:air */
    public static final MappedRegistry<Block> f_256975_ = create("block", new ResourceLocation("air"));
    /** ITEM, defaulted to minecraft:air */
    public static final MappedRegistry<Item> f_257033_ = f_257047_.register(Registries.f_256913_.m_135782_(), new MappedRegistry<>(Registries.f_256913_, new ResourceLocation("air")));
    /** BLOCK_ENTITY_TYPE */
    public static final MappedRegistry<BlockEntityType<?>> f_257049_ = create("block_entity_type", null);
    /** MENU */
    public static final MappedRegistry<MenuType<?>> f_256818_ = create("menu", null);
    /** ENTITY_TYPE */
    public static final MappedRegistry<EntityType<?>> f_256780_ = create("entity_type", null);
    /** PARTICLE_TYPE */
    public static final MappedRegistry<ParticleType<?>> f_257034_ = create("particle_type", null);
    /** SOUND_EVENT */
    public static final MappedRegistry<SoundEvent> f_256894_ = create("sound_event", null);

    static {
        // FEATURE, STRUCTURE_PROCESSOR (filled through RegisterEvent)
        f_257047_.register(Registries.f_256833_.m_135782_(), new MappedRegistry<>(Registries.f_256833_, null));
        f_257047_.register(Registries.f_256983_.m_135782_(), new MappedRegistry<>(Registries.f_256983_, null));
        // Minecraft freezes its built-in registries after bootstrap; here items, blocks and entity
        // types register when this class initialises, and no registry is ever frozen.
        Items.bootstrap();
        Blocks.bootstrap();
        EntityType.bootstrap();
    }

    private static <T> MappedRegistry<T> create(String name, ResourceLocation defaultId) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
        return f_257047_.register(key.m_135782_(), new MappedRegistry<>(key, defaultId));
    }
}
