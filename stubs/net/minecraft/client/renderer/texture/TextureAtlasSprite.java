// Stand-in for Minecraft (net.minecraft): a sprite on a texture atlas (textures are plain).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {}
