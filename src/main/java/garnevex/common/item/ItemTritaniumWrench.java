/*
 * Implements a wrench that acts before the target block's own use handling. When sneaking on a
 * generic entity block, it breaks the block with drops. Otherwise it rotates the block a quarter
 * turn clockwise, but only when rotation actually changes the block's state.
 */
package garnevex.common.item;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.core.block.GenericEntityBlock;
import garnevex.registry.ItemRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/** The wrench: right-click rotates the target block, shift right-click
 * breaks a generic entity block with drops. */
public class ItemTritaniumWrench extends OverdriveItem {
    public ItemTritaniumWrench() {
        super(ItemRegistry.props().m_41487_(1), true);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        BlockState state = level.m_8055_(pos);
        // Having no player or an air target passes, leaving the click to other handlers.
        if (player == null || state.m_60795_()) return InteractionResult.PASS;
        if (player.m_6144_()) {
            if (state.m_60734_() instanceof GenericEntityBlock) {
                // Breaking runs only on the server and only if the player may modify the position,
                // yet SUCCESS is returned on both sides, so the click is consumed even when
                // breaking is refused.
                if (!level.f_46443_ && level.m_7966_(player, pos)) {
                    level.m_46953_(pos, true, player);
                }
                return InteractionResult.SUCCESS;
            }
            // Sneaking on any other block does nothing here and never falls through to rotation.
            return InteractionResult.PASS;
        }
        BlockState rotated = state.rotate(level, pos, Rotation.CLOCKWISE_90);
        // An unchanged state means rotation has no effect on this block, so the click is passed
        // on.
        if (rotated == state) return InteractionResult.PASS;
        // Flag 3 makes the server notify neighbouring blocks and send the change to clients.
        if (!level.f_46443_) level.m_7731_(pos, rotated, 3);
        return InteractionResult.SUCCESS;
    }
}
