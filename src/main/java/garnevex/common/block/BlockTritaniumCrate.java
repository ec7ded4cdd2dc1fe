package garnevex.common.block;

import garnevex.core.block.GenericEntityBlock;
import garnevex.core.block.OverdriveBlockProperties;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.compat.NbtCompat;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.BlockRegistry;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A tritanium crate of 54 slots. Its tile keeps the inventory, and the loot table and seed that
 * CrateLootProcessor writes, under the "garnevex" compound of its data.
 */
public class BlockTritaniumCrate extends GenericEntityBlock
{
    public static final int SLOTS = 9 * 6;

    public BlockTritaniumCrate()
    {
        super(OverdriveBlockProperties.from(BlockRegistry.props().m_60913_(2.0F, 6.0F)));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return new TileTritaniumCrate(pos, state);
    }

    public static class TileTritaniumCrate extends GenericMachineTile
    {
        /** Not rolled here: kept, with its seed, as the structure wrote them. */
        private String lootTable;
        private long lootTableSeed;

        public TileTritaniumCrate(BlockPos pos, BlockState state)
        {
            super(TileRegistry.TILE_TRITANIUM_CRATE.get(), pos, state);
            addInventoryCap(new CapabilityInventory(SLOTS, true, true).setOwner(this));
        }

        @Override
        protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries)
        {
            CompoundTag data = new CompoundTag();
            data.m_128365_("inventory", getInventoryCap().serializeNBT(registries));
            if (lootTable != null)
            {
                data.m_128359_("LootTable", lootTable);
                data.m_128356_("LootTableSeed", lootTableSeed);
            }
            tag.m_128365_("garnevex", data);
        }

        @Override
        protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries)
        {
            CompoundTag data = NbtCompat.getCompoundOrEmpty(tag, "garnevex");
            getInventoryCap().deserializeNBT(registries, NbtCompat.getCompoundOrEmpty(data, "inventory"));
            lootTable = NbtCompat.getString(data, "LootTable").orElse(null);
            lootTableSeed = NbtCompat.getLongOr(data, "LootTableSeed", 0L);
        }
    }
}
