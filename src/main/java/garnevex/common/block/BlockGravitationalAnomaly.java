/*
 * Defines an invisible, intangible and unbreakable block whose block entity does the work. Each
 * tick, the ticker passes the level to the tile's tick method, and the selection outline is sized
 * from the tile's event horizon.
 */
package garnevex.common.block;

import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.registry.BlockRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockGravitationalAnomaly extends BaseEntityBlock
{
	public BlockGravitationalAnomaly()
	{
		// Strength -1 makes the block unbreakable by mining, and the huge second value resists
		// explosions. With no occlusion it hides no neighbouring faces, and PushReaction.BLOCK
		// stops pistons from moving it.
		super(BlockRegistry.props()
				.m_284180_(MapColor.f_283927_)
				.m_60913_(-1.0F, 6000000.0F)
				.m_60910_() // no collision
				.m_60955_()
				.m_60918_(SoundType.f_56743_)
				.m_278166_(PushReaction.BLOCK));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state)
	{
		return new TileGravitationalAnomaly(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
	{
		// The same ticker is handed out for every block entity type and both sides; the instanceof
		// check makes it do nothing for any tile that is not an anomaly.
		return (world, pos, blockState, tile) ->
		{
			if (tile instanceof TileGravitationalAnomaly anomaly)
			{
				anomaly.tick(world);
			}
		};
	}

	@Override
	public RenderShape m_7514_(BlockState state)
	{
		return RenderShape.INVISIBLE;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		// The outline shape grows with the anomaly's event horizon, centered in the block.
		if (level.m_7702_(pos) instanceof TileGravitationalAnomaly anomaly)
		{
			double range = Math.max(anomaly.getEventHorizon(), 0.4D); // keep it hittable even when tiny
			// For an event horizon of 2.0 the box spans -0.5 to 1.5 on each axis, half a block
			// past every face; at the 0.4 floor it spans 0.3 to 0.7.
			double min = 0.5D - (range / 2.0D);
			double max = 0.5D + (range / 2.0D);
			return Shapes.m_83048_(min, min, min, max, max, max);
		}
		// Used when no anomaly tile is present; it matches the box for the 0.4 floor.
		return Shapes.m_83048_(0.3D, 0.3D, 0.3D, 0.7D, 0.7D, 0.7D);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		return Shapes.m_83040_(); // empty: intangible
	}

	@Override
	public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity)
	{
		return false; // no entity can break it
	}
}
