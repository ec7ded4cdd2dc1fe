// Stand-in for Minecraft (net.minecraft): a texture on the GPU (plain).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {}
