// Stand-in for Minecraft (net.minecraft) with Forge's extension: what bakes the models a model names.
package net.minecraft.client.resources.model;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public interface ModelBaker {
    /** Forge: bakes the model at location with its sprites */
    BakedModel bake(ResourceLocation location, ModelState state, Function<Material, TextureAtlasSprite> sprites);
}
