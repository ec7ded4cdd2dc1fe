// Stand-in for Minecraft (net.minecraft): lookup of registry entries.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
