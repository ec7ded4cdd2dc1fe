// Stand-in for Minecraft (net.minecraft): something that (re)loads from the resources when the packs are loaded.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in for reload: loads from the resources at once. */
    void load(ResourceManager manager);
}
