// Stand-in for Minecraft (net.minecraft): moves a mob to a target. Path finding is plain: it walks straight there,
// speedModifier / 4 blocks a tick, through anything.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** moveTo a point */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        target = new Vec3(x, y, z);
        speed = speedModifier / 4;
        return true;
    }

    /** isDone: no target left */
    public boolean m_26571_() {
        return target == null;
    }

    /** stop */
    public void m_26573_() {
        target = null;
    }

    /** tick: one step toward the target */
    public void m_7638_() {
        if (target == null) return;
        Vec3 d = target.m_82546_(mob.m_20182_());
        double length = d.m_82553_();
        Vec3 next = length <= speed ? target : mob.m_20182_().m_82549_(d.m_82490_(speed / length));
        mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (next == target) target = null;
    }
}
