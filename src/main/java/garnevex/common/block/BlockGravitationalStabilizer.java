/*
 * Registers the stabilizer as a machine block with its tile factory, machine type and tile type,
 * and gives comparators the signal computed by its tile.
 */
package garnevex.common.block;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine block for the gravitational stabilizer; its comparator output comes from the tile.
 */
public class BlockGravitationalStabilizer extends BlockMachine<TileGravitationalStabilizer>
{
	public BlockGravitationalStabilizer()
	{
		super(TileGravitationalStabilizer::new, TypeMachine.GRAVITATIONAL_STABILIZER, TileRegistry.TILE_GRAVITATIONAL_STABILIZER);
	}

	@Override
	public boolean m_7278_(BlockState state)
	{
		// Returning true makes the game ask the method below for a comparator value.
		return true;
	}

	@Override
	public int m_6782_(BlockState state, Level level, BlockPos pos)
	{
		// When the tile is missing or of another type, the comparator reads 0.
		BlockEntity tile = level.m_7702_(pos);
		if (tile instanceof TileGravitationalStabilizer stabilizer)
		{
			return stabilizer.getComparatorSignal();
		}
		return 0;
	}
}
