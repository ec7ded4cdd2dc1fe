package garnevex.core.android;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

/**
 * The mod's damage types; each is defined in data/garnevex/damage_type/.
 */
public final class MODamageTypes
{
    public static final ResourceKey<DamageType> ANDROID_SHOCKWAVE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("garnevex", "android_shockwave"));

    private MODamageTypes()
    {
    }

    /** Damage of the given type, caused by the attacker. */
    public static DamageSource source(RegistryAccess registries, ResourceKey<DamageType> type, @Nullable Entity attacker)
    {
        return new DamageSource(registries.m_175515_(Registries.f_268580_).m_246971_(type), attacker);
    }
}
