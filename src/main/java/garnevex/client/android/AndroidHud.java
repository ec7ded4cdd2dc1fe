package garnevex.client.android;

import com.mojang.math.Axis;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import garnevex.client.ClientReferences;
import garnevex.client.animation.android.AnimationTextTyping;
import garnevex.client.animation.android.segment.AnimationSegmentText;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.core.compat.DeltaTracker;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.screen.GuiCompat;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In-world android HUD: the stats strip, the part and perk tile rows, the transformation progress
 * screen, the cloak screen overlay and the glitch overlay, plus the transformation music and the
 * shield hum.
 *
 * <p>Shared bits come from {@link HudStyle} (holographic colour, sway, opacity, placement).
 * Values come straight off the {@code ICapabilityAndroid} capability on the client. Tiles wrap at
 * 7 per row; perks are sorted by name so their order stays stable.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class AndroidHud {
    private static final ResourceLocation BG_ELEMENT = tex("textures/gui/android/android_bg_element.png");
    private static final ResourceLocation GLITCH = tex("textures/gui/misc/glitch.png");
    private static final ResourceLocation SPINNER = tex("textures/atlas/spinner.png");
    private static final ResourceLocation ICON_HEALTH = tex("textures/gui/icon/health.png");
    private static final ResourceLocation ICON_BATTERY = tex("textures/gui/icon/battery.png");
    private static final ResourceLocation ICON_PERSON = tex("textures/gui/icon/person.png");
    private static final ResourceLocation TILE_BG = tex("textures/gui/icon/android_feature_icon_bg.png");
    private static final ResourceLocation TILE_BG_ACTIVE = tex("textures/gui/icon/android_feature_icon_bg_active.png");
    private static final ResourceLocation TILE_BG_BLACK = tex("textures/gui/icon/android_feature_icon_bg_black.png");
    private static final ResourceLocation CLOAK_OVERLAY = tex("textures/gui/misc/cloak_overlay_multiply.png");

    private static final int TILE = 22;
    /** Tile size plus a 2px gap. */
    private static final int TILE_STEP = 24;
    /** Tiles per row before wrapping. */
    private static final int TILES_PER_ROW = 7;

    /** Number of numbered transformation lines before the final one (see {@code gui.android_hud.transforming.line.*}). */
    private static final int TRANSFORM_LINES = 5;

    private static final Random RANDOM = new Random();

    private static int glitchTime = 0;

    private static ShieldLoop shieldLoop;

    private AndroidHud() {
    }

    private static ResourceLocation tex(String path) {
        return new ResourceLocation("garnevex", path);
    }

    /** Trigger the glitch overlay for at least the given number of ticks. */
    public static void glitch(int ticks) {
        // Taking the max keeps a shorter request from cutting a longer glitch short.
        glitchTime = Math.max(glitchTime, ticks);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the countdown and the shield check run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            // This clears any pending glitch when there is no player, so it does not carry over.
            glitchTime = 0;
            return;
        }

        // looped shield hum while the barrier is up (one ShieldLoop tracked at a time)
        AttachmentRegistry.android(player).ifPresent(a -> {
            a.tickClient(player);
            if (a instanceof AndroidData data && data.shieldOn) {
                // A new hum starts only when none is tracked or the tracked one reports m_7801_.
                // This keeps a second loop from stacking.
                if (a.isAndroid() && (shieldLoop == null || shieldLoop.m_7801_())) {
                    shieldLoop = new ShieldLoop(player);
                    Minecraft.m_91087_().m_91106_().m_120367_(shieldLoop);
                }
            }
        });

        if (glitchTime > 0) {
            glitchTime--;
        }
    }

    /** Hide the vanilla hunger/health/air bars for androids (config). The crosshair is suppressed
     * while the ability wheel is open - see {@link AbilityWheel}. */
    @SubscribeEvent
    public static void hideVanillaBars(RenderGuiOverlayEvent.Pre event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !GarneVexConfig.ANDROID_HIDE_VANILLA_HUD.get()) {
            return;
        }
        ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
        if (android == null || !android.isAndroid()) {
            return;
        }
        ResourceLocation name = event.getOverlay().id();
        // The crosshair check sits behind the config and android checks, so the crosshair is only
        // hidden for androids with the option on.
        if (name.equals(VanillaGuiOverlay.CROSSHAIR.id()) && AbilityWheel.isOpen()) {
            event.setCanceled(true);
        } else if (name.equals(VanillaGuiOverlay.PLAYER_HEALTH.id())
                || (name.equals(VanillaGuiOverlay.FOOD_LEVEL.id()) && hasPerk(android, "zero_calories"))
                || (name.equals(VanillaGuiOverlay.AIR_LEVEL.id()) && hasPerk(android, "oxygen"))) {
            event.setCanceled(true);
        }
    }

    private static boolean hasPerk(ICapabilityAndroid android, String name) {
        IAndroidPerk perk = IAndroidPerk.PERKS.get(name);
        // An unknown perk name counts as not owned.
        return perk != null && android.getPerkManager().hasPerk(perk);
    }

    /**
     * Draws the android HUD: the transformation screen while turning, otherwise the stats and tiles.
     */
    public static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (player == null || player.m_5833_()) {
            return;
        }
        ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
        if (android == null) {
            return;
        }

        // Turning is checked before isAndroid, so the transformation screen shows while the player
        // is not yet an android.
        if (android.isTurning()) {
            renderTransformation(graphics, minecraft, android);
            return;
        }
        if (!android.isAndroid()) {
            return;
        }

        if (android instanceof AndroidData data && data.cloakOn) {
            renderCloakOverlay(graphics);
        }

        // gentle HUD sway
        float[] sway = HudStyle.sway(delta.getGameTimeDeltaPartialTick(false));
        // The push and pop enclose only the stats and tiles. The cloak and glitch overlays stay
        // fixed to the screen.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(sway[0], sway[1], 0);
        renderStats(graphics, minecraft, player);
        renderBionicStats(graphics, minecraft, player, android);
        graphics.m_280168_().m_85849_();

        if (glitchTime > 0) {
            renderGlitch(graphics);
        }
    }

    // --- transformation progress -------------------------------------------------------------

    private static AnimationTextTyping textTyping;

    private static TransformationMusic transformationMusic = null;

    /** Called when the player starts turning; resets the line sequence. */
    public static void onTransformationStarted() {
        // A fresh typing sequence restarts the lines from the first one.
        textTyping = buildTyping();
        // start the transformation music unless it is already playing
        Minecraft minecraft = Minecraft.m_91087_();
        // This skips starting a second track while the first is still playing.
        if (minecraft.f_91074_ != null && (transformationMusic == null
                || !minecraft.m_91106_().m_120403_(transformationMusic))) {
            transformationMusic = new TransformationMusic(minecraft.f_91074_);
            minecraft.m_91106_().m_120367_(transformationMusic);
        }
    }

    /**
     * The typed-out transformation lines. A line that is shown fully re-plays through
     * {@link AnimationSegmentText#getText(int)} at its full length, so after typing it stays on
     * screen, steady, until the next line enters; the final line is held for a long stretch.
     */
    private static AnimationTextTyping buildTyping() {
        AnimationTextTyping typing = new AnimationTextTyping(false, AndroidData.TURNING_TIME);
        for (int i = 0; i < TRANSFORM_LINES; i++) {
            String line = I18n.m_118938_("gui.android_hud.transforming.line." + i);
            typing.addSegmentSequential(new AnimationSegmentText(line, 0, 1).setLengthPerCharacter(2));
            typing.addSegmentSequential(holdSegment(line));
        }
        String last = I18n.m_118938_("gui.android_hud.transforming.line.final");
        typing.addSegmentSequential(new AnimationSegmentText(last, 0, 1).setLengthPerCharacter(2));
        AnimationSegmentText hold = holdSegment(last);
        // This overrides the per-character length, so the final line stays up for 680 units
        // whatever its length.
        hold.setLength(680);
        typing.addSegmentSequential(hold);
        return typing;
    }

    /** A segment that keeps showing the full line however long it is displayed. */
    private static AnimationSegmentText holdSegment(String line) {
        AnimationSegmentText hold = new AnimationSegmentText(line, 0, 1) {
            @Override
            public String getText(int time) {
                // This always asks for the text at the segment's end, so the whole line is
                // returned at any time inside this segment.
                return super.getText(getBegin() + getLength());
            }
        };
        hold.setLengthPerCharacter(2);
        return hold;
    }

    /** Mid-transform: the typed progress lines, a spinner and the percentage. */
    private static void renderTransformation(GuiGraphics graphics, Minecraft minecraft, ICapabilityAndroid android) {
        // The typing sequence is built here if the turn is seen before onTransformationStarted
        // runs.
        if (textTyping == null) {
            textTyping = buildTyping();
        }
        // The typing timeline is 680 units long, the same span as the final hold, and the elapsed
        // time rises as getTurningTime falls. For example, 500 turning time left gives an elapsed
        // time of 180. A turning time above 680 gives a negative elapsed time.
        int elapsed = AndroidData.TURNING_TIME - android.getTurningTime();
        textTyping.setTime(elapsed);

        // periodic glitch while transforming
        if (elapsed % 40 > 0 && elapsed % 40 < 3) {
            renderGlitch(graphics);
        }

        int cx = graphics.m_280182_() / 2;
        int cy = graphics.m_280206_() / 2 - 30;
        Font font = minecraft.f_91062_;
        int color = ClientReferences.Colors.HOLO.getColor();

        String info = textTyping.getString();
        GuiCompat.drawShadow(graphics, font, info, cx - font.m_92895_(info) / 2, cy - 28, color);

        // rotating spinner ring around the "NN%" label
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(cx, cy, 0);
        // The angle steps 10° per tick and completes a turn every 36 ticks, in the negative
        // direction.
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_((float) Math.toRadians(-((minecraft.f_91073_.m_46467_() % 36L) * 10))));
        // This centres the 32px spinner on (cx, cy).
        graphics.m_280168_().m_252880_(-16, -16, 0);
        GuiCompat.bindTexture(SPINNER);
        GuiCompat.setColor(0.6627451f, 0.8862745f, 0.9843137f, 1f);
        // This draws the 64×64 texture scaled down to 32×32.
        GuiCompat.blit(graphics, 0, 0, 32, 32, 0, 0, 64, 64, 64, 64);
        GuiCompat.resetColor();
        graphics.m_280168_().m_85849_();

        // getPercent is rounded to a whole number. For example, 0.456 shows "46%".
        String percent = Math.round(textTyping.getPercent() * 100) + "%";
        GuiCompat.drawShadow(graphics, font, percent, cx - font.m_92895_(percent) / 2, cy - 3, color);
    }

    // --- stats strip -------------------------------------------------------------------------

    private static void renderStats(GuiGraphics graphics, Minecraft minecraft, Player player) {
        int[] origin = HudStyle.origin(GarneVexConfig.ANDROID_HUD_STATS_POSITION.get(), 186, 40,
                graphics.m_280182_(), graphics.m_280206_());
        int x = origin[0] + 12;
        int y = origin[1] + 12;
        GuiCompat.bindTexture(BG_ELEMENT);
        GuiCompat.setColor(HudStyle.r(), HudStyle.g(), HudStyle.b(), 0.5F * HudStyle.opacity());
        GuiCompat.blit(graphics, x, y, 0, 0, 174, 11, 174, 11);
        GuiCompat.resetColor();
        y += 10;
        x += 5;

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        // When the attribute is missing, the divisor is 20. For example, 15 over 20 gives 0.75.
        double healthScale = player.m_21223_() / (maxHealth == null ? 20 : maxHealth.m_22115_());
        AndroidEnergy energy = AttachmentRegistry.androidEnergy(player).orElse(null);
        // The battery reads full when m_7500_ holds. A maximum of zero or less shows 0% rather
        // than dividing by zero.
        double batteryScale = player.m_7500_() ? 1.0
                : (energy == null || energy.getMaxEnergyStored() <= 0 ? 0 : (double) energy.getEnergyStored() / energy.getMaxEnergyStored());
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        // A zero divisor shows 100% rather than dividing by zero.
        double speedScale = speedAttr == null || speedAttr.m_22115_() == 0 ? 1
                : speedAttr.m_22135_() / speedAttr.m_22115_();

        Font font = minecraft.f_91062_;
        x += iconWithPercent(graphics, font, ICON_HEALTH, 18, healthScale, x, y, 0, true);
        x += iconWithPercent(graphics, font, ICON_BATTERY, 16, batteryScale, x, y, -1, true);
        iconWithPercent(graphics, font, ICON_PERSON, 18, speedScale, x, y, 1, false);
    }

    private static int iconWithPercent(GuiGraphics graphics, Font font, ResourceLocation texture, int iconSize, double percent, int x, int y, int iconOffsetY, boolean redWhenLow) {
        // The percent format multiplies by 100 and follows the default locale. For example, 0.75
        // becomes "75%", and values above 1 show above 100%.
        String info = NumberFormat.getPercentInstance().format(percent);
        // t is clamped to 0..1, so 0% or less gives pure red and 100% or more gives the plain HUD
        // colour.
        int color = redWhenLow
                ? lerpColor(ClientReferences.Colors.HOLO_RED.getColor(), HudStyle.color(), (float) Mth.m_14008_(percent, 0, 1))
                : HudStyle.color();
        int width = font.m_92895_(info);
        int h = 16;

        // The box covers the 16px icon, a 2px gap, the text and 2px of padding, and extends 1px
        // above and below the icon.
        drawBackground(graphics, x, y - 1, x + h + 2 + width + 2, y + h + 1);

        GuiCompat.bindTexture(texture);
        GuiCompat.setColor(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f,
                HudStyle.opacity());
        GuiCompat.blit(graphics, x, y + iconOffsetY, h, h, 0, 0, iconSize, iconSize, iconSize, iconSize);
        GuiCompat.resetColor();
        GuiCompat.drawShadow(graphics, font, info, x + h + 2, y + h / 2 - font.f_92710_ / 2 + 1, HudStyle.argb(color, 1));
        // The advance is 4px wider than the background drawn above, which leaves a gap before the
        // next panel. For example, text 20 wide gives a 40px background and a 44px advance.
        return h + 2 + width + 6;
    }

    // --- parts + perk tiles ------------------------------------------------------------------

    private static void renderBionicStats(GuiGraphics graphics, Minecraft minecraft, Player player, ICapabilityAndroid android) {
        // count what will be shown (parts first, then perks) so we can lay out + wrap at 7/row
        int slots = 0;
        for (int i = 0; i < android.getParts().m_6643_(); i++) {
            if (!android.getParts().m_8020_(i).m_41619_()) {
                slots++;
            }
        }
        // Counting walks the unsorted perks. Order does not matter for the total.
        for (IAndroidPerk perk : IAndroidPerk.PERKS.values()) {
            int level = android.getPerkManager().getLevel(perk);
            if (level > 0 && perk.showOnPlayerHUD(android, level)) {
                slots++;
            }
        }
        // This is a ceiling division with at least one row, so the panel keeps a height with no
        // tiles. For example, 7 slots give 1 row and 8 give 2. The counting loops above must use
        // the same filters as the drawing loops, or the height and the wrap will not match.
        int rows = Math.max(1, (slots + TILES_PER_ROW - 1) / TILES_PER_ROW);

        int[] origin = HudStyle.origin(GarneVexConfig.ANDROID_HUD_TILES_POSITION.get(), 196,
                22 + rows * (TILE + 2) + 2, graphics.m_280182_(), graphics.m_280206_());
        int left = origin[0] + 12;
        int top = origin[1] + 22;

        int count = 0;
        GuiCompat.bindTexture(BG_ELEMENT);
        GuiCompat.setColor(HudStyle.r(), HudStyle.g(), HudStyle.b(), 0.5F * HudStyle.opacity());
        GuiCompat.blit(graphics, left - 2, origin[1] + 10, 0, 0, 174, 11, 174, 11);
        GuiCompat.resetColor();

        // parts first; empty slots are skipped
        for (int i = 0; i < android.getParts().m_6643_(); i++) {
            ItemStack part = android.getParts().m_8020_(i);
            if (part.m_41619_()) {
                continue;
            }
            // The slot index sets the column and the row. For example, count 9 gives column 2 and
            // row 1, at left + 48 and top + 24.
            int x = left + TILE_STEP * (count % TILES_PER_ROW);
            int y = top + TILE_STEP * (count / TILES_PER_ROW);
            drawTileFrame(graphics, x, y, HudStyle.color(), false, minecraft);
            graphics.m_280480_(part, x + 3, y + 3);
            count++;
        }

        // perks, sorted by name so relative positions hold
        List<IAndroidPerk> perkList = new ArrayList<>(IAndroidPerk.PERKS.values());
        // Sorting by name keeps each perk's tile position stable across frames.
        perkList.sort(Comparator.comparing(IAndroidPerk::getName));
        for (IAndroidPerk perk : perkList) {
            int level = android.getPerkManager().getLevel(perk);
            if (level <= 0 || !perk.showOnPlayerHUD(android, level)) {
                continue;
            }
            int x = left + TILE_STEP * (count % TILES_PER_ROW);
            int y = top + TILE_STEP * (count / TILES_PER_ROW);

            boolean usable = perk.isHudUsable(android, level);
            int color = usable ? HudStyle.color() : ClientReferences.Colors.HOLO_RED.getColor();
            // the animated frame only shows for usable, active perks
            drawTileFrame(graphics, x, y, color, usable && perk.isHudActive(android, level), minecraft);
            GuiCompat.bindTexture(perk.getIcon());
            GuiCompat.setColor(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f,
                    HudStyle.opacity());
            GuiCompat.blit(graphics, x + 2, y + 2, 18, 18, 0, 0, 18, 18, 18, 18);
            GuiCompat.resetColor();

            // seconds-left badge in the corner while the perk has a delay
            int delay = perk.getHudDelay(android, level);
            if (delay > 0) {
                // The delay is in ticks, rounded up to whole seconds. For example, 20 ticks give
                // 1s and 21 give 2s.
                String text = (int) Math.ceil(delay / 20f) + "s";
                GuiCompat.drawShadow(graphics, minecraft.f_91062_, text,
                        x + TILE - minecraft.f_91062_.m_92895_(text),
                        y + TILE - minecraft.f_91062_.f_92710_, HudStyle.argb(HudStyle.color(), 1));
            }
            count++;
        }
    }

    /** Translucent dark fill behind an HUD panel, driven by the background-opacity config. */
    private static void drawBackground(GuiGraphics graphics, int x0, int y0, int x1, int y1) {
        // The config value is clamped to 0..1 and scaled to an alpha. For example, 0.5 gives 128.
        // The alpha is shifted into the top byte over black. Zero draws nothing.
        int a = (int) Math.round(Mth.m_14008_(
                GarneVexConfig.ANDROID_HUD_BACKGROUND_OPACITY.get(), 0, 1) * 255);
        if (a > 0) {
            graphics.m_280509_(x0, y0, x1, y1, a << 24);
        }
    }

    /**
     * Translucent dark slate behind a tile (black texture tinted down to the configured alpha)
     * topped with the tinted frame, animated when active.
     */
    private static void drawTileFrame(GuiGraphics graphics, int x, int y, int color, boolean active, Minecraft minecraft) {
        // This uses the same alpha rule as drawBackground, so tiles and panels keep matching
        // darkness.
        int a = (int) Math.round(Mth.m_14008_(
                GarneVexConfig.ANDROID_HUD_BACKGROUND_OPACITY.get(), 0, 1) * 255);
        if (a > 0) {
            GuiCompat.bindTexture(TILE_BG_BLACK);
            GuiCompat.setColor(0f, 0f, 0f, a / 255f);
            GuiCompat.blit(graphics, x, y, TILE, TILE, 0, 0, TILE, TILE, TILE, TILE);
            GuiCompat.resetColor();
        }
        // the tint carries the frame colour, at 0.6 of the HUD opacity
        GuiCompat.setColor(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f,
                0.6f * HudStyle.opacity());
        if (active) {
            // The frame changes every 5 ticks and cycles through 4 frames stacked vertically in an
            // 88px-tall texture. For example, frame 2 reads from v = 44.
            int frame = (int) ((minecraft.f_91073_.m_46467_() / 5) % 4);
            GuiCompat.bindTexture(TILE_BG_ACTIVE);
            GuiCompat.blit(graphics, x, y, TILE, TILE, 0, frame * TILE, TILE, TILE, TILE, 4 * TILE);
        } else {
            GuiCompat.bindTexture(TILE_BG);
            GuiCompat.blit(graphics, x, y, TILE, TILE, 0, 0, TILE, TILE, TILE, TILE);
        }
        GuiCompat.resetColor();
    }

    // --- cloak (screen overlay) --------------------------------------------------------------

    /** The cloak's full-screen overlay texture. */
    private static void renderCloakOverlay(GuiGraphics graphics) {
        GuiCompat.bindTexture(CLOAK_OVERLAY);
        GuiCompat.setColor(1, 1, 1, 1);
        // This stretches the 128px texture across the whole screen.
        GuiCompat.blit(graphics, 0, 0, graphics.m_280182_(), graphics.m_280206_(), 0, 0, 128, 128, 128, 128);
        GuiCompat.resetColor();
    }

    // --- glitch overlay ----------------------------------------------------------------------

    /** Full-screen glitch texture at a random offset. */
    private static void renderGlitch(GuiGraphics graphics) {
        int w = graphics.m_280182_();
        int h = graphics.m_280206_();
        // The offsets are Gaussian with a spread of half the texture size. floorMod wraps them
        // into range, so -300 becomes 980.
        float u = (float) (RANDOM.nextGaussian() * 0.5 * 1280.0);
        float v = (float) (RANDOM.nextGaussian() * 0.5 * 720.0);

        GuiCompat.bindTexture(GLITCH);
        GuiCompat.setColor(1, 1, 1, 0.35f);
        GuiCompat.blit(graphics, 0, 0, w, h, Math.floorMod((int) u, 1280), Math.floorMod((int) v, 720), 1280, 720, 1280, 720);
        GuiCompat.resetColor();
    }

    /** Blends two RGB colours channel by channel; the result is fully opaque. */
    private static int lerpColor(int from, int to, float t) {
        int r = (int) Mth.m_14179_(t, (from >> 16) & 255, (to >> 16) & 255);
        int g = (int) Mth.m_14179_(t, (from >> 8) & 255, (to >> 8) & 255);
        int b = (int) Mth.m_14179_(t, from & 255, to & 255);
        // Alpha is forced to full, whatever the alpha of the inputs.
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    /**
     * The android-transformation track. Plays relative to the listener and stops once the player
     * is neither turning nor an android.
     */
    private static final class TransformationMusic extends AbstractTickableSoundInstance {
        private final Player player;
        private int ticks = 0;

        TransformationMusic(Player player) {
            super(SoundRegistry.MUSIC_TRANSFORMATION.get(), SoundSource.MUSIC, RandomSource.m_216327_());
            this.player = player;
            this.f_119578_ = false;
            this.f_119582_ = true; // follows the local player
            this.f_119580_ = Attenuation.NONE;
            this.f_119575_ = 0;
            this.f_119576_ = 0;
            this.f_119577_ = 0;
        }

        @Override
        public void m_7788_() {
            this.ticks++;
            if (player.m_213877_()) {
                this.m_119609_();
                return;
            }
            // keep playing while turning or an android; otherwise stop, but not within the
            // first ticks of the turn
            boolean stillTurning = AttachmentRegistry.android(player)
                    .map(a -> a.isTurning() || a.isAndroid()).orElse(false);
            // The 20-tick grace keeps the music from stopping before the turn is visible on the
            // client.
            if (!stillTurning && this.ticks > 20) {
                this.m_119609_();
            }
        }
    }

    /**
     * Looped shield hum, started while the barrier is up and stopped when it drops or the player
     * is removed.
     */
    private static final class ShieldLoop extends AbstractTickableSoundInstance {
        private final Player player;

        ShieldLoop(Player player) {
            super(SoundRegistry.SHIELD_LOOP.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
            this.player = player;
            this.f_119578_ = true; // loop until stopped
            this.f_119573_ = 0.3f + player.m_217043_().m_188501_() * 0.2f; // 0.3-0.5 volume
            this.f_119582_ = true; // follows the player
            this.f_119580_ = Attenuation.NONE;
            this.f_119575_ = 0;
            this.f_119576_ = 0;
            this.f_119577_ = 0;
        }

        @Override
        public void m_7788_() {
            // This mirrors the start condition in onClientTick, so the hum stops as soon as any
            // part of it fails.
            boolean on = !player.m_213877_() && AttachmentRegistry.android(player)
                    .map(a -> a instanceof AndroidData d && d.shieldOn && a.isAndroid()).orElse(false);
            if (!on) {
                this.m_119609_();
            }
        }
    }
}
