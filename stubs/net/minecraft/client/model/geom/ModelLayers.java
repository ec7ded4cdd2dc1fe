// Stand-in for Minecraft (net.minecraft): the vanilla model layers the mod draws with.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** VILLAGER */
    public static final ModelLayerLocation f_171210_ = new ModelLayerLocation(new ResourceLocation("villager"), "main");
}
