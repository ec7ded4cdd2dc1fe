// Stand-in for Minecraft (net.minecraft): the model an entity is drawn with (drawing is plain).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
