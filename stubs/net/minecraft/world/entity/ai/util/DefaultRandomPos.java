// Stand-in for Minecraft (net.minecraft): random places for a mob to walk to.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** getPosTowards: a random place up to horizontal blocks away (and vertical up or down) within maxAngle of the way to the
     * point */
    @Nullable
    public static Vec3 m_148412_(PathfinderMob mob, int horizontal, int vertical, Vec3 towards, double maxAngle) {
        Vec3 way = towards.m_82546_(mob.m_20182_());
        double angle = Math.atan2(way.f_82481_, way.f_82479_) + (mob.m_217043_().m_188500_() * 2 - 1) * maxAngle / 2;
        double distance = mob.m_217043_().m_188500_() * horizontal;
        return mob.m_20182_().m_82520_(Math.cos(angle) * distance, mob.m_217043_().m_188503_(2 * vertical + 1) - vertical, Math.sin(angle) * distance);
    }

    /** getPosAway: a random place up to horizontal blocks away, on the side away from the point */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        return m_148412_(mob, horizontal, vertical, mob.m_20182_().m_82546_(awayFrom).m_82549_(mob.m_20182_()), Math.PI / 2);
    }
}
