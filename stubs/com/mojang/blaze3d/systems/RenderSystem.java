// Stand-in for Minecraft (com.mojang.blaze3d): global render state (plain).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) {}
}
