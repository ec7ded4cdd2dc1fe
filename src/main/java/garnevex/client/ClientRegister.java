/*
 * Runs on the client mod bus at startup. It ties each menu type to the screen that opens it,
 * registers the particle providers and the block-entity and entity renderers, and refills a sprite
 * map whenever an atlas is stitched. Screens and item properties are queued with enqueueWork, so
 * they run on the main thread after the parallel setup. Particles and renderers are registered in
 * their own dedicated events.
 */
package garnevex.client;

import garnevex.client.particle.anomaly.ParticleGravitationalAnomaly;
import garnevex.client.particle.anomaly.ParticleStabilizerBeam;
import garnevex.client.pylon.ScreenPylon;
import garnevex.client.render.entity.MadScientistRenderer;
import garnevex.client.render.item.ClientItemProperties;
import garnevex.client.render.tile.RendererContractMarket;
import garnevex.client.render.tile.RendererFusionReactorController;
import garnevex.client.render.tile.RendererGravitationalStabilizer;
import garnevex.client.render.tile.RendererStarMap;
import garnevex.client.screen.ScreenContractMarket;
import garnevex.client.screen.ScreenAndroidSpawner;
import garnevex.client.screen.ScreenFusionReactorController;
import garnevex.client.screen.ScreenGravitationalStabilizer;
import garnevex.client.screen.ScreenStarMap;
import garnevex.common.inventory.InventoryAndroidStation;
import garnevex.common.inventory.InventoryChunkloader;
import garnevex.core.screen.types.GenericMachineScreen;
import garnevex.registry.EntityRegistry;
import garnevex.registry.MenuRegistry;
import garnevex.registry.ParticleRegistry;
import garnevex.registry.TileRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client setup: the screen of each menu, the particle providers, the block-entity and entity renderers, and the cached atlas sprites. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientRegister
{
    /** The block atlas sprites of {@link ClientReferences.AtlasTextures}, kept when the atlas is stitched. */
    public static final Map<ResourceLocation, TextureAtlasSprite> CACHED_TEXTUREATLASSPRITES = new HashMap<>();

    private ClientRegister() {}

    @SubscribeEvent
    public static void stitched(TextureStitchEvent.Post event)
    {
        // Every atlas stitch fires this event, but only the atlas whose location equals
        // TextureAtlas.f_118259_ refills the map. put replaces the entries of an earlier stitch,
        // so a resource reload does not leave old sprite objects behind.
        if (event.getAtlas().m_118330_().equals(TextureAtlas.f_118259_))
            for (ResourceLocation sprite : ClientReferences.AtlasTextures.ALL)
                CACHED_TEXTUREATLASSPRITES.put(sprite, event.getAtlas().m_118316_(sprite));
    }

    /**
     * Each menu type gets exactly one screen factory. All registrations sit in queued work because
     * the screen map is not meant to be filled from setup's parallel threads.
     */
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event)
    {
        // MenuScreens.register
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_PYLON.get(), ScreenPylon::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_CONTRACT_MARKET.get(), ScreenContractMarket::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_GRAVITATIONAL_STABILIZER.get(), ScreenGravitationalStabilizer::new));
        // machines without a screen of their own show their slots in the generic machine screen
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_CHUNKLOADER.get(),
                (InventoryChunkloader menu, Inventory inventory, Component title) -> new GenericMachineScreen<>(menu, inventory, title, 224, 176)));
        // The lambdas name the menu class so that GenericMachineScreen's type parameter can be
        // inferred. Each machine passes its own pair of numbers after the title: 224, 176 for the
        // chunkloader and 370, 260 here.
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_ANDROID_STATION.get(),
                (InventoryAndroidStation menu, Inventory inventory, Component title) -> new GenericMachineScreen<>(menu, inventory, title, 370, 260)));
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_STAR_MAP.get(), ScreenStarMap::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_ANDROID_SPAWNER.get(), ScreenAndroidSpawner::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_FUSION_REACTOR_CONTROLLER.get(), ScreenFusionReactorController::new));
        // Item property overrides are registered in the same queued work, after the screens.
        event.enqueueWork(ClientItemProperties::register);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event)
    {
        // registerSpriteSet hands each factory the sprite set of its particle type, which the
        // particle provider then draws from.
        event.registerSpriteSet(ParticleRegistry.PARTICLE_GRAVITATIONAL_ANOMALY.get(), ParticleGravitationalAnomaly.Factory::new);
        event.registerSpriteSet(ParticleRegistry.PARTICLE_STABILIZER_BEAM.get(), ParticleStabilizerBeam.Factory::new);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        // Each tile type's renderer is built from the event's context; RendererX::new matches the
        // provider's one-argument constructor.
        event.registerBlockEntityRenderer(TileRegistry.TILE_CONTRACT_MARKET.get(), RendererContractMarket::new);
        event.registerBlockEntityRenderer(TileRegistry.TILE_GRAVITATIONAL_STABILIZER.get(), RendererGravitationalStabilizer::new);
        event.registerBlockEntityRenderer(TileRegistry.TILE_STAR_MAP.get(), RendererStarMap::new);
        event.registerBlockEntityRenderer(TileRegistry.TILE_FUSION_REACTOR_CONTROLLER.get(), RendererFusionReactorController::new);
        // The mad scientist entity is the only entity given a renderer here.
        event.registerEntityRenderer(EntityRegistry.MAD_SCIENTIST.get(), MadScientistRenderer::new);
    }
}
