// Stand-in for Minecraft (net.minecraft): a model as read, before baking.
package net.minecraft.client.resources.model;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public interface UnbakedModel {
    /** resolveParents */
    void m_5500_(Function<ResourceLocation, UnbakedModel> modelGetter);
}
