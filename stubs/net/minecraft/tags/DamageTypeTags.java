// Stand-in for Minecraft (net.minecraft): the vanilla tags of damage types, with the vanilla members they hold.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /** IS_PROJECTILE */
    public static final TagKey<DamageType> f_268524_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("is_projectile"));
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("is_explosion"));
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_invulnerability"));

    /** The vanilla damage types in each tag (mods add theirs in data files). */
    static final Map<TagKey<DamageType>, Set<String>> VANILLA = Map.of(
            f_268524_, Set.of("arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "wither_skull", "thrown", "fireworks"),
            f_268415_, Set.of("explosion", "player_explosion", "fireworks", "bad_respawn_point"),
            f_268738_, Set.of("fell_out_of_world", "generic_kill"));

    /** Whether the damage type with this id is in the tag. */
    public static boolean contains(TagKey<DamageType> tag, ResourceLocation type) {
        return type.m_135827_().equals("minecraft") && VANILLA.getOrDefault(tag, Set.of()).contains(type.m_135815_()) || tag.contains(type);
    }
}
