// Stand-in for Minecraft (net.minecraft): a level world generation writes into (the server level itself here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends LevelReader {
    /** getLevel */
    ServerLevel m_6018_();

    /** getMaxBuildHeight */
    int m_151558_();

    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
}
