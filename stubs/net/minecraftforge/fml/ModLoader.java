// Stand-in for Forge: finds the mods on the classpath (as Forge scans the mod jar), constructs them,
// registers their automatic subscribers and fires the loading stages in order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final byte[] MARK = "net/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    /** Loads every mod once per process, as the physical client does (Dist.CLIENT subscribers included). */
    public static synchronized void load() {
        load(null);
    }

    /** As load(), and on every call reads the COMMON and CLIENT config files from gameDir/config (when given). */
    public static synchronized void load(Path gameDir) {
        if (loaded) {
            if (gameDir != null) ModConfig.loadFiles(gameDir.resolve("config"));
            return;
        }
        loaded = true;
        List<Class<?>> classes = scan();
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null) construct(mod.value(), cls);
        }
        for (Class<?> cls : classes) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            // Forge fills an empty modid with the mod that owns the class, but here it resolves
            // only when exactly one mod was constructed. With two or more mods such a subscriber
            // keeps the empty id and is skipped by the next check.
            String modId = sub.modid().isEmpty() && MOD_BUSES.size() == 1 ? MOD_BUSES.keySet().iterator().next() : sub.modid();
            if (!MOD_BUSES.containsKey(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(modId) : MinecraftForge.EVENT_BUS).register(cls);
        }
        for (Registry<?> registry : BuiltInRegistries.f_257047_) postModBuses(new RegisterEvent(registry.key()));
        postModBuses(new RegisterCapabilitiesEvent());
        postModBuses(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
        postModBuses(new net.minecraftforge.event.entity.SpawnPlacementRegisterEvent());
        if (gameDir != null) ModConfig.loadFiles(gameDir.resolve("config"));
        ModConfig.setLoaded(ModConfig.Type.COMMON, true);
        ModConfig.setLoaded(ModConfig.Type.CLIENT, true);
        postModBuses(new FMLCommonSetupEvent());
        postModBuses(new FMLClientSetupEvent());
        postModBuses(new RegisterParticleProvidersEvent());
        MOD_BUSES.forEach((modId, bus) -> bus.post(new ModelEvent.RegisterGeometryLoaders(modId)));
        bakeModels();
        postModBuses(new EntityRenderersEvent.RegisterRenderers());
        postModBuses(new EntityRenderersEvent.RegisterLayerDefinitions());
        Language.load(MOD_BUSES.keySet());
    }

    /** Every item's inventory model and each model a mod asks for bake as a plain model; then mods may change the result. */
    private static void bakeModels() {
        ModelEvent.RegisterAdditional additional = new ModelEvent.RegisterAdditional();
        postModBuses(additional);
        Map<ResourceLocation, BakedModel> models = new HashMap<>();
        for (Item item : BuiltInRegistries.f_257033_)
            models.put(new ModelResourceLocation(BuiltInRegistries.f_257033_.m_7981_(item), "inventory"), new SimpleBakedModel());
        additional.models().forEach(id -> models.put(id, new SimpleBakedModel()));
        postModBuses(new ModelEvent.ModifyBakingResult(models));
    }

    private static void construct(String modId, Class<?> cls) {
        IEventBus bus = new EventBus();
        MOD_BUSES.put(modId, bus);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, bus);
        FMLJavaModLoadingContext.setCurrent(context);
        try {
            try {
                cls.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                cls.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    /** Forge's ModLoader.postEvent: an event to every mod bus (the client fires its own registration events so). */
    public static void postEvent(Event event) {
        postModBuses(event);
    }

    private static void postModBuses(Event event) {
        for (Map.Entry<String, IEventBus> mod : MOD_BUSES.entrySet()) {
            activeNamespace = mod.getKey();
            mod.getValue().post(event);
        }
        activeNamespace = "minecraft";
    }

    private static String activeNamespace = "minecraft";

    /** The mod id of the mod bus an event is being posted on (Forge's ModLoadingContext.getActiveNamespace). */
    public static String activeNamespace() {
        return activeNamespace;
    }

    /** Classes that carry a @Mod or @Mod.EventBusSubscriber annotation, from class directories and mod jars. */
    private static List<Class<?>> scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = root.relativize(file).toString().replace('\\', '/');
                        if (candidate(name) && marked(Files.readAllBytes(file))) names.add(name);
                    }
                }
            }
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                if (!(url.openConnection() instanceof JarURLConnection jar)) continue;
                jar.setUseCaches(false);
                try (JarFile file = jar.getJarFile()) {
                    for (var entry : Collections.list(file.entries())) {
                        if (!candidate(entry.getName())) continue;
                        try (InputStream in = file.getInputStream(entry)) {
                            if (marked(in.readAllBytes())) names.add(entry.getName());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not scan the classpath for mods", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: skipped, as Forge skips classes it cannot read
            }
        }
        return classes;
    }

    private static boolean candidate(String name) {
        return name.endsWith(".class") && !name.startsWith("net/minecraft") && !name.startsWith("com/mojang/");
    }

    /**
     * Forge's scan reads annotations, but this is a plain byte search for the annotation's
     * internal name, so it also matches Mod$EventBusSubscriber and classes that merely refer to
     * Mod. load() drops those by reading the real annotations.
     */
    private static boolean marked(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARK.length; i++) {
            for (int j = 0; j < MARK.length; j++) if (bytes[i + j] != MARK[j]) continue outer;
            return true;
        }
        return false;
    }
}
