/*
 * Turns an item stack into the float that item models read as their "charge" property. Batteries
 * and matter containers report their fill as a step index, and flash drives report whether their
 * tag holds "block_pos". Phasers report their power level, matter scanners report whether they are
 * powered, and any other item yields 0.
 */
package garnevex.client.render.item;

import garnevex.common.item.tools.ItemMatterContainer;
import garnevex.common.item.tools.ItemNetworkFlashDrive;
import garnevex.common.item.tools.ItemTransporterFlashdrive;
import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.common.item.tools.electric.ItemMatterScanner;
import garnevex.common.item.tools.electric.ItemPhaser;
import garnevex.core.capability.GarneVexCapabilities;
import garnevex.core.capability.types.matter.ICapabilityMatterStorage;
import garnevex.core.compat.Caps;
import garnevex.core.utils.UtilsItem;
import garnevex.core.utils.UtilsNbt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;

public final class ChargeItemProperty {
    public static final ResourceLocation ID = new ResourceLocation("garnevex", "charge");

    private ChargeItemProperty() {
    }
    public static float value(ItemStack stack) {
        if (stack.m_41720_() instanceof ItemBattery) {
            IEnergyStorage energy = UtilsItem.getEnergyCap(stack);
            // A missing energy capability or a zero capacity gives 0, which also avoids dividing
            // by zero; the cast to double keeps the ratio from being truncated to 0 by integer
            // division.
            return energy != null && energy.getMaxEnergyStored() > 0
                    ?  steps((double) energy.getEnergyStored() / energy.getMaxEnergyStored(), 5)
                    : 0;
        }
        if (stack.m_41720_() instanceof ItemMatterContainer) {
            ICapabilityMatterStorage storage = Caps.get(stack, GarneVexCapabilities.MATTER_STORAGE_ITEM);
            // Matter containers get the same guard but use 8 steps instead of 5.
            return storage == null || storage.getMaxMatterStored() <= 0.0
                    ? 0
                    : steps(storage.getMatterStored() / storage.getMaxMatterStored(), 8);
        }
        if (stack.m_41720_() instanceof ItemTransporterFlashdrive || stack.m_41720_() instanceof ItemNetworkFlashDrive) {
            return UtilsNbt.readTag(stack).m_128441_("block_pos") ? 1 : 0;
        }
        if (stack.m_41720_() instanceof ItemPhaser) {
            return ItemPhaser.getPowerLevel(stack);
        }
        if (stack.m_41720_() instanceof ItemMatterScanner scanner) {
            return scanner.isPowered(stack) ? 1 : 0;
        }
        return 0;
    }
    /**
     * Maps a fill ratio to 0..steps: 0 only when empty, at least 1 for any positive amount, and
     * steps when full. For example, with 5 steps a ratio of 0.5 gives floor(2.5)+1 = 3, and a
     * ratio of 1.0 gives 6, clamped to 5.
     */
    private static int steps(double ratio, int steps) {
        return ratio <= 0 ? 0 : Math.max(1, Math.min(steps, (int) Math.floor(ratio * steps) + 1));
    }
}
