// Stand-in for Minecraft (net.minecraft): the generator of a level's chunks (generates nothing here).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
    /** getSeaLevel */
    public int m_6337_() {
        return 63;
    }
}
