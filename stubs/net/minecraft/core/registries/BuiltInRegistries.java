// Stand-in for Minecraft (net.minecraft): the built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    /** REGISTRY: the registry of registries */
    public static final MappedRegistry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("root")), null);
    /** ITEM, defaulted to minecraft:air */
    public static final MappedRegistry<Item> f_257033_ = f_257047_.register(Registries.f_256913_.m_135782_(), new MappedRegistry<>(Registries.f_256913_, new ResourceLocation("air")));

    static {
        Items.bootstrap();
    }
}
