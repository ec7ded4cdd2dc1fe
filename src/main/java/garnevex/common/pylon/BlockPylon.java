/*
 * Defines a pylon block that carries a TYPE state (NORMAL, DUMMY or MAIN) and creates a TilePylon
 * as its block entity. A structure attempt is made in two cases: when the block is placed and
 * f_46443_ is false, and when a ServerPlayer uses it while holding the tritanium wrench. Once that
 * tile reports a main block position, the outline shape is shifted toward that position. When
 * drops are computed, the tile's inventory items are spilled into the world before the normal
 * drops are returned.
 */
package garnevex.common.pylon;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import garnevex.core.block.GenericEntityBlock;
import garnevex.core.block.OverdriveBlockProperties;
import garnevex.registry.ItemRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockPylon extends GenericEntityBlock {
	
	/**
	 * Each constant is written through m_7912_ as its lowercase name, so the state values read
	 * normal, dummy and main.
	 */
	public static enum Part implements StringRepresentable {
		NORMAL, DUMMY, MAIN;

		@Override
		public String m_7912_() {
			return this.name().toLowerCase();
		}
	}

	public static final EnumProperty<Part> TYPE = EnumProperty.m_61587_("type", Part.class);

	public BlockPylon(OverdriveBlockProperties properties) {
		super(properties);
		// The default state is NORMAL, so a new pylon has the plain full-cube outline in m_5940_
		// until its TYPE changes.
		this.m_49959_(this.m_49966_().m_61124_(TYPE, Part.NORMAL));
	}

	@Override
	protected void m_7926_(@Nonnull StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(TYPE);
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// The block entity is read from the loot parameters. Items are spilled only when it is a
		// TilePylon attached to a level, and the super drops are returned in every case.
		BlockEntity tile = builder.m_287159_(LootContextParams.f_81462_);

		if (tile instanceof TilePylon pylon) {
			if (pylon.m_58904_() != null) {
				Containers.m_19010_(pylon.m_58904_(), pylon.m_58899_(), pylon.getInventoryCap().getItems());
			}
		}

		return super.m_49635_(state, builder);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		return new TilePylon(pPos, pState);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {

		if (state.m_61143_(TYPE) == Part.NORMAL) {
			return Shapes.m_83144_();
		}

		// DUMMY and MAIN both take this path. Without a TilePylon or a main position, the outline
		// falls back to a full cube.
		if (level.m_7702_(pos) instanceof TilePylon pylon && pylon.getMainBlock() != null) {
			// Valid structure
			// get offset from main pylon block and shift the shape accordingly.
			BlockPos main = pylon.getMainBlock();
			double x = main.m_123341_() - pos.m_123341_();
			double y = main.m_123342_() - pos.m_123342_();
			double z = main.m_123343_() - pos.m_123343_();
			// The box reaches one block to each side of the main block's position on x and z, and
			// three blocks up from its y. For example, with the main block at (10,64,10) seen from
			// (11,65,10), the offsets are x=-1, y=-1, z=0, and the box runs from (-2,-1,-1) to
			// (0,2,1).
			return Shapes.m_83048_(x - 1, y, z - 1, x + 1, y + 3, z + 1);
		}
		return Shapes.m_83144_();
	}

	@Override
	public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		// This second shape method returns a full cube whatever TYPE is, unlike the shifted
		// outline above.
		return Shapes.m_83144_();
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
		super.m_6402_(level, pos, state, entity, stack);

		if (!level.f_46443_ && level.m_7702_(pos) instanceof TilePylon pylon) {
			pylon.tryFormStructure(null);
		}
	}

	@Override
	public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
		ItemStack held = pPlayer.m_21120_(pHand);
		if (held.m_150930_(ItemRegistry.ITEM_TRITANIUM_WRENCH.get())) {
			if (pPlayer instanceof ServerPlayer serverPlayer) {
				if (pLevel.m_7702_(pPos) instanceof TilePylon pylon) {
					pylon.tryFormStructure(serverPlayer);
				}
			}
			// SUCCESS is returned whenever the wrench is held, even when no structure attempt ran
			// because the player was not a ServerPlayer, so the super call is skipped.
			return InteractionResult.SUCCESS;
		}
		return super.m_6227_(pState, pLevel, pPos, pPlayer, pHand, pHit);
	}
}
