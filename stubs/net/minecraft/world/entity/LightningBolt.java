// Stand-in for Minecraft (net.minecraft): a lightning bolt.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<LightningBolt> type, Level level) {
        super(type, level, UUID.randomUUID());
    }
}
