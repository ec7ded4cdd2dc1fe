// Stand-in for Minecraft (net.minecraft): the (integrated) server: one overworld, its players, commands and world folder.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    /** The template pools the vanilla data gives each start: the five villages' house pools, their houses not modelled. */
    private final MappedRegistry<StructureTemplatePool> templatePools = new MappedRegistry<>(Registries.f_256948_, null);
    private final RegistryAccess registries = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        @Override
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return key.equals(Registries.f_256948_) ? (Registry<E>) templatePools : RegistryAccess.super.m_175515_(key);
        }
    };

    {
        for (String village : new String[] {"plains", "desert", "savanna", "snowy", "taiga"})
            templatePools.register(new ResourceLocation("village/" + village + "/houses"), new StructureTemplatePool());
    }
    private final RecipeManager recipes = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private final PlayerList players;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ServerLevel overworld;
    private final Commands commands;

    /**
     * Opens (or creates) the world in worldDir. level.dat keeps the seed and the game time; seedIfNew is
     * only used for a new world. Building the command tree fires RegisterCommandsEvent.
     */
    public MinecraftServer(Path worldDir, long seedIfNew) throws IOException {
        this.worldDir = worldDir.toAbsolutePath().normalize();
        Files.createDirectories(this.worldDir);
        players = new PlayerList(this.worldDir.resolve("playerdata"));
        Path levelDat = this.worldDir.resolve("level.dat");
        CompoundTag data = Files.isRegularFile(levelDat) ? NbtIo.m_128937_(levelDat.toFile()).m_128469_("Data") : null;
        long seed = data != null && data.m_128423_("seed") instanceof NumericTag n ? n.m_7046_() : seedIfNew;
        long time = data != null && data.m_128423_("Time") instanceof NumericTag n ? n.m_7046_() : 0;
        overworld = new ServerLevel(this, seed, time, registries, recipes);
        if (data == null) writeLevelDat();
        commands = new Commands();
    }

    /** Loads the data packs (the recipes, then the listeners mods add through AddReloadListenerEvent), fires ServerAboutToStart, loads the
     * overworld's saved blocks (region/overworld.dat) or generates a new one's spawn chunks, then fires ServerStarting and ServerStarted. */
    public void start() {
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ResourceManager data = new ResourceManager("data");
        recipes.load(data);
        for (PreparableReloadListener listener : reload.getListeners()) listener.load(data);
        ServerLifecycleHooks.handleServerAboutToStart(this);
        File blocks = regionFile();
        try {
            if (blocks.isFile()) overworld.loadBlocks(NbtIo.m_128937_(blocks));
            else overworld.generateSpawnChunks();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ServerLifecycleHooks.handleServerStarting(this);
        ServerLifecycleHooks.handleServerStarted(this);
    }

    /**
     * One tick: queued work (received packets) first, then ServerTickEvent START, the level (block entities), its players
     * (each picks up the items it touches and goes on with the item it is using, then its inventory and open menu are sent to its client), END.
     */
    public void tick() {
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        for (ServerPlayer player : players.m_11314_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            // the item entities within a block of the player are picked up
            for (ItemEntity item : overworld.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(1))) item.m_6123_(player);
            player.tickUsingItem();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            player.syncToClient();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes level.dat, the online players' data and the overworld's blocks (region/overworld.dat), and fires LevelEvent.Save
     * for the overworld. */
    public void saveAll() {
        writeLevelDat();
        players.saveAll();
        try {
            Files.createDirectories(regionFile().toPath().getParent());
            NbtIo.m_128944_(overworld.saveBlocks(), regionFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(overworld));
    }

    /** Fires ServerStopping, saves, fires ServerStopped. */
    public void stop() {
        ServerLifecycleHooks.handleServerStopping(this);
        saveAll();
        ServerLifecycleHooks.handleServerStopped(this);
    }

    private void writeLevelDat() {
        CompoundTag data = new CompoundTag();
        data.m_128356_("seed", overworld.m_7328_());
        data.m_128356_("Time", overworld.m_46467_());
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            NbtIo.m_128944_(root, worldDir.resolve("level.dat").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File regionFile() {
        return worldDir.resolve("region/overworld.dat").toFile();
    }

    /** Queues work for the server thread; it runs at the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** overworld */
    /** getLootData */
    public LootDataManager m_278653_() {
        return lootData;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registries;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return players;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }
}
