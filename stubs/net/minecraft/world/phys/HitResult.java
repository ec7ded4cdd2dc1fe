// Stand-in for Minecraft (net.minecraft): what a ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getType */
    public abstract Type m_6662_();

    public enum Type {
        MISS, BLOCK, ENTITY
    }

    /** getLocation */
    public Vec3 m_82450_() {
        return location;
    }
}
