/*
 * Abstract machine block built from an OverdriveBlockProperties wrapper. It gives every block
 * entity type a ticker that calls tick() only on GenericMachineTile instances, passes right-clicks
 * to the tile's useServer, and drops one item of itself.
 */
package garnevex.core.block;

import java.util.List;

import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Base of the mod's machine blocks: a ticker that drives the GenericMachineTile, right-clicks
 * handed to the tile on the server, and the block itself as its drop.
 */
public abstract class GenericEntityBlock extends Block implements EntityBlock
{
    /** The horizontal facing of machines that have a front (BlockStateProperties.HORIZONTAL_FACING). */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public GenericEntityBlock(OverdriveBlockProperties properties)
    {
        super(properties.getProperties());
    }

    /**
     * The ticker is returned for any level and type and is built fresh on each call; block
     * entities that are not a GenericMachineTile are skipped inside it.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        return (world, pos, blockState, tile) ->
        {
            if (tile instanceof GenericMachineTile machine)
                machine.tick();
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        // When f_46443_ is set, the call returns SUCCESS at once, so useServer is only reached
        // when the flag is clear.
        if (level.f_46443_)
            return InteractionResult.SUCCESS;
        // PASS when the block entity at pos is missing or is not a GenericMachineTile.
        return level.m_7702_(pos) instanceof GenericMachineTile tile ? tile.useServer(player, hand, hit) : InteractionResult.PASS;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder)
    {
        // Ignores the loot builder and the state: the list always holds exactly one item of this
        // block.
        return List.of(new ItemStack(this));
    }
}
