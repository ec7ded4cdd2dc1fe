/*
 * Forge builds the mod through this constructor. It hooks each deferred registry onto the mod
 * event bus, registers the common, client and startup config specs under their file names, and
 * sets up the network channel and the perk tree. It also puts the command listener on the
 * game-wide bus.
 */
package garnevex;

import garnevex.core.android.PerkTree;
import garnevex.core.command.CommandAndroid;
import garnevex.core.command.CommandAnomaly;
import garnevex.core.command.CommandGalaxy;
import garnevex.core.command.CommandQuest;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.packet.NetworkHandler;
import garnevex.registry.BlockRegistry;
import garnevex.registry.EntityRegistry;
import garnevex.registry.FeatureRegistry;
import garnevex.registry.ItemRegistry;
import garnevex.registry.MenuRegistry;
import garnevex.registry.ParticleRegistry;
import garnevex.registry.SoundRegistry;
import garnevex.registry.TileRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. Forge constructs it with the mod's loading context; it registers the
 * registries, the config specs, the network channel and the commands.
 */
@Mod(GarneVex.MOD_ID)
public class GarneVex
{
    public static final String MOD_ID = "garnevex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public GarneVex(FMLJavaModLoadingContext context)
    {
        // Deferred registries must be attached to the mod bus during construction so their entries
        // exist when the registry events fire. FeatureRegistry contributes two of them.
        IEventBus modBus = context.getModEventBus();
        BlockRegistry.BLOCKS.register(modBus);
        ItemRegistry.ITEMS.register(modBus);
        EntityRegistry.ENTITIES.register(modBus);
        TileRegistry.TILES.register(modBus);
        MenuRegistry.MENUS.register(modBus);
        SoundRegistry.SOUNDS.register(modBus);
        ParticleRegistry.PARTICLES.register(modBus);
        FeatureRegistry.FEATURES.register(modBus);
        FeatureRegistry.PROCESSORS.register(modBus);

        context.registerConfig(ModConfig.Type.COMMON, GarneVexConfig.COMMON_CONFIG, "garnevex-common.toml");
        context.registerConfig(ModConfig.Type.CLIENT, GarneVexConfig.CLIENT_CONFIG, "garnevex-client.toml");
        // Forge 1.20.1 has no startup config type, so the startup spec is a common file of its own.
        context.registerConfig(ModConfig.Type.COMMON, GarneVexConfig.STARTUP_CONFIG, "garnevex-startup.toml");

        // The network channel and the perk tree are set up once, here in the constructor, before
        // any world loads.
        NetworkHandler.register();
        PerkTree.init();
        // RegisterCommandsEvent is a game event rather than a mod-bus event, so the listener goes
        // on MinecraftForge.EVENT_BUS. It runs each time commands are rebuilt.
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    /**
     * All four command classes add their commands to the same dispatcher of the event.
     */
    private void registerCommands(RegisterCommandsEvent event)
    {
        CommandGalaxy.register(event.getDispatcher());
        CommandQuest.register(event.getDispatcher());
        CommandAnomaly.register(event.getDispatcher());
        CommandAndroid.register(event.getDispatcher());
    }
}
