// Stand-in for Minecraft (net.minecraft): a block's shape (kept only as its box).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    public final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return box.maxX <= box.minX || box.maxY <= box.minY || box.maxZ <= box.minZ;
    }
}
