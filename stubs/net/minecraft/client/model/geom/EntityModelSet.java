// Stand-in for Minecraft (net.minecraft): the entity model layers mods registered, baked on request.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        java.util.function.Supplier<LayerDefinition> definition = EntityRenderersEvent.RegisterLayerDefinitions.definitions().get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.get().m_171564_();
    }
}
