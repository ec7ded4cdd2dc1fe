/*
 * Debug commands under garnevex anomaly that find the gravitational anomaly nearest the executing
 * player and either report its figures or set its mass. nearest scans a square of chunks around
 * the player's chunk and skips those failing the level's m_46749_ check. Among each remaining
 * chunk's block entities it keeps the closest TileGravitationalAnomaly. info formats the anomaly's
 * mass and ranges; mass sets the mass through setMassAndSync and then reuses info, so the reply
 * shows the updated values. Both return 0 with an error when no anomaly is found.
 */
package garnevex.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.DecimalFormat;

import garnevex.common.tile.TileGravitationalAnomaly;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CommandAnomaly
{
    /**
     * Radius in chunks: the scan covers (2*4+1)^2 = 81 chunks, and the error text reports 4*16 =
     * 64 blocks.
     */
    private static final int SEARCH_CHUNKS = 4;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(Commands.m_82127_("garnevex")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("anomaly")
                        .then(Commands.m_82127_("info").executes(CommandAnomaly::info))
                        .then(Commands.m_82127_("mass").then(Commands.m_82129_("amount", LongArgumentType.longArg(0)).executes(CommandAnomaly::mass)))));
    }

    /**
     * Nearest anomaly in the loaded chunks within a few chunks of the player.
     */
    private static TileGravitationalAnomaly nearest(ServerPlayer player)
    {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos pos = player.m_20183_();
        // The arithmetic shift floors toward negative infinity, e.g. x = -37 gives chunk -3 and x
        // = 37 gives chunk 2.
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;

        TileGravitationalAnomaly best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dx = -SEARCH_CHUNKS; dx <= SEARCH_CHUNKS; dx++)
        {
            for (int dz = -SEARCH_CHUNKS; dz <= SEARCH_CHUNKS; dz++)
            {
                // Shifting back gives the chunk's minimum corner, e.g. chunk -3 maps to x = -48;
                // the player's y is reused for it.
                BlockPos corner = new BlockPos((cx + dx) << 4, pos.m_123342_(), (cz + dz) << 4);
                if (!level.m_46749_(corner)) continue;
                for (BlockEntity be : level.m_46745_(corner).m_62954_().values())
                {
                    if (be instanceof TileGravitationalAnomaly anomaly)
                    {
                        double dist = be.m_58899_().m_123331_(pos);
                        // Strict less-than keeps the first anomaly found at equal distance, in dx,
                        // then dz, then map iteration order.
                        if (dist < bestDist)
                        {
                            bestDist = dist;
                            best = anomaly;
                        }
                    }
                }
            }
        }
        // Null when no anomaly exists in any checked chunk; both callers test for it.
        return best;
    }

    private static int info(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        TileGravitationalAnomaly anomaly = nearest(c.getSource().m_81375_());
        if (anomaly == null)
        {
            c.getSource().m_81352_(Component.m_237113_("No Gravitational Anomaly within " + SEARCH_CHUNKS * 16 + " blocks"));
            return 0;
        }
        // The #.## pattern shows at most two decimals and drops trailing zeros, e.g. 3.456 prints
        // as 3.46 and 2.0 as 2.
        DecimalFormat f = new DecimalFormat("#.##");
        BlockPos pos = anomaly.m_58899_();
        String text = "Anomaly at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " +
                "Mass: " + anomaly.getMass() +
                ", Range: " + f.format(anomaly.getMaxRange()) +
                ", Brake Range: " + f.format(anomaly.getBlockBreakRange()) +
                ", Horizon: " + f.format(anomaly.getEventHorizon()) +
                ", Brake Lvl: " + f.format(anomaly.getBreakStrength()) +
                ", Suppression: " + f.format(anomaly.getSuppression());
        c.getSource().m_288197_(() -> Component.m_237113_(text), false);
        return 1;
    }

    private static int mass(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        TileGravitationalAnomaly anomaly = nearest(c.getSource().m_81375_());
        if (anomaly == null)
        {
            c.getSource().m_81352_(Component.m_237113_("No Gravitational Anomaly within " + SEARCH_CHUNKS * 16 + " blocks"));
            return 0;
        }
        // The amount argument cannot be below 0; calling info afterwards searches again and
        // replies with the new figures.
        anomaly.setMassAndSync(LongArgumentType.getLong(c, "amount"));
        return info(c);
    }
}
