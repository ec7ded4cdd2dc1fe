// Stand-in for Minecraft (net.minecraft): an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * This box matches Minecraft's except for clip, which here yields the start of a segment that
 * begins inside; Minecraft's clip finds only face crossings and gives empty then.
 */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    /** The box of one block. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** inflate */
    public AABB m_82400_(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    /** minmax: the box holding both */
    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
    }

    /** intersects */
    public boolean m_82381_(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** clip: where the segment first enters the box (its start when it starts inside), if it meets it */
    public java.util.Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - a[0], to.f_82480_ - a[1], to.f_82481_ - a[2]};
        double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (a[i] < min[i] || a[i] > max[i]) return java.util.Optional.empty();
                continue;
            }
            double t1 = (min[i] - a[i]) / d[i], t2 = (max[i] - a[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter > exit ? java.util.Optional.empty() : java.util.Optional.of(new Vec3(a[0] + d[0] * enter, a[1] + d[1] * enter, a[2] + d[2] * enter));
    }

    /** move */
    public AABB m_82383_(Vec3 by) {
        return new AABB(minX + by.f_82479_, minY + by.f_82480_, minZ + by.f_82481_, maxX + by.f_82479_, maxY + by.f_82480_, maxZ + by.f_82481_);
    }

    /** inflate per axis */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    /** contains */
    public boolean m_82390_(Vec3 point) {
        return point.f_82479_ >= minX && point.f_82479_ < maxX && point.f_82480_ >= minY && point.f_82480_ < maxY && point.f_82481_ >= minZ && point.f_82481_ < maxZ;
    }
}
