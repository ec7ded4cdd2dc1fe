// Stand-in for Minecraft (net.minecraft): whether tooltips are advanced.
package net.minecraft.world.item;

public interface TooltipFlag {
    enum Default implements TooltipFlag {
        /** NORMAL */
        f_256752_
    }
}
