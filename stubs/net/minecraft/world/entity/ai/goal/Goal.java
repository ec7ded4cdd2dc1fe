// Stand-in for Minecraft (net.minecraft): one behaviour of a mob; the goal selector starts, ticks and stops it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: whether the goal may start now */
    public abstract boolean m_8036_();

    /** canContinueToUse: whether a running goal goes on; by default while it could start */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** start */
    public void m_8056_() {}

    /** stop */
    public void m_8041_() {}

    /** tick: each tick while it runs */
    public void m_8037_() {}

    /** setFlags: what the goal holds while it runs (a goal of higher priority may take it over) */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    /** getFlags */
    public EnumSet<Flag> m_7684_() {
        return flags;
    }

    public enum Flag { MOVE, LOOK, JUMP }
}
