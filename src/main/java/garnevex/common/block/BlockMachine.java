package garnevex.common.block;

import java.util.ArrayList;
import java.util.List;

import garnevex.common.block.type.TypeMachine;
import garnevex.core.block.GenericEntityBlock;
import garnevex.core.block.OverdriveBlockProperties;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.BlockRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.RegistryObject;

/**
 * A machine block of the given type: it makes its tile with the factory, ticks only tiles of its
 * own registered type, and faces the player who places it (FACING turns its front and screen).
 */
public class BlockMachine<T extends BlockEntity> extends GenericEntityBlock
{
    private final BlockEntityType.BlockEntitySupplier<T> factory;
    private final RegistryObject<BlockEntityType<T>> tileType;

    public BlockMachine(BlockEntityType.BlockEntitySupplier<T> factory, TypeMachine type, RegistryObject<BlockEntityType<T>> tileType)
    {
        super(OverdriveBlockProperties.from(BlockRegistry.props().m_60913_(3.5F, 6.0F)));
        this.factory = factory;
        this.tileType = tileType;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
    {
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }

    /** getStateForPlacement: the front faces the placer. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context)
    {
        // getHorizontalDirection
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /** rotate: the front turns with the block, so the wrench turns machines. */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation)
    {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    /** The block, and the machine's inventory while machines.machinesDropItems is on. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder)
    {
        List<ItemStack> drops = new ArrayList<>(super.m_49635_(state, builder));
        if (GarneVexConfig.MACHINES_DROP_ITEMS.get() && builder.m_287159_(LootContextParams.f_81462_) instanceof GenericMachineTile tile
                && tile.getInventoryCap() != null)
            for (ItemStack stack : tile.getInventoryCap().getItems())
                if (!stack.m_41619_())
                    drops.add(stack.m_41777_());
        return drops;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return factory.m_155267_(pos, state);
    }

    @Override
    public <E extends BlockEntity> BlockEntityTicker<E> m_142354_(Level level, BlockState state, BlockEntityType<E> type)
    {
        return type == tileType.get() ? super.m_142354_(level, state, type) : null;
    }
}
