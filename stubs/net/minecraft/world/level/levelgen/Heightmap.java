// Stand-in for Minecraft (net.minecraft): the kinds of column height a level can be asked for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /** the highest block that stops movement (every block here does) */
        MOTION_BLOCKING
    }
}
