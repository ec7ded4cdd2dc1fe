// Stand-in for Minecraft (net.minecraft): a player's abilities (the stand-in's players play in survival).
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative mode (blocks break at once, items are not used up) */
    public boolean f_35937_;
}
