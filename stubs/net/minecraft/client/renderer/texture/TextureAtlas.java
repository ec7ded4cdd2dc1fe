// Stand-in for Minecraft (net.minecraft): a texture atlas, its sprites stitched from the textures (plain).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    /** location */
    public ResourceLocation m_118330_() {
        return location;
    }

    /** getSprite */
    public TextureAtlasSprite m_118316_(ResourceLocation sprite) {
        return sprites.computeIfAbsent(sprite, s -> new TextureAtlasSprite());
    }
}
