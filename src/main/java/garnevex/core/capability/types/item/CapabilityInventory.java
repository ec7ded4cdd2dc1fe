/*
 * Keeps a machine's stacks in a fixed-size list and divides it by counts taken from the end: the
 * last upgrades slots hold upgrades, the energyOutputSlots just before them are charging slots,
 * and the rest are general slots. Builder-style setters configure it after construction. Every
 * write through setStackInSlot, and so through insertItem and extractItem, calls
 * onContentsChanged, which tells the owner and marks the sync property dirty. serializeNBT stores
 * only non-empty slots with their index, and deserializeNBT clears every slot before restoring
 * them.
 */
package garnevex.core.capability.types.item;

import java.util.List;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import garnevex.common.item.ItemUpgrade;
import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Item slots of a machine, laid out as: general slots, then the energy output (charging) slots,
 * then the upgrade slots at the end. The in/out flags gate insertItem/extractItem, which is what
 * other blocks use; the menu's slots go through getStackInSlot/setStackInSlot.
 */
public class CapabilityInventory implements IItemHandlerModifiable
{
    private final NonNullList<ItemStack> items;
    private final boolean canInsert;
    private final boolean canExtract;
    private int energyOutputSlots;
    /**
     * Count of slots at the end of the list; energyOutputSlots counts the slots just before them.
     */
    private int upgrades;
    /** Slots from 0 that other blocks may insert into; -1 for every slot. */
    private int inputs = -1;
    private ItemUpgrade.UpgradeType[] validUpgrades = new ItemUpgrade.UpgradeType[0];
    @Nullable
    private BiPredicate<Integer, ItemStack> validator;
    @Nullable
    private GenericMachineTile owner;
    @Nullable
    private Property<CompoundTag> property;

    /** No slots: for menus whose slots hold something else. */
    public static final CapabilityInventory EMPTY = new CapabilityInventory(0, false, false);

    public CapabilityInventory(int size, boolean canInsert, boolean canExtract)
    {
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
        this.canInsert = canInsert;
        this.canExtract = canExtract;
    }

    public CapabilityInventory setEnergyOutputSlots(int count)
    {
        this.energyOutputSlots = count;
        return this;
    }

    public CapabilityInventory setInputs(int count)
    {
        this.inputs = count;
        return this;
    }

    public CapabilityInventory setUpgrades(int count)
    {
        this.upgrades = count;
        return this;
    }

    public CapabilityInventory setValidUpgrades(ItemUpgrade.UpgradeType[] types)
    {
        this.validUpgrades = types;
        return this;
    }

    /** Decides which stacks each slot accepts through insertItem. */
    public CapabilityInventory setValidator(BiPredicate<Integer, ItemStack> validator)
    {
        this.validator = validator;
        return this;
    }

    /** The owner hears of every change through onInventoryChange. */
    public CapabilityInventory setOwner(GenericMachineTile owner)
    {
        this.owner = owner;
        return this;
    }

    /** The property that syncs this inventory; it is marked dirty on every change. */
    public CapabilityInventory setPropertyManager(Property<CompoundTag> property)
    {
        this.property = property;
        return this;
    }

    public NonNullList<ItemStack> getItems()
    {
        return items;
    }

    /**
     * With 10 slots, 2 upgrades and 1 energy output slot this gives 7, so slot 7 charges and slots
     * 8 and 9 hold upgrades.
     */
    private int energyOutputStart()
    {
        return items.size() - upgrades - energyOutputSlots;
    }

    public boolean isEnergyOutputSlot(int slot)
    {
        return slot >= energyOutputStart() && slot < items.size() - upgrades;
    }

    public boolean isUpgradeSlot(int slot)
    {
        return slot >= items.size() - upgrades;
    }

    /**
     * A view backed by the list, so writing through it changes the slots without calling
     * onContentsChanged.
     */
    public List<ItemStack> getEnergyOutputItems()
    {
        return items.subList(energyOutputStart(), items.size() - upgrades);
    }

