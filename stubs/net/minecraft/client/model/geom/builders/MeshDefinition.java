// Stand-in for Minecraft (net.minecraft): a model's parts before baking (plain).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {}
