// Stand-in for Minecraft (net.minecraft): where an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, GUI, GROUND, FIXED
}
