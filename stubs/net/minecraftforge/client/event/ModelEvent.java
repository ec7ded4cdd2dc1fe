// Stand-in for Forge: the client's model events.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
    /** Fired on each mod's bus while the client loads: the mod names its geometry loaders. */
    public static class RegisterGeometryLoaders extends ModelEvent {
        private static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new HashMap<>();
        private final String modId;

        public RegisterGeometryLoaders(String modId) {
            this.modId = modId;
        }

        /** The loader reads the model JSONs whose "loader" is modid:name. */
        public void register(String name, IGeometryLoader<?> loader) {
            LOADERS.put(new ResourceLocation(modId, name), loader);
        }
    }

    /** Fired on the mod buses while the client loads models: the mod asks for standalone models to be baked. */
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ResourceLocation> models = new LinkedHashSet<>();

        public void register(ResourceLocation model) {
            models.add(model);
        }

        public Set<ResourceLocation> models() {
            return models;
        }
    }

    /** Fired on the mod buses once every model is baked: the mod may replace models in the map. */
    public static class ModifyBakingResult extends ModelEvent {
        private final Map<ResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ResourceLocation, BakedModel> getModels() {
            return models;
        }
    }
}
