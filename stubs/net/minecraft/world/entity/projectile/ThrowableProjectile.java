// Stand-in for Minecraft (net.minecraft): a thrown projectile: each tick it hits the first entity or block on its way, then
// moves, slowed by 1% and pulled down by its gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        width = height = 0.25f;
    }

    /** getGravity */
    protected float m_7139_() {
        return 0.03f;
    }

    @Override
    public void m_8119_() {
        f_19797_++;
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entity = entityOnPath(from, to);
        if (entity != null) hit = entity;
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0, -m_7139_(), 0));
    }

    /** The nearest living entity but the owner whose box, grown by 0.3, the segment passes through. */
    private EntityHitResult entityOnPath(Vec3 from, Vec3 to) {
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        AABB path = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1);
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, path)) {
            if (e == m_19749_() || !e.m_6084_()) continue;
            Vec3 at = e.m_20191_().m_82400_(0.3).m_82371_(from, to).orElse(null);
            if (at != null && at.m_82554_(from) < bestDistance) {
                bestDistance = at.m_82554_(from);
                best = new EntityHitResult(e, at);
            }
        }
        return best;
    }
}
