// Stand-in for Minecraft (net.minecraft): a renderer that carries layers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    /** getModel */
    M m_7200_();
}
