// Stand-in for Minecraft (net.minecraft): an entity in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid;
    protected Level level;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getName */
    public abstract Component m_7755_();

    /** sendSystemMessage: ignored by entities that are not players */
    public void m_213846_(Component message) {}
}
