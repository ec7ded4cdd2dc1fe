/*
 * Defines a single-use energy pack item with a two-layer tinted icon and a tooltip that shows the
 * energy it holds. ItemEnergyWeapon's reload step finds the pack in a player's inventory, adds up
 * to ENERGY to the weapon's storage and uses up one pack.
 */
package garnevex.common.item.tools.electric;

import java.util.List;

import garnevex.common.item.utils.OverdriveItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A small FE pack that reloads an empty energy weapon from the player's
 * inventory while it is being fired, consumed on use.
 */
public class ItemEnergyPack extends OverdriveItem {
    /**
     * The FE one pack adds. The reload step caps this at the weapon's free space, so with 10,000
     * FE free only 10,000 is added and the rest is lost.
     */
    public static final int ENERGY = 32_000;

    public ItemEnergyPack(Item.Properties properties) {
        super(properties, false);
    }

    @Override
    public boolean isColored() {
        return true;
    }

    @Override
    public int getNumOfLayers() {
        return 2;
    }

    @Override
    public int getColor(ItemStack stack, int index) {
        // Layer 1 gets the fixed orange-red tint. Layer 0, and any other index, stays untinted
        // white.
        return switch (index) {
            case 1 -> 0xFFE65014;
            default -> 0xFFFFFFFF;
        };
    }

    @Override
    public void appendPostSuperTooltip(ItemStack itemStack, Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.appendPostSuperTooltip(itemStack, level, list, tooltipFlag);
        list.add(Component.m_237113_(ENERGY + " FE").m_130940_(ChatFormatting.YELLOW));
        list.add(Component.m_237113_("Reloads an empty energy weapon").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
