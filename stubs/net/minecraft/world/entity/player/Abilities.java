// Stand-in for Minecraft (net.minecraft): what a player may do; the stand-in's players walk.
package net.minecraft.world.entity.player;

public class Abilities {
    /** flying */
    public boolean f_35935_;
    /** instabuild: creative mode (blocks break at once, items are not used up) */
    public boolean f_35937_;
}