    public ItemUpgrade.UpgradeType[] getValidUpgrades()
    {
        return validUpgrades;
    }

    /** Number of upgrades of the type in the upgrade slots. */
    public int getUpgradeCount(ItemUpgrade.UpgradeType type)
    {
        int count = 0;
        // Adds stack sizes, not slots, so one slot holding 3 upgrades of the type counts as 3.
        for (int slot = items.size() - upgrades; slot < items.size(); slot++)
            if (items.get(slot).m_41720_() instanceof ItemUpgrade upgrade && upgrade.type == type)
                count += items.get(slot).m_41613_();
        return count;
    }

    public void onContentsChanged(int slot)
    {
        if (owner != null)
            owner.onInventoryChange(slot, this);
        if (property != null)
            property.markDirty();
    }

    @Override
    public int getSlots()
    {
        return items.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot)
    {
        return items.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack)
    {
        items.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
    {
        // Returning the stack unchanged means nothing was accepted. That happens when insertion is
        // off, the stack is empty, the slot lies past the input range, or the validator refuses
        // it.
        if (!canInsert || stack.m_41619_() || (inputs >= 0 && slot >= inputs) || !isItemValid(slot, stack))
            return stack;
        ItemStack existing = items.get(slot);
        // Room is the smaller of the slot limit and the stack's own maximum, minus what the slot
        // already holds: limit 64, maximum 16 and 10 already there leaves 6.
        int room = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_())
        {
            // isSameItemSameTags
            if (!ItemStack.m_150942_(existing, stack))
                return stack;
            room -= existing.m_41613_();
        }
        int moved = Math.min(room, stack.m_41613_());
        // Zero or less means the slot is already full.
        if (moved <= 0)
            return stack;
        if (!simulate)
        {
            // Copying the incoming stack keeps its item and tags, which match the existing stack,
            // and the count becomes existing plus moved.
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(existing.m_41613_() + moved);
            setStackInSlot(slot, placed);
        }
        // Computed even when simulating, so callers see the remainder while the slot stays as it
        // was.
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate)
    {
        ItemStack existing = items.get(slot);
        if (!canExtract || amount <= 0 || existing.m_41619_())
            return ItemStack.f_41583_;
        ItemStack taken = existing.m_41777_();
        // Asking for more than the slot holds takes the whole stack.
        taken.m_41764_(Math.min(amount, existing.m_41613_()));
        if (!simulate)
        {
            ItemStack rest = existing.m_41777_();
            rest.m_41774_(taken.m_41613_());
            // An emptied slot gets the shared empty stack rather than a zero-count copy.
            setStackInSlot(slot, rest.m_41619_() ? ItemStack.f_41583_ : rest);
        }
        return taken;
    }

    @Override
    public int getSlotLimit(int slot)
    {
        // A flat 64 for every slot; insertItem further limits it by the stack's own maximum.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack)
    {
        // With no validator set, every stack is accepted.
        return validator == null || validator.test(slot, stack);
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries)
    {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++)
        {
            if (items.get(slot).m_41619_())
                continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Slot", slot);
            items.get(slot).m_41739_(entry);
            list.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", list);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag)
    {
        // Clearing first means slots missing from the tag end up empty instead of keeping their
        // old contents.
        for (int slot = 0; slot < items.size(); slot++)
            items.set(slot, ItemStack.f_41583_);
        for (Tag t : NbtCompat.getListOrEmpty(tag, "Items"))
        {
            if (t instanceof CompoundTag entry)
            {
                int slot = NbtCompat.getIntOr(entry, "Slot", -1);
                // Entries without a Slot (read as -1) or with an index past this inventory's size
                // are skipped.
                if (slot >= 0 && slot < items.size())
                    items.set(slot, ItemStack.m_41712_(entry));
            }
        }
    }
}
