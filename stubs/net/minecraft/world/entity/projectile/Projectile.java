// Stand-in for Minecraft (net.minecraft): a projectile: its owner, its launch and what it does on a hit.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level, UUID.randomUUID());
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /** getOwner */
    public Entity m_19749_() {
        return owner;
    }

    /** shoot: along the direction at this speed, each axis off by a Gaussian of 0.0075 x inaccuracy */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 d = new Vec3(x, y, z).m_82541_();
        d = d.m_82520_(m_217043_().m_188583_() * 0.0075 * inaccuracy, m_217043_().m_188583_() * 0.0075 * inaccuracy,
                m_217043_().m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(d);
        m_146922_((float) (Mth.m_14136_(d.f_82479_, d.f_82481_) * 180 / Math.PI));
        m_146926_((float) (Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 180 / Math.PI));
    }

    /** onHit: to onHitEntity or onHitBlock */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entity) m_5790_(entity);
        else if (result instanceof BlockHitResult block && result.m_6662_() == HitResult.Type.BLOCK) m_8060_(block);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {}

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {}
}
