// Stand-in for Minecraft (net.minecraft): a server level as a spawning mob sees it.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public interface ServerLevelAccessor {
    /** getRandom */
    RandomSource m_213780_();
}
