package garnevex.client.android;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client mirror of the synced android visual bits, keyed by entity id. Also registers the android
 * player render layers.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class AndroidVisuals {

    private AndroidVisuals() {
    }

    private static final Map<Integer, Integer> BY_ENTITY = new HashMap<>();
    private static ClientLevel lastLevel = null;

    /**
     * Applies the synced visual bits of the given entity.
     */
    public static void set(int entityId, int visuals) {
        // The level is checked before writing, so a value arriving in a new level before the next
        // tick is not wiped by that tick's clear.
        checkLevel();
        // Zero removes the entry, so the map only holds entities with some bit set, and get still
        // reports 0 for them.
        if (visuals == 0)
            BY_ENTITY.remove(entityId);
        else
            BY_ENTITY.put(entityId, visuals);
    }

    /**
     * The given entity's current android visual bits ({@code 0} if none).
     */
    public static int get(int entityId) {
        return BY_ENTITY.getOrDefault(entityId, 0);
    }

    public static boolean has(Entity entity, int bit) {
        return (get(entity.m_19879_()) & bit) != 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        checkLevel();
    }

    /**
     * A different level means different entity ids: start fresh.
     */
    private static void checkLevel() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Going to no level keeps the map, and the clear happens on the next different non-null
        // level. The first level seen clears nothing.
        if (level != null && level != lastLevel) {
            if (lastLevel != null)
                BY_ENTITY.clear();
            lastLevel = level;
        }
    }

    @Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Layers {
        private Layers() {
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(AndroidPartsLayer.LAYER, AndroidPartsLayer::createLayer);
            event.registerLayerDefinition(AndroidPartsLayer.LAYER_RANGED, AndroidPartsLayer::createRangedLayer);
        }

        /**
         * Adds the tritanium spine and worn-part layers to every player renderer (default and slim skins).
         */
        @SubscribeEvent
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            for (String skin : event.getSkins()) {
                // Both layers are added to every player skin renderer the event offers.
                if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                    renderer.m_115326_(new TritaniumSpineLayer(renderer));
                    renderer.m_115326_(new AndroidPartsLayer(renderer));
                }
            }
        }
    }
}
