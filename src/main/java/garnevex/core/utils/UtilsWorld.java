package garnevex.core.utils;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** World lookups around players. */
public final class UtilsWorld
{
    /** A survival player's block reach, in blocks from the eyes. */
    private static final double REACH = 4.5;

    private UtilsWorld() {}

    /** The block the player looks at within reach, looking through fluids; null when none. */
    @Nullable
    public static BlockPos getPosFromTraceNoFluid(Player player)
    {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(REACH));
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82425_() : null;
    }
}
