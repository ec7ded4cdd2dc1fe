// Stand-in for Minecraft (net.minecraft): draws one kind of entity (drawing is plain).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
