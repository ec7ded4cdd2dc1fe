package garnevex.common.item.tools.electric;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;

/**
 * The base stats of an energy weapon, before its modules: energy, damage, timing in ticks, range
 * in blocks, bolt colour (RGB), zoom (0 for none), heat and accuracy rules, and the shot sound.
 */
public record WeaponStats(int capacity, float damage, int energyPerShot, int cooldown, float range, int color,
                          float zoom, float maxHeat, int shots, float boltSize, float knockback, float speed,
                          Accuracy accuracy, Heat heat, Supplier<SoundEvent> sound) {
    /**
     * Spread of a shot in degrees: the hip or the aimed spread, plus up to heatSpread more as heat
     * climbs to maxHeat.
     */
    public record Accuracy(float hip, float aimed, float heatSpread) {
        public float spread(float heat, float maxHeat, boolean aiming) {
            return (aiming ? aimed : hip) + heatSpread * Mth.m_14036_(heat / maxHeat, 0, 1);
        }
    }

    /** Heat a shot adds: perShot, more by growth times the share of maxHeat already reached. */
    public record Heat(float perShot, float growth) {
        public float next(float heat, float maxHeat) {
            return heat + perShot * (1 + growth * Mth.m_14036_(heat / maxHeat, 0, 1));
        }
    }
}
