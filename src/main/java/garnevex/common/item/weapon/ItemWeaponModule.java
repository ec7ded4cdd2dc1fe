/*
 * Defines a module item that holds one slot and one effect, both fixed at construction and exposed
 * through getters. Its tooltip adds the slot name and a signed percentage line for each of four
 * multipliers that is not exactly 1, coloured by whether the change helps. It then adds a line for
 * each special effect that is switched on.
 */
package garnevex.common.item.weapon;

import java.util.List;

import garnevex.common.item.utils.OverdriveItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A weapon module: fits a single slot of the weapon and carries an effect
 * that modifies how the weapon behaves.
 */
public class ItemWeaponModule extends OverdriveItem {
    private final WeaponModuleSlot slot;
    private final WeaponModuleEffect effect;

    public ItemWeaponModule(Item.Properties properties, WeaponModuleSlot slot, WeaponModuleEffect effect) {
        super(properties.m_41487_(1), false);
        this.slot = slot;
        this.effect = effect;
    }

    public WeaponModuleSlot getSlot() {
        return slot;
    }

    public WeaponModuleEffect getEffect() {
        return effect;
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level level, List<Component> tooltips, TooltipFlag flag) {
        super.appendPostSuperTooltip(stack, level, tooltips, flag);
        tooltips.add(Component.m_237113_("Module: " + slot.name().toLowerCase()).m_130940_(ChatFormatting.DARK_AQUA));

        line(tooltips, "Damage", effect.damage());
        line(tooltips, "Energy use", effect.energy());
        line(tooltips, "Fire delay", effect.cooldown());
        line(tooltips, "Range", effect.range());
        if (effect.fireSeconds() > 0)
            tooltips.add(Component.m_237113_("Sets targets on fire (" + effect.fireSeconds() + "s)").m_130940_(ChatFormatting.GOLD));
        if (effect.explosion() > 0)
            tooltips.add(Component.m_237113_("Explosive shots").m_130940_(ChatFormatting.GOLD));
        if (effect.heal() > 0)
            tooltips.add(Component.m_237113_("Heals targets instead of damaging them").m_130940_(ChatFormatting.GREEN));
        // Unlike the four multipliers above, block damage prints as its raw value, such as x1.5,
        // rather than as a percentage.
        if (effect.blockDamage() != 1.0f)
            tooltips.add(Component.m_237113_("Omni Tool mining x" + effect.blockDamage()).m_130940_(ChatFormatting.GOLD));
        if (effect.ricochets() > 0)
            tooltips.add(Component.m_237113_("Bolts bounce off blocks (" + effect.ricochets() + "x)").m_130940_(ChatFormatting.GOLD));
        // The zoom fraction is scaled by 100 and cut to an int, so 0.5 prints as "Zoom 50%
        // (sneak)".
        if (effect.zoom() > 0)
            tooltips.add(Component.m_237113_("Zoom " + (int) (effect.zoom() * 100) + "% (sneak)").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * A multiplier of exactly 1 adds no line. The label string alone picks the colour rule, so
     * callers must pass the two names tested below exactly as written.
     */
    private static void line(List<Component> tooltips, String name, float multiplier) {
        if (multiplier == 1.0f)
            return;
        // For example, 0.85 gives -15, shown as a red "Damage: -15%" but a green "Energy use:
        // -15%", while 1.25 on Fire delay gives a red "+25%". A multiplier that rounds to 0 prints
        // "0%" in green with no plus sign.
        int percent = Math.round((multiplier - 1.0f) * 100);
        // less energy and faster fire are improvements
        boolean worse = name.equals("Energy use") || name.equals("Fire delay") ? percent > 0 : percent < 0;
        tooltips.add(Component.m_237113_(name + ": " + (percent > 0 ? "+" : "") + percent + "%")
            .m_130940_(worse ? ChatFormatting.RED : ChatFormatting.GREEN));
    }
}
