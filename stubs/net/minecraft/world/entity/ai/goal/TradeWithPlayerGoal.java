// Stand-in for Minecraft (net.minecraft): a villager stands still while a player near it trades; the trade ends when
// the goal does.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public class TradeWithPlayerGoal extends Goal {
    private final AbstractVillager mob;

    public TradeWithPlayerGoal(AbstractVillager mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        Player player = mob.m_7962_();
        return mob.m_6084_() && player != null && mob.m_20280_(player) <= 16;
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        mob.m_7189_(null);
    }
}
