// Stand-in for Minecraft (net.minecraft): draws held items (drawing is plain).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
