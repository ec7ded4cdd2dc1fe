/*
 * Runs a block entity that periodically puts randomly chosen contract quest items into an 18-slot
 * inventory exposed as a block item capability. The server tick checks the stored nextGeneration
 * time, scans the slots for a free slot and for a contract with the same quest id, then fills the
 * free slot and schedules the next attempt. nextGeneration is shared by the tick, the tracked
 * property, the remaining-time query and NBT save/load.
 */
package garnevex.common.tile;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryContractMarket;
import garnevex.common.item.ItemContract;
import garnevex.common.quest.Quests;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.compat.Capabilities;
import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.property.PropertyTypes;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.ItemRegistry;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileContractMarket extends GenericMachineTile {
    public static final int SLOTS = 18;

    /** Base delay plus this much per filled slot. */
    public static final int DELAY_MIN = 20 * 60 * 30; // 30 min min
    public static final int DELAY_PER_SLOT = 20 * 60 * 5; // +5 min per filled slot

    /**
     * Game time at or after which a new contract may be generated; 0 (the default when absent)
     * makes the first check due at once.
     */
    private long nextGeneration;

    public final Property<CompoundTag> timeProp;

    public TileContractMarket(BlockPos pos, BlockState state) {
        super(TileRegistry.TILE_CONTRACT_MARKET.get(), pos, state);
        addCapability(
                Capabilities.Item.BLOCK,
                new CapabilityInventory(SLOTS, true, true).setOwner(this).setInputs(SLOTS)
        );

        // The tracked property stores nextGeneration under "Next", a key separate from the
        // "NextContract" key used by saveNbt and loadNbt.
        timeProp = getPropertyManager().addTrackedProperty(PropertyTypes.NBT.create(
                () -> {
                    var tag = new CompoundTag();
                    tag.m_128356_("Next", nextGeneration);
                    return tag;
                },
                nbt -> nextGeneration = NbtCompat.getLongOr(nbt, "Next", 0)
        ));

        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryContractMarket(id, player.m_150109_(), (CapabilityInventory) exposeCapability(Capabilities.Item.BLOCK), getCoordsData()),
                getContainerName(TypeMachine.CONTRACT_MARKET.id())
        ));

        setTickable();
    }

    /** @return remaining ticks until the next contract will be generated. */
    public long timeUntilNext() {
        if (m_58904_() == null) {
            return 0;
        }

        // Clamped at 0, so an overdue generation reads as zero rather than negative.
        return Math.max(0, nextGeneration - m_58904_().m_46467_());
    }

    @Override
    public void tickServer() {
        // Besides the time check, generation is only attempted when ticks is a multiple of 20.
        if (m_58904_() == null || m_58904_().m_46467_() < nextGeneration || ticks % 20 != 0) {
            return;
        }

        var inv = (CapabilityInventory) exposeCapability(Capabilities.Item.BLOCK);
        var quest = Quests.randomContractQuest(m_58904_().m_213780_());

        // A null quest, like a duplicate or a full board below, returns without moving
        // nextGeneration, so another attempt follows on the next 20-tick check.
        if (quest == null) {
            return;
        }

        // free keeps the lowest empty slot index, and filled counts the non-empty slots scanned
        // before any early return.
        int free = -1;
        int filled = 0;

        for (int i = 0; i < inv.getSlots(); i++) {
            var stack = inv.getStackInSlot(i);

            if (stack.m_41619_()) {
                if (free < 0) {
                    free = i;
                }
                continue;
            }

            ++filled;

            var contract = ItemContract.contract(stack);

            // A contract is a duplicate when the "id" string inside its "Quest" compound equals
            // the chosen quest's id; a missing id reads as "" and never matches.
            if (contract != null && NbtCompat.getStringOr(NbtCompat.getCompoundOrEmpty(contract, "Quest"), "id", "")
                    .equals(quest.id.toString())) {
                return; // this quest is already on the board
            }
        }

        if (free < 0) {
            return; // no room - the delay counts as elapsed
        }

        var contract = new ItemStack(ItemRegistry.ITEM_CONTRACT.get());
        Quests.fillContract(contract, quest, m_58904_().m_213780_(), m_58904_().m_9598_());
        inv.setStackInSlot(free, contract);

        // filled excludes the new contract, hence the +1; with 3 filled slots the delay is 36000 +
        // 6000 × 4 = 60000 ticks.
        nextGeneration = m_58904_().m_46467_() + DELAY_MIN + DELAY_PER_SLOT * (filled + 1);
        m_6596_();
    }

    @Override
    public void onInventoryChange(int id, CapabilityInventory inventory) {
        // Any slot change marks the block entity as changed.
        m_6596_();
    }

    @Override
    protected void saveNbt(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveNbt(tag, provider);
        tag.m_128356_("NextContract", nextGeneration);
    }

    @Override
    protected void loadNbt(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadNbt(tag, provider);
        nextGeneration = NbtCompat.getLongOr(tag, "NextContract", 0);
    }
}
