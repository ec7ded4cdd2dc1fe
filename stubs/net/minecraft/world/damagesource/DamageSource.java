// Stand-in for Minecraft (net.minecraft): the cause of some damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity attacker;

    public DamageSource(String type) {
        this(type, null);
    }

    /** attacker: the entity that caused the damage, or null */
    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** type: the damage type's id; direct: what hit (a projectile), credited to causing */
    public DamageSource(net.minecraft.core.Holder<DamageType> type, Entity direct, Entity causing) {
        this(((net.minecraft.core.Holder.Reference<DamageType>) type).m_205785_().m_135782_().toString(), causing);
    }

    /** getEntity: the attacker the damage is credited to */
    public Entity m_7639_() {
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + (attacker == null ? "" : " by " + attacker.m_7755_().getString()) + ")";
    }
}
