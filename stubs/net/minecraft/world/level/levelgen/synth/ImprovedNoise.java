// Stand-in for Minecraft (net.minecraft): Perlin noise (only drawing uses it here, so it is flat).
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class ImprovedNoise {
    public ImprovedNoise(RandomSource random) {}

    /** noise: 0 everywhere in the stand-in */
    public double m_164308_(double x, double y, double z) {
        return 0;
    }
}
