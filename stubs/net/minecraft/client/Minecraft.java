// Stand-in for Minecraft (net.minecraft): the client: its player, level, screen, chat and main-thread work queue.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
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
    /** gameMode: the client's side of the player's actions */
    public final net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_ = new net.minecraft.client.multiplayer.MultiPlayerGameMode(this);
    /** What the last frame drew. */
    public GuiGraphics lastFrame = new GuiGraphics();
    /** The field-of-view modifier of the last tick (the game renderer's, 1 for none). */
    public float fovModifier = 1;
    private Entity cameraEntity;
    /** The HUD's overlays in drawing order: the game's and those the mods registered (RegisterGuiOverlaysEvent). */
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    /** What the HUD drew in the last frame. */
    public GuiGraphics lastHud = new GuiGraphics();
    private final ForgeGui gui = new ForgeGui();
    /** The player renderers by skin model; mods add their layers (EntityRenderersEvent.AddLayers). */
    /** The players the last frame drew, by name. */
    public final List<String> lastPlayers = new ArrayList<>();
    public final Map<String, PlayerRenderer> playerRenderers = Map.of("default", new PlayerRenderer(), "slim", new PlayerRenderer());

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ResourceManager resources = new ResourceManager("assets");
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private HumanoidModel<?> armorModel;
    private final java.util.Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new java.util.HashMap<>();
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window = new Window(WIDTH, HEIGHT);
    private final LanguageManager languageManager = new LanguageManager();

    private final net.minecraft.client.color.item.ItemColors itemColors = new net.minecraft.client.color.item.ItemColors();

    /** The entity renderers, made from the registered providers when the client loads, by entity type. */
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();

    /** Starts the client: the mods register their item colour handlers (RegisterColorHandlersEvent.Item) and add their key
     * mappings (RegisterKeyMappingsEvent), HUD overlays and player layers; the entity renderers are made. */
    public Minecraft() {
        instance = this;
        net.minecraftforge.fml.ModLoader.postEvent(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Item(itemColors));
        net.minecraftforge.fml.ModLoader.postEvent(new net.minecraftforge.client.event.RegisterKeyMappingsEvent(f_91066_));
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) overlays.add(overlay.type());
        net.minecraftforge.fml.ModLoader.postEvent(new RegisterGuiOverlaysEvent(overlays));
        net.minecraftforge.fml.ModLoader.postEvent(new EntityRenderersEvent.AddLayers(playerRenderers));
        net.minecraftforge.fml.ModLoader.postEvent(new net.minecraftforge.client.event.TextureStitchEvent.Post(
                new net.minecraft.client.renderer.texture.TextureAtlas(net.minecraft.client.renderer.texture.TextureAtlas.f_118259_)));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(), new ItemInHandRenderer());
        EntityRenderersEvent.RegisterRenderers.entityProviders().forEach((type, provider) -> entityRenderers.put(type, provider.m_174009_(context)));
    }

    /** getItemColors */
    public net.minecraft.client.color.item.ItemColors m_91298_() {
        return itemColors;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Joins the world of the given server level: creates the client level and player, then fires LoggingIn. */
    public void login(GameProfile profile, Level server) {
        f_91073_ = new ClientLevel(server.m_46467_(), server.m_9598_(), server.m_7465_(), server);
        f_91074_ = new LocalPlayer(this, f_91073_, profile);
        cameraEntity = f_91074_;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    /** Leaves the world: fires LoggingOut, then drops the player, level and screen. */
    public void logout() {
        if (f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
        cameraEntity = null;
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

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resources;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getCameraEntity: the entity the world is seen from */
    public Entity m_91288_() {
        return cameraEntity;
    }

    /** setCameraEntity */
    public void m_91118_(Entity entity) {
        cameraEntity = entity;
    }

    /** hitResult: what the crosshair is on (picked each frame) */
    public HitResult f_91077_;

    /** The first entity on the look ray within 3 blocks and before the block hit, else the block hit. */
    private HitResult pick(Vec3 eye, BlockHitResult block) {
        Vec3 look = f_91074_.m_20154_();
        double reach = block.m_6662_() == HitResult.Type.BLOCK ? Math.min(3, block.m_82450_().m_82554_(eye)) : 3;
        List<Entity> near = f_91073_.m_45976_(Entity.class, f_91074_.m_20191_().m_82400_(4));
        for (double d = 0; d <= reach; d += 0.05) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            for (Entity e : near)
                if (e.m_19879_() != f_91074_.m_19879_() && e.m_20191_().m_82390_(at)) return new net.minecraft.world.phys.EntityHitResult(e, at);
        }
        return block;
    }

    /** One frame with the mouse outside the window. */
    public void frame() {
        frame(-1, -1);
    }

    /** One frame (RenderTickEvent around it): the outline of the block the player looks at, the level as the client holds
     * it (the block entities near the camera, then its render stages, RenderLevelStageEvent, seen from the camera entity's
     * eyes), the player's armour, the held item and the HUD (each skipped when its event is cancelled), then the open screen
     * renders with the mouse at the given point; what it drew is kept in lastFrame. */
    public void frame(int mouseX, int mouseY) {
        lastFrame = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        if (f_91074_ != null && f_91073_ != null) {
            // the outline of the block the player looks at (within 5 blocks) is drawn unless a handler cancels it (plain)
            Vec3 eye = f_91074_.m_146892_();
            BlockHitResult hit = f_91073_.m_45547_(new ClipContext(eye, eye.m_82549_(f_91074_.m_20154_().m_82490_(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, f_91074_));
            if (hit.m_6662_() == HitResult.Type.BLOCK) MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(hit));
            f_91077_ = pick(eye, hit);
        }
        if (f_91073_ != null && cameraEntity != null) {
            // each block entity by the renderer registered for its type, then the stages mods draw in (drawing is plain)
            Vec3 eye = cameraEntity.m_146892_();
            f_91073_.asOwnCopies(() -> {
                for (BlockEntity be : f_91073_.blockEntities().values()) renderBlockEntity(be, eye);
                Camera camera = new Camera(eye);
                for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
                    MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera, 0));
            });
        }
        if (f_91074_ != null) {
            // the player's armour, each piece with the model its item's client extensions give
            if (armorModel == null)
                armorModel = new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1), 0), 64, 32).m_171564_());
            for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack stack = f_91074_.m_6844_(slot);
                if (!stack.m_41619_()) IClientItemExtensions.of(stack).getHumanoidArmorModel(f_91074_, stack, slot, armorModel);
            }
        }
        lastPlayers.clear();
        if (f_91073_ != null && cameraEntity != null)
            // the players the camera sees: a first-person camera does not see the player it is in
            for (AbstractClientPlayer p : f_91073_.m_6907_())
                if (p != cameraEntity && playerRenderers.get("default").render(p, new PoseStack(), m_91269_().m_110104_()))
                    lastPlayers.add(p.m_7755_().getString());
        if (!MinecraftForge.EVENT_BUS.post(new RenderHandEvent())) lastFrame.layers.add("hand");
        // the HUD: each overlay in order, unless its event is cancelled; what it draws is kept apart from the screen's
        lastHud = new GuiGraphics();
        for (NamedGuiOverlay overlay : overlays)
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) {
                overlay.overlay().render(gui, lastHud, 0, WIDTH, HEIGHT);
                lastHud.overlays.add(overlay.id().toString());
            }
        if (!lastHud.overlays.isEmpty()) lastFrame.layers.add("hud");
        if (f_91080_ != null) f_91080_.m_88315_(lastFrame, mouseX, mouseY, 0);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0));
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void renderBlockEntity(T be, Vec3 camera) {
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) EntityRenderersEvent.RegisterRenderers.providers().get(be.m_58903_());
        if (provider == null) return;
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) renderers.computeIfAbsent(be.m_58903_(), type -> provider.create(new BlockEntityRendererProvider.Context()));
        if (renderer.m_142756_(be, camera)) renderer.m_6922_(be, 0, new PoseStack(), renderBuffers.m_110104_(), 0xF000F0, 0);
    }

    /** One tick: queued work (received packets) first, then ClientTickEvent START, the level, the player (who moves, with the
     * item it is using), the particles and playing sounds, END. */
    public void tick() {
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            // the player ticks (its item in use, its inventory) and moves itself by its motion; the server hears where it went (the movement packet)
            Vec3 before = f_91074_.m_20182_();
            f_91074_.m_8119_();
            if (serverPlayer != null && before != f_91074_.m_20182_())
                serverPlayer.m_6034_(f_91074_.m_20185_(), f_91074_.m_20186_(), f_91074_.m_20189_());
            fovModifier = f_91074_.m_108565_();
            f_91074_.tickBob();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        f_91061_.tick();
        soundManager.tick();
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

    /** ON_OSX */
    public static final boolean f_91002_ = false;
    /** options */
    public final Options f_91066_ = new Options();
    /** gameRenderer */
    public final net.minecraft.client.renderer.GameRenderer f_91063_ = new net.minecraft.client.renderer.GameRenderer();
    /** mouseHandler: the cursor stays outside the window */
    public final MouseHandler f_91067_ = new MouseHandler();
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();
    private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();

    /** getItemRenderer */
    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getEntityModels */
    public net.minecraft.client.model.geom.EntityModelSet m_167973_() {
        return entityModels;
    }
}
