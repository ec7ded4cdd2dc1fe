/*
 * Slows a player on each tick while the dampening config flag is on and the player has an
 * equalizer.
 */
package garnevex.common.event;

import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.core.config.GarneVexConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex")
public class EqualizerEvents
{
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Acts only in the START phase, so motion is scaled once per tick.
        if (event.phase != TickEvent.Phase.START)
            return;
        Player player = event.player;
        // Skipped when the flag f_35935_ from m_150110_() is set.
        if (GarneVexConfig.EQUALIZER_DAMPEN_MOVEMENT.get()
                && !player.m_150110_().f_35935_
                && TileGravitationalAnomaly.playerHasEqualizer(player))
        {
            Vec3 motion = player.m_20184_();
            // The first and third components are halved; the second is scaled by 0.9 only when
            // positive. Example: (1.0, 0.4, -2.0) becomes (0.5, 0.36, -2.0 * 0.5 = -1.0).
            player.m_20334_(motion.f_82479_ * 0.5, motion.f_82480_ > 0 ? motion.f_82480_ * 0.9 : motion.f_82480_, motion.f_82481_ * 0.5);
        }
    }
}
