// Stand-in for Forge: client events for registering renderers and model layers.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    /** Fired on the mod bus while the client loads. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }

        private static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            ENTITY_RENDERERS.put(type, provider);
        }

        /** The entity renderer providers registered, by entity type. */
        public static Map<EntityType<?>, EntityRendererProvider<?>> entityProviders() {
            return ENTITY_RENDERERS;
        }

        /** The renderer providers registered, by block entity type. */
        public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers() {
            return BLOCK_ENTITY_RENDERERS;
        }
    }

    /** Fired on the mod bus while the client loads: the model layers and how to build each. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
            DEFINITIONS.put(layer, definition);
        }

        /** The layers registered, with their definitions. */
        public static Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions() {
            return DEFINITIONS;
        }
    }

    /** Fired on the mod bus once the entity renderers exist, to add layers to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, ? extends Object> skins;

        /** skins: the player renderers by skin model */
        public AddLayers(Map<String, ? extends Object> skins) {
            this.skins = skins;
        }

        public java.util.Set<String> getSkins() {
            return skins.keySet();
        }

        public Object getSkin(String skin) {
            return skins.get(skin);
        }
    }
}
