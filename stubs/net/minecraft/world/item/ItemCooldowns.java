// Stand-in for Minecraft (net.minecraft): a player's item cooldowns, counted in its ticks (the tick each ends on).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        Integer end = cooldowns.get(item);
        return end != null && end > tickCount;
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        if (ticks > 0) cooldowns.put(item, tickCount + ticks);
    }

    /** tick: runs the cooldowns down, dropping the ended ones */
    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(end -> end <= tickCount);
    }
}
