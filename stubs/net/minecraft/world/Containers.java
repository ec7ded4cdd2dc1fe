// Stand-in for Minecraft (net.minecraft): dropping container contents into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** dropContents: each non-empty stack moves into an item entity at the block */
    public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (stack.m_41619_()) continue;
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack.m_41777_()));
            stack.m_41764_(0);
        }
    }
}
