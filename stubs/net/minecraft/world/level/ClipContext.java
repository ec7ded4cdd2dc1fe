// Stand-in for Minecraft (net.minecraft): a ray from one point to another through the level's blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from, to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    /** Which shape of a block stops the ray (every block is a full cube here). */
    public enum Block {
        OUTLINE, COLLIDER, VISUAL
    }

    /** Which fluids stop the ray (there are none here). */
    public enum Fluid {
        NONE, ANY
    }
}
