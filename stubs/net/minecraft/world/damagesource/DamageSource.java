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

    /** getEntity: the attacker the damage is credited to */
    public Entity m_7639_() {
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + (attacker == null ? "" : " by " + attacker.m_7755_().getString()) + ")";
    }
}
