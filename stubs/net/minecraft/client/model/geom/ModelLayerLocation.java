// Stand-in for Minecraft (net.minecraft): names one layer of an entity model.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {}
