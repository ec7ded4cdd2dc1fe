// Stand-in for Minecraft (net.minecraft): an orb of experience points lying in the level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    /** The points it gives. */
    final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.f_20570_, level, UUID.randomUUID());
        m_6034_(x, y, z);
        this.value = value;
    }
}
