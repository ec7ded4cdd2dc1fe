// Stand-in for Forge: the Forge registries, each backed by a vanilla one.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = wrap(BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<Item> ITEMS = wrap(BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = wrap(BuiltInRegistries.f_257049_);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = wrap(BuiltInRegistries.f_256818_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = wrap(BuiltInRegistries.f_256894_);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = wrap(BuiltInRegistries.f_257034_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = wrap(BuiltInRegistries.f_256780_);

    @SuppressWarnings("unchecked")
    private static <V> IForgeRegistry<V> wrap(MappedRegistry<V> registry) {
        ResourceKey<Registry<V>> key = (ResourceKey<Registry<V>>) registry.key();
        return new IForgeRegistry<>() {
            public ResourceKey<Registry<V>> getRegistryKey() {
                return key;
            }

            public ResourceLocation getKey(V value) {
                return registry.m_7981_(value);
            }

            public V getValue(ResourceLocation id) {
                return registry.m_7745_(id);
            }

            public Collection<V> getValues() {
                // Forge returns a read-only view of its registry; this copies the entries present
                // at call time into a new list, so later registrations don't appear in it.
                Collection<V> values = new ArrayList<>();
                registry.forEach(values::add);
                return values;
            }
        };
    }
}
