// Stand-in for Minecraft (net.minecraft): the entity model layers mods registered, baked on request; the vanilla layers are
// not modelled here and bake empty.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        java.util.function.Supplier<LayerDefinition> definition = EntityRenderersEvent.RegisterLayerDefinitions.definitions().get(layer);
        return definition == null ? new ModelPart() : definition.get().m_171564_();
    }
}
