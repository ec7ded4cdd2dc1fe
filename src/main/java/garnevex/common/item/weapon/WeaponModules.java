/*
 * Reads and writes the module stacks kept in the weapon-modules component and reduces the
 * installed modules to one effect. get returns exactly SLOTS entries; effects walks them, and
 * combined folds those effects into a single WeaponModuleEffect.
 */
package garnevex.common.item.weapon;

import java.util.ArrayList;
import java.util.List;

import garnevex.registry.DataComponentRegistry;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * The module rack stored on a weapon, read as a fixed-size, slot-ordered list
 * (empty stacks for empty slots).
 */
public final class WeaponModules {
    public static final int SLOTS = WeaponModuleSlot.values().length;

    private WeaponModules() {}

    public static NonNullList<ItemStack> get(ItemStack weapon) {
        // Starts from SLOTS empty stacks and overlays stored entries by index. A shorter stored
        // list leaves the tail empty, and entries beyond SLOTS are dropped.
        NonNullList<ItemStack> modules = NonNullList.m_122780_(SLOTS, ItemStack.f_41583_);
        List<ItemStack> stored = DataComponentRegistry.WEAPON_MODULES.get(weapon);
        if (stored != null)
            for (int i = 0; i < Math.min(SLOTS, stored.size()); i++)
                modules.set(i, stored.get(i));
        return modules;
    }

    public static void set(ItemStack weapon, List<ItemStack> modules) {
        // When every stack passes m_41619_, the component is removed instead, so an all-empty rack
        // leaves no component. Otherwise the m_41777_ result of each stack is stored.
        if (modules.stream().allMatch(ItemStack::m_41619_))
            DataComponentRegistry.WEAPON_MODULES.remove(weapon);
        else {
            List<ItemStack> copies = new ArrayList<>();
            modules.forEach(s -> copies.add(s.m_41777_()));
            DataComponentRegistry.WEAPON_MODULES.set(weapon, copies);
        }
    }

    /** The effects of the modules actually installed, in slot order. */
    public static List<WeaponModuleEffect> effects(ItemStack weapon) {
        List<WeaponModuleEffect> effects = new ArrayList<>();
        // Empty slots and stacks of any other item are skipped, so the result can be shorter than
        // SLOTS.
        for (ItemStack module : get(weapon))
            if (module.m_41720_() instanceof ItemWeaponModule item)
                effects.add(item.getEffect());
        return effects;
    }

    /** All installed modules folded into one effect. */
    public static WeaponModuleEffect combined(ItemStack weapon) {
        // Each start value is neutral for its rule, so a weapon without modules gets a neutral
        // effect with color -1. Multipliers multiply (damage 1.2 and 1.5 give 1.8), and fire time
        // and zoom keep the maximum. Explosion, heal, ricochets and hip spread add, and a later
        // slot's non-negative color replaces an earlier one.
        float damage = 1, energy = 1, cooldown = 1, range = 1, explosion = 0, heal = 0, blockDamage = 1;
        float zoom = 0, zoomedAccuracy = 1, hipAccuracy = 1, hipSpread = 0;
        int fire = 0, ricochets = 0, color = -1;
        for (WeaponModuleEffect e : effects(weapon)) {
            damage *= e.damage();
            energy *= e.energy();
            cooldown *= e.cooldown();
            range *= e.range();
            fire = Math.max(fire, e.fireSeconds());
            explosion += e.explosion();
            heal += e.heal();
            blockDamage *= e.blockDamage();
            ricochets += e.ricochets();
            zoom = Math.max(zoom, e.zoom());
            zoomedAccuracy *= e.zoomedAccuracy();
            hipAccuracy *= e.hipAccuracy();
            hipSpread += e.hipSpread();
            if (e.color() >= 0)
                color = e.color();
        }
        return new WeaponModuleEffect(damage, energy, cooldown, range, fire, explosion, heal, blockDamage,
            ricochets, zoom, zoomedAccuracy, hipAccuracy, hipSpread, color);
    }
}
