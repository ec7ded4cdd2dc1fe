// Stand-in for Minecraft (net.minecraft): the client: its player, level, screen, chat and main-thread work queue.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    /** The GUI-scaled window size screens are laid out in (854 x 480 at scale 2). */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** Messages shown in chat, oldest first. */
    public final List<Component> chat = new ArrayList<>();
    /** The player's server side: in one process it stands in for the connection that carries menu clicks and closes. */
    public ServerPlayer serverPlayer;
    /** What the last frame drew. */
    public GuiGraphics lastFrame = new GuiGraphics();
    /** options */
    public final Options f_91066_ = new Options();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ResourceManager resources = new ResourceManager("assets");
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window(WIDTH, HEIGHT);
    private final LanguageManager languageManager = new LanguageManager();

    /** Starts the client: the mods add their key mappings (RegisterKeyMappingsEvent). */
    public Minecraft() {
        instance = this;
        net.minecraftforge.fml.ModLoader.postEvent(new net.minecraftforge.client.event.RegisterKeyMappingsEvent(f_91066_));
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Joins the world of the given server level: creates the client level and player, then fires LoggingIn. */
    public void login(GameProfile profile, Level server) {
        f_91073_ = new ClientLevel(server.m_46467_(), server.m_9598_(), server.m_7465_(), server);
        f_91074_ = new LocalPlayer(this, f_91073_, profile);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    /** Leaves the world: fires LoggingOut, then drops the player, level and screen. */
    public void logout() {
        if (f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
    }

    /** setScreen: the old screen is removed, the new one laid out for the window */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null && old != screen) old.m_7861_();
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resources;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** One frame with the mouse outside the window. */
    public void frame() {
        frame(-1, -1);
    }

    /** One frame, between RenderTickEvent START and END: the level's render stages (RenderLevelStageEvent, seen from the
     * player's eyes), then the open screen renders with the mouse at the given point; its text is kept in lastFrame. */
    public void frame(int mouseX, int mouseY) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = new Camera(f_91074_.m_146892_());
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
        lastFrame = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(lastFrame, mouseX, mouseY, 0);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0));
    }

    /** One tick: queued work (received packets) first, then ClientTickEvent START, the level and player (with the item it is
     * using), END. */
    public void tick() {
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            f_91074_.tickUsingItem();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        if (f_91080_ != null) f_91080_.m_86600_();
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
