// Stand-in for Minecraft (net.minecraft): the registries of a running game (the built-in ones here).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** registryOrThrow: a built-in registry, or the damage types of the data files */
    @SuppressWarnings("unchecked")
    default <E> Registry<E> m_175515_(net.minecraft.resources.ResourceKey<? extends Registry<? extends E>> key) {
        if (key.equals(net.minecraft.core.registries.Registries.f_268580_)) return (Registry<E>) net.minecraft.world.damagesource.DamageType.REGISTRY;
        Registry<?> found = net.minecraft.core.registries.BuiltInRegistries.f_257047_.m_7745_(key.m_135782_());
        if (found == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) found;
    }

    /** fromRegistryOfRegistries */
    static RegistryAccess m_206165_(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {};
    }
}
