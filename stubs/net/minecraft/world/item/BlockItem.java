// Stand-in for Minecraft (net.minecraft): the item of a block; using it on a block places the block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /**
     * place: state for placement, set it (on the server: the client's level shows the server's blocks), Forge's
     * BlockEvent.EntityPlaceEvent for a player (cancelling takes the block back), setPlacedBy, then one item is used up (not
     * in creative)
     */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (level.f_46443_) return state == null ? InteractionResult.FAIL : InteractionResult.SUCCESS;
        BlockState old = level.m_8055_(pos);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        if (context.m_43723_() != null && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, context.m_43723_()))) {
            level.m_7731_(pos, old, 11);
            return InteractionResult.FAIL;
        }
        block.m_6402_(level, pos, state, context.m_43723_(), context.m_43722_());
        if (context.m_43723_() == null || !context.m_43723_().m_7500_()) context.m_43722_().m_41774_(1);
        return InteractionResult.SUCCESS;
    }

    /** getName: a block item is named as its block */
    @Override
    public Component m_7626_(ItemStack stack) {
        return block.m_49954_();
    }
}
