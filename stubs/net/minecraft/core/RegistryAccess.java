// Stand-in for Minecraft (net.minecraft): the registries of a running game (the built-in ones here).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** fromRegistryOfRegistries */
    static RegistryAccess m_206165_(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {};
    }
}
