// Stand-in for Minecraft (net.minecraft): a model's display transforms (models are plain).
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {}
