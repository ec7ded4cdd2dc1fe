// Stand-in for Minecraft (net.minecraft): the baked block and item models (plain).
package net.minecraft.client.resources.model;

public class ModelManager {
}
