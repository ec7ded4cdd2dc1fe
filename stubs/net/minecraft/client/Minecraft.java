// Stand-in for Minecraft (net.minecraft): the client: its player, level, screen, chat and main-thread work queue.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** Messages shown in chat, oldest first. */
    public final List<Component> chat = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Joins a world: creates the client level and player, then fires LoggingIn. */
    public void login(GameProfile profile, long gameTime, RegistryAccess registries, RecipeManager recipes) {
        f_91073_ = new ClientLevel(gameTime, registries, recipes);
        f_91074_ = new LocalPlayer(f_91073_, profile);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    /** Leaves the world: fires LoggingOut, then drops the player, level and screen. */
    public void logout() {
        if (f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
        f_91080_ = null;
    }

    /** One tick: queued work (received packets) first, then ClientTickEvent START, the level and player, END. */
    public void tick() {
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Queues work for the client thread; it runs at the next tick, or when the host drains the queue. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
