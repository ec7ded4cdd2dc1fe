// Stand-in for Minecraft (net.minecraft): how an item in use is held (only drawn, so plain).
package net.minecraft.world.item;

public enum UseAnim {
    NONE
}
