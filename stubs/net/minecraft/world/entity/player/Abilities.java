// Stand-in for Minecraft (net.minecraft): what a player may do; the stand-in's players walk.
package net.minecraft.world.entity.player;

public class Abilities {
    /** flying */
    public boolean f_35935_;
}
