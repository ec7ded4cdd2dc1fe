// Stand-in for Minecraft (net.minecraft): the registries of a running game (the built-in ones here).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** fromRegistryOfRegistries */
    static RegistryAccess m_206165_(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {};
    }

    /** registryOrThrow: the stand-in holds no data-driven registries, so each is an empty one under the key */
    default <E> Registry<E> m_175515_(net.minecraft.resources.ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        net.minecraft.resources.ResourceKey<? extends Registry<E>> k = (net.minecraft.resources.ResourceKey<? extends Registry<E>>) key;
        return new MappedRegistry<>(k, null);
    }
}
