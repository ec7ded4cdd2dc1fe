/*
 * A 54-slot storage block whose tile is also a vanilla Container, so the game's chest menu reads
 * and writes the tile's inventory capability directly. A loot table and seed kept in the tile's
 * data are rolled into the inventory the first time a player uses the crate on the server. They
 * are then cleared, so the crate fills only once. When broken, the block spills its contents into
 * the world only if the config allows; its normal drops are returned either way.
 */
package garnevex.common.block;

import java.util.List;

import garnevex.core.block.GenericEntityBlock;
import garnevex.core.block.OverdriveBlockProperties;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.BlockRegistry;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A tritanium crate of 54 slots. Its tile keeps the inventory, and the loot table and seed that
 * CrateLootProcessor writes, under the "garnevex" compound of its data.
 */
public class BlockTritaniumCrate extends GenericEntityBlock
{
    /**
     * The slots are 9 columns by 6 rows, which fits the six-row chest menu the tile opens.
     */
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

    /** The crate's items fall out only when machines.crateDropItems is on. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder)
    {
        // The contents are spilled through Containers at the crate's position instead of being
        // added to the returned list. The level check guards against a tile that has no level.
        if (GarneVexConfig.CRATE_DROP_ITEMS.get() && builder.m_287159_(LootContextParams.f_81462_) instanceof TileTritaniumCrate crate
                && crate.m_58904_() != null)
            Containers.m_19010_(crate.m_58904_(), crate.m_58899_(), crate.getInventoryCap().getItems());
        return super.m_49635_(state, builder);
    }

    /** Opens in the game's six-row chest menu, which sees the inventory through the Container methods. */
    public static class TileTritaniumCrate extends GenericMachineTile implements Container
    {
        /** Kept, with its seed, as the structure wrote them; rolled on the first opening, then forgotten. */
        private String lootTable;
        private long lootTableSeed;

        public TileTritaniumCrate(BlockPos pos, BlockState state)
        {
            super(TileRegistry.TILE_TRITANIUM_CRATE.get(), pos, state);
            addInventoryCap(new CapabilityInventory(SLOTS, true, true).setOwner(this));
            // The menu gets the tile itself as its Container, so each slot read and write goes
            // through the overrides below to the capability.
            setMenuProvider(new SimpleMenuProvider((id, inventory, player) -> ChestMenu.m_39246_(id, inventory, this),
                    state.m_60734_().m_49954_()));
        }

        @Override
        public InteractionResult useServer(Player player, InteractionHand hand, BlockHitResult hit)
        {
            // This runs only while a table is pending. Setting it to null afterwards stops a
            // second opening from refilling the crate, and saveNbt then writes no table, so the
            // cleared state survives a reload.
            if (lootTable != null)
            {
                // getLootData().getLootTable(id).fill(...)
                f_58857_.m_7654_().m_278653_().m_278676_(new ResourceLocation(lootTable)).m_287188_(this,
                        new LootParams.Builder((ServerLevel) f_58857_).m_287235_(LootContextParamSets.f_81411_), lootTableSeed);
                lootTable = null;
            }
            // The superclass's handling runs after the fill, so whatever it opens already sees the
            // rolled loot.
            return super.useServer(player, hand, hit);
        }

        /** getContainerSize */
        @Override
        public int m_6643_()
        {
            return SLOTS;
        }

        /** getItem */
        @Override
        public ItemStack m_8020_(int slot)
        {
            // Each Container call goes straight to the capability, so the menu and the capability
            // always show the same stacks.
            return getInventoryCap().getStackInSlot(slot);
        }

        /** removeItem */
        @Override
        public ItemStack m_7407_(int slot, int amount)
        {
            return getInventoryCap().extractItem(slot, amount, false);
        }

        /** setItem */
        @Override
        public void m_6836_(int slot, ItemStack stack)
        {
            getInventoryCap().setStackInSlot(slot, stack);
        }

        @Override
        protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries)
        {
            // Everything is kept under one garnevex compound, which is the layout loadNbt reads
            // back.
            CompoundTag data = new CompoundTag();
            data.m_128365_("inventory", getInventoryCap().serializeNBT(registries));
            if (lootTable != null)
            {
                data.m_128359_("LootTable", lootTable);
                // LootTable and LootTableSeed are written only while a table is still pending.
                data.m_128356_("LootTableSeed", lootTableSeed);
            }
            tag.m_128365_("garnevex", data);
        }

        @Override
        protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries)
        {
            // Missing keys fall back to defaults: an absent garnevex compound gives an empty
            // inventory, no LootTable gives null (nothing to roll), and the seed becomes 0.
            CompoundTag data = NbtCompat.getCompoundOrEmpty(tag, "garnevex");
            getInventoryCap().deserializeNBT(registries, NbtCompat.getCompoundOrEmpty(data, "inventory"));
            lootTable = NbtCompat.getString(data, "LootTable").orElse(null);
            lootTableSeed = NbtCompat.getLongOr(data, "LootTableSeed", 0L);
        }
    }
}
