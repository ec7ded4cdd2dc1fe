package garnevex.core.android.api.perk;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.capability.types.android.AndroidData;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * An android perk that can be bought with experience levels (and items for the first level).
 */
public interface IAndroidPerk
{
    /** Every perk by its name, in the order they were made. */
    Map<String, IAndroidPerk> PERKS = new LinkedHashMap<>();

    String getName();

    /** Whether it can be selected on the ability wheel. */
    boolean showOnWheel();

    /** Whether it can be switched on and off. */
    boolean canBeToggled();

    int getMaxLevel();

    boolean isImplemented();

    /** The perk that must be owned first, or null. */
    @Nullable
    IAndroidPerk getParent();

    /** Perks that cannot be owned together with this one. */
    Iterable<IAndroidPerk> getCompetitors();

    /** Experience levels that the given level costs. */
    int getRequiredXP(ICapabilityAndroid android, int level);

    /** Items taken for the first level. */
    Iterable<ItemStack> getRequiredItems();

    /** Called once a level is bought, with the new level. */
    void onUnlock(ICapabilityAndroid android, int level);

    default ResourceLocation getIcon()
    {
        return new ResourceLocation("garnevex", "textures/gui/icon/perk/" + getName() + ".png");
    }

    default Component getDisplayName(ICapabilityAndroid android, int level)
    {
        return Component.m_237115_("perk.garnevex." + getName());
    }

    /** Whether it has a tile on the HUD: the abilities and the switches. */
    default boolean showOnPlayerHUD(ICapabilityAndroid android, int level)
    {
        return showOnWheel() || canBeToggled();
    }

    /** A switch works only while switched on. */
    default boolean isHudUsable(ICapabilityAndroid android, int level)
    {
        return !canBeToggled() || android.getPerkManager().hasPerkEnabled(this);
    }

    /** The selected ability, or a switch that is on. */
    default boolean isHudActive(ICapabilityAndroid android, int level)
    {
        return getName().equals(android.getActiveAbility()) || (canBeToggled() && android.getPerkManager().hasPerkEnabled(this));
    }

    /** Ticks until it can be used again. */
    default int getHudDelay(ICapabilityAndroid android, int level)
    {
        return android instanceof AndroidData data ? data.cooldown(this) : 0;
    }
}
