/*
 * Energy storage for a weapon stack that moves the charge into a fitted battery module. When the
 * BATTERY slot of WeaponModules holds an ItemBattery, capacity comes from that battery, and reads
 * and writes of the amount go to the battery's ENERGY component. Otherwise the weapon's own ENERGY
 * component is used through ItemStackEnergy.
 */
package garnevex.common.item.tools.electric;

import java.util.ArrayList;
import java.util.List;

import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.item.weapon.WeaponModules;
import garnevex.core.compat.ItemStackEnergy;
import garnevex.registry.DataComponentRegistry;

import net.minecraft.world.item.ItemStack;

public class WeaponEnergyHandler extends ItemStackEnergy {
    private static final int BATTERY = WeaponModuleSlot.BATTERY.index();

    private WeaponEnergyHandler(ItemStack weapon, int capacity, int maxInsert, int maxExtract) {
        super(weapon, DataComponentRegistry.ENERGY, capacity, maxInsert, maxExtract);
    }

    public static WeaponEnergyHandler create(ItemStack weapon, int weaponCapacity, int maxInsert, int maxExtract) {
        ItemStack battery = fittedBattery(weapon);
        if (battery.m_41720_() instanceof ItemBattery item) {
            // A creative battery reports Integer.MAX_VALUE capacity, and the insert limit is
            // raised to match the capacity, while the extract limit stays the weapon's.
            int capacity = item.getType() == ItemBattery.BatteryType.CREATIVE ? Integer.MAX_VALUE : item.getMaxStorage();
            return new WeaponEnergyHandler(weapon, capacity, capacity, maxExtract);
        }

        return new WeaponEnergyHandler(weapon, weaponCapacity, maxInsert, maxExtract);
    }

    private static ItemStack fittedBattery(ItemStack weapon) {
        return WeaponModules.get(weapon).get(BATTERY);
    }

    @Override
    protected int getAmount() {
        ItemStack battery = fittedBattery(stack);
        if (battery.m_41720_() instanceof ItemBattery item) {
            if (item.getType() == ItemBattery.BatteryType.CREATIVE) {
                // A creative battery always reads as full, and setAmount ignores writes for it, so
                // draining never empties it.
                return Integer.MAX_VALUE;
            }
            return DataComponentRegistry.ENERGY.getOrDefault(battery, 0);
        }
        return super.getAmount();
    }

    @Override
    protected void setAmount(int newAmount) {
        // The new amount is set on a copy of the battery, placed in a new list and stored with
        // WeaponModules.set, so the change reaches the weapon only through that setter.
        List<ItemStack> modules = new ArrayList<>(WeaponModules.get(stack));
        ItemStack battery = modules.get(BATTERY);
        if (battery.m_41720_() instanceof ItemBattery item) {
            if (item.getType() == ItemBattery.BatteryType.CREATIVE) {
                return;
            }

            ItemStack charged = battery.m_41777_();
            DataComponentRegistry.ENERGY.set(charged, newAmount);
            modules.set(BATTERY, charged);
            WeaponModules.set(stack, modules);
            return;
        }

        super.setAmount(newAmount);
    }
}
