/*
 * Defines an OverdriveItem whose stack carries FE. Each getEnergyCap call builds a new
 * ItemStackEnergyStorage over the stack with this item's capacity and receive/extract flags, so
 * the item itself keeps no charge. The tooltip adds a stored/maximum line after the description
 * line.
 */
package garnevex.common.item.tools.electric;

import java.util.List;

import javax.annotation.Nullable;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.itemstack.ItemStackEnergyStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** An item that stores FE in its stack. */
public class ItemElectric extends OverdriveItem
{
    private final int capacity;
    private final boolean canReceive;
    private final boolean canExtract;

    public ItemElectric(Item.Properties properties, boolean hasDescription, int capacity, boolean canReceive, boolean canExtract)
    {
        super(properties, hasDescription);
        this.capacity = capacity;
        this.canReceive = canReceive;
        this.canExtract = canExtract;
    }

    /** A storage over the stack: each change is written back to it. */
    public CapabilityEnergyStorage createEnergyStorage(ItemStack stack)
    {
        return new ItemStackEnergyStorage(stack, capacity, canReceive, canExtract);
    }

    public CapabilityEnergyStorage getEnergyCap(ItemStack stack)
    {
        // Goes through createEnergyStorage, so a subclass that overrides it changes what
        // getEnergyCap and the tooltip read.
        return createEnergyStorage(stack);
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag)
    {
        // The super call comes first, so the description line stays above the energy line.
        super.appendPostSuperTooltip(stack, level, tooltips, flag);
        CapabilityEnergyStorage energy = getEnergyCap(stack);
        // With 1000 of 5000 stored, this adds "1000 / 5000 FE" in yellow.
        tooltips.add(Component.m_237113_(energy.getEnergyStored() + " / " + energy.getMaxEnergyStored() + " FE").m_130940_(ChatFormatting.YELLOW));
    }
}
