// Stand-in for Minecraft (net.minecraft): an integer vector (an offset between block positions).
package net.minecraft.core;

public class Vec3i {
    final int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_() {
        return x;
    }

    /** getY */
    public int m_123342_() {
        return y;
    }

    /** getZ */
    public int m_123343_() {
        return z;
    }

    /** multiply */
    public Vec3i m_142393_(int factor) {
        return new Vec3i(x * factor, y * factor, z * factor);
    }

    /** offset */
    public Vec3i m_121955_(Vec3i o) {
        return new Vec3i(x + o.x, y + o.y, z + o.z);
    }
}
