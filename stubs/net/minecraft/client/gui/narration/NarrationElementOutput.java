// Stand-in for Minecraft (net.minecraft): where a widget's narration goes (never read here).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
