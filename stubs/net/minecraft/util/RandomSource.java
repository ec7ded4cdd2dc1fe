// Stand-in for Minecraft (net.minecraft): a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    /** create */
    static RandomSource m_216327_() {
        return wrap(new Random());
    }

    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        return wrap(new Random(seed));
    }

    /** A source backed by a java.util.Random. */
    static RandomSource wrap(Random random) {
        return () -> random;
    }

    /** nextInt(bound) */
    default int m_188503_(int bound) {
        return random().nextInt(bound);
    }

    /** nextBoolean */
    default boolean m_188499_() {
        return random().nextBoolean();
    }

    /** nextLong */
    default long m_188505_() {
        return random().nextLong();
    }

    /** nextFloat */
    default float m_188501_() {
        return random().nextFloat();
    }

    /** nextDouble */
    default double m_188500_() {
        return random().nextDouble();
    }

    /** nextGaussian */
    default double m_188583_() {
        return random().nextGaussian();
    }
}
