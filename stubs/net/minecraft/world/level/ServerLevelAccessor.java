// Stand-in for Minecraft (net.minecraft): a server level as a spawning mob sees it.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface ServerLevelAccessor {
    /** getRandom */
    RandomSource m_213780_();

    /** getDifficulty */
    Difficulty m_46791_();

    /** getEntitiesOfClass */
    <T extends Entity> List<T> m_45976_(Class<T> type, AABB area);

    /** getMinBuildHeight */
    int m_141937_();

    /** getMaxBuildHeight */
    int m_151558_();
}
