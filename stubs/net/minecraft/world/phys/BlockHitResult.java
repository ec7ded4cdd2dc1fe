// Stand-in for Minecraft (net.minecraft): a ray's hit on a block face (or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private boolean miss;

    /** inside: the ray started in the block (not kept) */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.direction = direction;
        this.pos = pos;
    }

    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        BlockHitResult result = new BlockHitResult(location, direction, pos, false);
        result.miss = true;
        return result;
    }

    /** getBlockPos */
    public BlockPos m_82425_() {
        return pos;
    }

    /** getDirection: the face hit */
    public Direction m_82434_() {
        return direction;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
