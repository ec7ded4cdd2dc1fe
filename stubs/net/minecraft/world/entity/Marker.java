// Stand-in for Minecraft (net.minecraft): an entity that is only a position and a look.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Marker extends Entity {
    public Marker(EntityType<?> type, Level level) {
        super(type, level, UUID.randomUUID());
    }
}
