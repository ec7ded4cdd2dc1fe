// Stand-in for Minecraft (net.minecraft): the cause of some damage.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /** The id of the damage type, e.g. minecraft:arrow. */
    private final ResourceLocation type;
    private final Entity attacker;

    public DamageSource(String type) {
        this(type, null);
    }

    /** attacker: the entity that caused the damage, or null */
    public DamageSource(String type, Entity attacker) {
        this.type = new ResourceLocation(type);
        this.attacker = attacker;
    }

    /** A damage type of a registry, caused by the entity (or null). */
    public DamageSource(Holder<DamageType> type, Entity attacker) {
        this(((Holder.Reference<DamageType>) type).key().m_135782_().toString(), attacker);
    }

    /** getEntity: the attacker the damage is credited to */
    public Entity m_7639_() {
        return attacker;
    }

    /** getDirectEntity: what hit; the stand-in's damage has no projectile, so the attacker */
    public Entity m_7640_() {
        return attacker;
    }

    /** is: whether the damage type is in the tag */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return DamageTypeTags.contains(tag, type);
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.m_135815_() + (attacker == null ? "" : " by " + attacker.m_7755_().getString()) + ")";
    }
}
