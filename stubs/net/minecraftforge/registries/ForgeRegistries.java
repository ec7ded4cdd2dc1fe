// Stand-in for Forge: the Forge registries, each backed by the vanilla one.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = wrap(Registries.f_256913_, BuiltInRegistries.f_257033_);

    private static <V> IForgeRegistry<V> wrap(ResourceKey<Registry<V>> key, Registry<V> registry) {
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
                Collection<V> values = new ArrayList<>();
                registry.forEach(values::add);
                return values;
            }
        };
    }
}
