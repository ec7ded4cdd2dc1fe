// Stand-in for Minecraft (net.minecraft): a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    /** NONE */
    public static final MapColor f_283927_ = new MapColor();
}
