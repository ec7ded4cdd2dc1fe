/*
 * Keeps an android's perk levels by name, and the set of toggleable perks that are switched on,
 * both in insertion order. buyPerk raises levels one at a time, and togglePerk flips switches for
 * owned toggleable perks found in IAndroidPerk.PERKS. save and load move both collections to and
 * from an NBT compound.
 */
package garnevex.core.android.api.perk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import garnevex.core.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * The perks an android owns, by name with their level, and which of the toggleable ones are on.
 */
public class AndroidPerkManager
{
    private final Map<String, Integer> owned = new LinkedHashMap<>();
    private final Set<String> enabled = new LinkedHashSet<>();

    public boolean hasPerk(IAndroidPerk perk)
    {
        // Ownership means a level above 0, so a stored 0 counts as not owned.
        return getLevel(perk) > 0;
    }

    public boolean hasPerkEnabled(IAndroidPerk perk)
    {
        return hasPerk(perk) && enabled.contains(perk.getName());
    }

    public int getLevel(IAndroidPerk perk)
    {
        return owned.getOrDefault(perk.getName(), 0);
    }

    public void buyPerk(IAndroidPerk perk)
    {
        // No maximum is checked here: the first call stores 1, the next makes it 2.
        owned.merge(perk.getName(), 1, Integer::sum);
    }

    /**
     * Switches an owned, toggleable perk on or off; returns false and changes nothing for any
     * other name.
     */
    public boolean togglePerk(String name)
    {
        IAndroidPerk perk = IAndroidPerk.PERKS.get(name);
        if (perk == null || !perk.canBeToggled() || !hasPerk(perk))
            return false;
        // remove returns true when the name was on, which switches it off; otherwise the name is
        // added.
        if (!enabled.remove(name))
            enabled.add(name);
        return true;
    }

    /** Owned perk names with their levels. */
    public Map<String, Integer> getOwned()
    {
        return Collections.unmodifiableMap(owned);
    }

    public Set<String> getEnabled()
    {
        return Collections.unmodifiableSet(enabled);
    }

    public void clear()
    {
        owned.clear();
        enabled.clear();
    }

    public CompoundTag save()
    {
        CompoundTag tag = new CompoundTag();
        CompoundTag levels = new CompoundTag();
        owned.forEach(levels::m_128405_);
        tag.m_128365_("Levels", levels);
        ListTag on = new ListTag();
        enabled.forEach(name -> on.add(StringTag.m_129297_(name)));
        tag.m_128365_("Enabled", on);
        return tag;
    }

    public void load(CompoundTag tag)
    {
        // Clearing first makes load replace the state instead of merging into it.
        clear();
        CompoundTag levels = NbtCompat.getCompoundOrEmpty(tag, "Levels");
        for (String name : NbtCompat.keySet(levels))
            owned.put(name, NbtCompat.getIntOr(levels, name, 0));
        // Entries that are not strings are skipped. Names are not checked against ownership here,
        // but hasPerkEnabled still requires a level.
        for (Tag name : NbtCompat.getListOrEmpty(tag, "Enabled"))
            NbtCompat.asString(name).ifPresent(enabled::add);
    }
}
