// Stand-in for Minecraft (net.minecraft): a player's item cooldowns, each running until a game time of its level.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> until = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        return player.m_9236_().m_46467_() < until.getOrDefault(item, Long.MIN_VALUE);
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) {
        until.put(item, player.m_9236_().m_46467_() + ticks);
    }
}
