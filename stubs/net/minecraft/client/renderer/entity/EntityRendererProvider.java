// Stand-in for Minecraft (net.minecraft): makes an entity kind's renderer from what the client gives renderers.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.EntityRenderersEvent;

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

        /** bakeLayer: a layer mods registered; the vanilla layers are not modelled, each bakes to an empty part */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            if (layer.model().m_135827_().equals("minecraft") && !EntityRenderersEvent.RegisterLayerDefinitions.definitions().containsKey(layer))
                return new ModelPart(0, PartPose.f_171404_, Map.of());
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
