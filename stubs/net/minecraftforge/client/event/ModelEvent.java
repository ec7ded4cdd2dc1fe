// Stand-in for Forge: the client's model events.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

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
}
