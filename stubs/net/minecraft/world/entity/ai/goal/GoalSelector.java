// Stand-in for Minecraft (net.minecraft): a mob's goals by priority (lower runs first); each flag is held by one goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
    }

    /**
     * tick: running goals that cannot go on stop; then each goal that is not running starts if it can and every flag it
     * needs is free or held by a goal of a lower priority (which stops); then the running goals tick.
     */
    public void m_25373_() {
        for (Entry entry : List.copyOf(running)) if (!entry.goal().m_8045_()) stop(entry);
        for (Entry entry : goals) {
            if (running.contains(entry) || !free(entry) || !entry.goal().m_8036_()) continue;
            for (Goal.Flag flag : entry.goal().m_7684_()) {
                Entry holder = locked.get(flag);
                if (holder != null) stop(holder);
                locked.put(flag, entry);
            }
            running.add(entry);
            entry.goal().m_8056_();
        }
        for (Entry entry : List.copyOf(running)) entry.goal().m_8037_();
    }

    private boolean free(Entry entry) {
        for (Goal.Flag flag : entry.goal().m_7684_()) {
            Entry holder = locked.get(flag);
            if (holder != null && holder.priority() <= entry.priority()) return false;
        }
        return true;
    }

    private void stop(Entry entry) {
        running.remove(entry);
        locked.values().removeIf(holder -> holder == entry);
        entry.goal().m_8041_();
    }
}
