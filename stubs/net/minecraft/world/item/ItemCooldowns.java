// Stand-in for Minecraft (net.minecraft): a player's item cooldowns, counted in its ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return m_41521_(item, 0) > 0;
    }

    /** getCooldownPercent: the share of the cooldown still to run */
    public float m_41521_(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0;
        return Math.max(0, (c[1] - (tickCount + partialTick)) / (c[1] - c[0]));
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        if (ticks > 0) cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    /** tick: runs the cooldowns down, dropping the ended ones */
    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
