/*
 * Defines the fixed set of android perks as static fields. Each is built by a chained Perk builder
 * whose constructor adds it to IAndroidPerk.PERKS, so once the class loads that map holds them in
 * field order. The builder methods set the wheel and toggle flags, a parent, competitors and
 * required items, and each returns the same object. Every perk here has one level and costs its xp
 * value in experience levels. On unlock a perk may switch itself on or become the active ability.
 */
package garnevex.core.android;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The android perks. Each one registers itself in {@link IAndroidPerk#PERKS} under its name.
 */
public final class PerkTree
{
    /**
     * Wheel perks can be picked on the ability wheel. The second argument is the experience-level
     * cost per level, so level 1 here costs 5.
     */
    public static final IAndroidPerk SHIELD = new Perk("shield", 5).wheel();
    /**
     * Not on the wheel; SHIELD is the perk that must be owned first.
     */
    public static final IAndroidPerk AUTO_SHIELD = new Perk("auto_shield", 8).parent(SHIELD);
    /**
     * Besides its 8 levels, the first level also takes the stack given here.
     */
    public static final IAndroidPerk CLOAK = new Perk("cloak", 8).wheel().items(new ItemStack(Items.f_42415_));
    public static final IAndroidPerk SHOCKWAVE = new Perk("shockwave", 6).wheel();
    public static final IAndroidPerk TELEPORT = new Perk("teleport", 5).wheel();
    /**
     * Both on the wheel and toggleable, so onUnlock switches it on and may also make it the active
     * ability.
     */
    public static final IAndroidPerk NIGHT_VISION = new Perk("night_vision", 3).wheel().toggle();
    public static final IAndroidPerk FLASH_COOLING = new Perk("flash_cooling", 4);
    /** Air dash and teleport are both ways to move and exclude each other. */
    public static final IAndroidPerk AIR_DASH = new Perk("air_dash", 4).competitor(TELEPORT);
    public static final IAndroidPerk MINIMAP = new Perk("minimap", 2);
    public static final IAndroidPerk ZERO_CALORIES = new Perk("zero_calories", 6);
    public static final IAndroidPerk OXYGEN = new Perk("oxygen", 3);

    /**
     * Static initializers run in text order, so TELEPORT was built before AIR_DASH existed. The
     * reverse link is added here, once both fields are set, which makes the exclusion two-way. The
     * cast reaches the builder method.
     */
    static
    {
        ((Perk) TELEPORT).competitor(AIR_DASH);
    }

    private PerkTree()
    {
    }

    /** Loads the class, which puts every perk into {@link IAndroidPerk#PERKS}. */
    public static void init()
    {
    }

    private static final class Perk implements IAndroidPerk
    {
        private final String name;
        /** Experience levels per level of the perk. */
        private final int xp;
        private IAndroidPerk parent;
        private final List<IAndroidPerk> competitors = new ArrayList<>();
        private final List<ItemStack> items = new ArrayList<>();
        private boolean wheel;
        private boolean toggle;

        Perk(String name, int xp)
        {
            this.name = name;
            this.xp = xp;
            // Registers under its name during construction; a second perk with the same name would
            // replace the first in PERKS.
            PERKS.put(name, this);
        }

        Perk wheel()
        {
            wheel = true;
            return this;
        }

        Perk toggle()
        {
            toggle = true;
            return this;
        }

        Perk parent(IAndroidPerk parent)
        {
            this.parent = parent;
            return this;
        }

        Perk competitor(IAndroidPerk competitor)
        {
            competitors.add(competitor);
            return this;
        }

        Perk items(ItemStack... stacks)
        {
            items.addAll(List.of(stacks));
            return this;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public boolean showOnWheel()
        {
            return wheel;
        }

        @Override
        public boolean canBeToggled()
        {
            return toggle;
        }

        @Override
        public int getMaxLevel()
        {
            return 1;
        }

        @Override
        public boolean isImplemented()
        {
            return true;
        }

        @Nullable
        @Override
        public IAndroidPerk getParent()
        {
            return parent;
        }

        @Override
        public Iterable<IAndroidPerk> getCompetitors()
        {
            return competitors;
        }

        @Override
        public int getRequiredXP(ICapabilityAndroid android, int level)
        {
            // Linear cost: at level 1, the only level, CLOAK costs 8 × 1 = 8.
            return xp * level;
        }

        @Override
        public Iterable<ItemStack> getRequiredItems()
        {
            return items;
        }

        /** A first toggleable level starts switched on; a wheel perk is selected when none is. */
        @Override
        public void onUnlock(ICapabilityAndroid android, int level)
        {
            // togglePerk refuses perks not yet owned and flips the state. This switch-on therefore
            // works only after the level is bought and while the perk is off.
            if (level == 1 && toggle)
                android.getPerkManager().togglePerk(name);
            if (wheel && android.getActiveAbility().isEmpty())
                android.setActiveAbility(name);
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
}
