// Stand-in for Minecraft (net.minecraft): the game's difficulty.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    /** getId: 0 peaceful to 3 hard */
    public int m_19028_() {
        return ordinal();
    }
}
