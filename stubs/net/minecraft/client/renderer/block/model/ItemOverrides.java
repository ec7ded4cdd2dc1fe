// Stand-in for Minecraft (net.minecraft): a model's item overrides (models are plain).
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {}
