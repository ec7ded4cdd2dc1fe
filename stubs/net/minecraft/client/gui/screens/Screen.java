// Stand-in for Minecraft (net.minecraft): a GUI screen (nothing is drawn yet).
package net.minecraft.client.gui.screens;

public abstract class Screen {}
