package garnevex.common.item.weapon;

/**
 * What a module does to its weapon. Multipliers (damage, energy, cooldown, range, blockDamage,
 * zoomedAccuracy, hipAccuracy) are neutral at 1; the rest are neutral at 0, and the colour at -1
 * (none).
 */
public record WeaponModuleEffect(float damage, float energy, float cooldown, float range, int fireSeconds,
                                 float explosion, float heal, float blockDamage, int ricochets, float zoom,
                                 float zoomedAccuracy, float hipAccuracy, float hipSpread, int color) {}
