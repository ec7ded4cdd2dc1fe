// Stand-in for Minecraft (net.minecraft): makes an entity kind's renderer from what the client gives renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final EntityModelSet models;
        private final ItemInHandRenderer itemInHand;

        public Context(EntityModelSet models, ItemInHandRenderer itemInHand) {
            this.models = models;
            this.itemInHand = itemInHand;
        }

        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return models.m_171103_(layer);
        }

        /** getModelSet */
        public EntityModelSet m_174027_() {
            return models;
        }

        /** getItemInHandRenderer */
        public ItemInHandRenderer m_234598_() {
            return itemInHand;
        }
    }
}
