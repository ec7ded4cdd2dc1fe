/*
 * Drives the android ability wheel, the air dash and teleport aiming from static fields shared by
 * three entry points. The client tick handler decides whether the wheel is open, advances its grow
 * animation, picks a perk from the wheel vector, runs the air dash and turns use-key presses into
 * server packets. The render tick handler runs at frame start: it freezes the player's rotation
 * while the wheel is open and feeds the turn into deltaX and deltaY, which pick reads on the next
 * client tick. render, called from a HUD layer, reads the same fields to draw the teleport hint
 * and the cached wheel.
 */
package garnevex.client.android;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.client.keys.KeyBinds;
import garnevex.core.android.AndroidAbilities;
import garnevex.core.android.PerkTree;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.core.compat.DeltaTracker;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.android.PacketAndroidChangeAbility;
import garnevex.core.packet.type.serverbound.android.PacketAndroidTeleport;
import garnevex.core.packet.type.serverbound.android.PacketAndroidUseAbility;
import garnevex.core.screen.GuiCompat;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The android ability selection wheel.
 *
 * <p>Hold the ability switch key to open it: the player's rotation is frozen
 * and the mouse movement is integrated into a direction vector. The perk that
 * vector points at becomes the <b>active</b> ability and is sent with
 * {@link PacketAndroidChangeAbility}.
 *
 * <p>The ability use key triggers the active ability while the wheel is
 * closed; a teleport is aimed while the key is held and performed on release.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class AbilityWheel {
    /**
     * Distance in wheel units from the centre to each perk icon, midway between RING_INNER and
     * RING_OUTER.
     */
    private static final int RADIUS = 80;
    /**
     * Dead zone: pick ignores the vector until its length exceeds 0.2, so a freshly opened wheel
     * with a zeroed vector keeps the current ability.
     */
    private static final double MAG_ACCEPTANCE = 0.2D;

    /**
     * Set each client tick; true only while the switch key is held, abilities are usable and at
     * least one wheel perk is owned.
     */
    private static boolean open = false;
    /**
     * Wheel vector built from mouse turns in onTurn, zeroed on each opening and kept at length 1
     * or less.
     */
    private static double deltaX = 0.0D;
    private static double deltaY = 0.0D;
    /** Direction the wheel vector points, in radians clockwise from up. */
    private static double angle = 0.0D;

    /** 0 = closed, 1 = open. Animated so the wheel grows in and out. */
    private static float animation = 0.0F;

    private AbilityWheel() { }

    /**
     * Sorted by name so the index pick computes and the slot renderWheel draws refer to the same
     * perk; rebuilt on every call.
     */
    private static List<IAndroidPerk> wheelPerks(ICapabilityAndroid android) {
        List<IAndroidPerk> list = new ArrayList<>();
        for (IAndroidPerk perk : IAndroidPerk.PERKS.values()) {
            if (perk.showOnWheel() && android.getPerkManager().hasPerk(perk)) {
                list.add(perk);
            }
        }
        list.sort(Comparator.comparing(IAndroidPerk::getName));
        return list;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, after the game has ticked.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ICapabilityAndroid android = player == null ? null
                : AttachmentRegistry.android(player).orElse(null);
        // Requires an android player with f_91080_ null and m_5833_ false; render repeats the
        // android and m_5833_ checks.
        boolean usable = android != null && android.isAndroid() && mc.f_91080_ == null
                && !player.m_5833_();

        // When unusable, the wheel and any teleport aim are dropped at once, but the animation
        // shrinks by 0.2 per tick, so the wheel fades out over five ticks.
        if (!usable) {
            open = false;
            teleportHeld = false;
            teleportTarget = null;
            animation = Math.max(0.0F, animation - 0.2F);
            return;
        }

        List<IAndroidPerk> perks = wheelPerks(android);
        boolean wasOpen = open;
        // The wheel stays open only while the key is down; with no wheel perks it never opens.
        open = KeyBinds.ANDROID_ABILITY_SWITCH.m_90857_() && !perks.isEmpty();

        // Opening and closing take four ticks each (0, 0.25, 0.5, 0.75, 1); renderWheel squares
        // this value for its scale.
        animation = open ? Math.min(1.0F, animation + 0.25F) : Math.max(0.0F, animation - 0.25F);

        // On the opening tick the vector is zeroed, so the dead zone keeps the current selection
        // until the mouse moves.
        if (open && !wasOpen) {
            deltaX = 0.0D;
            deltaY = 0.0D;
        }

        if (open) {
            pick(android, perks);
        }

        // Air dash is checked on every usable tick, open wheel or not.
        tickAirDash(player, android);

        IAndroidPerk active = AndroidAbilities.activePerk(android);
        // Teleport is aimed while the use key is held and fired on release; every other ability
        // fires once per click.
        if (active == PerkTree.TELEPORT) {
            boolean down = KeyBinds.ANDROID_ABILITY_USE.m_90857_();
            if (down && !open) {
                teleportHeld = true;
                // Recomputed every tick while held, so the preview follows the view.
                teleportTarget = AndroidAbilities.findTeleportTarget(player);
            } else if (teleportHeld) {
                // Releasing the key teleports - but never while the wheel is open,
                // same rule as every other ability (those ignore presses with it open).
                if (!open && teleportTarget != null) {
                    NetworkHandler.sendToServer(new PacketAndroidTeleport(
                            teleportTarget.f_82479_, teleportTarget.f_82480_, teleportTarget.f_82481_));
                }
                teleportHeld = false;
                teleportTarget = null;
            }
            // Queued clicks are drained so presses made while teleport was active never fire
            // another ability after the selection changes.
            while (KeyBinds.ANDROID_ABILITY_USE.m_90859_()) {
            }
        } else {
            // Switching away from teleport abandons any aim in progress.
            teleportHeld = false;
            // Each queued click is consumed even when nothing is sent, so presses made with the
            // wheel open or with no active ability are discarded, not replayed later.
            while (KeyBinds.ANDROID_ABILITY_USE.m_90859_()) {
                if (active != null && !open) {
                    NetworkHandler.sendToServer(new PacketAndroidUseAbility());
                }
            }
        }
    }

    /**
     * Ticks left in which a new forward press counts as the second tap.
     */
    private static int dashClickTime = 0;
    /**
     * The first press only opens the window; a second press inside it raises this to 1, which
     * triggers the dash.
     */
    private static int dashClicks = 0;
    /**
     * Edge detector, so holding the forward key counts as one press.
     */
    private static boolean dashKeyHeld = false;
    /**
     * Cleared only in the on-ground branch below.
     */
    private static boolean dashed = false;

    /** Double-tap the forward key in mid-air to dash. One dash per airtime. */
    private static void tickAirDash(LocalPlayer player, ICapabilityAndroid android) {
        boolean onGround = player.m_20096_();
        // Resets all dash state; because dashKeyHeld is cleared here, a forward key already held
        // when leaving the ground counts as a press on the first airborne tick.
        if (onGround || !android.getPerkManager().hasPerk(PerkTree.AIR_DASH)) {
            dashKeyHeld = false;
            dashed = false;
            dashClicks = 0;
            dashClickTime = 0;
            return;
        }
        if (dashed) {
            return;
        }

        if (Minecraft.m_91087_().f_91066_.f_92085_.m_90857_()) {
            if (!dashKeyHeld) {
                dashKeyHeld = true;
                // Timing: the first press sets 5 and the same tick lowers it to 4; after a
                // release, a press up to four ticks after the first still sees a value above zero
                // and dashes.
                if (dashClickTime > 0) {
                    dashClicks++;
                }
                dashClickTime = 5;
            }
        } else {
            dashKeyHeld = false;
        }

        if (dashClicks >= 1) {
            dashClicks = 0;
            dashed = true;

            // Look direction nudged upward, added to the current motion.
            Vec3 look = player.m_20154_().m_82520_(0.0D, 0.75D, 0.0D).m_82541_();
            player.m_20256_(player.m_20184_().m_82549_(look));

            // Thirty particles spread around the body drift opposite the dash at 0.2 of its
            // length.
            for (int i = 0; i < 30; i++) {
                player.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        player.m_20185_() + player.m_217043_().m_188583_() * 0.5D,
                        player.m_20186_() + player.m_217043_().m_188501_() * player.m_20192_(),
                        player.m_20189_() + player.m_217043_().m_188583_() * 0.5D,
                        -look.f_82479_ * 0.2D, -look.f_82480_ * 0.2D, -look.f_82481_ * 0.2D);
            }
        }

        // The countdown runs after the press check, so a press sees the value left by the previous
        // tick.
        if (dashClickTime > 0) {
            dashClickTime--;
        }
    }

    /** Selects the perk the wheel vector points at, if it is longer than the acceptance radius. */
    private static void pick(ICapabilityAndroid android, List<IAndroidPerk> perks) {
        double mag = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (mag <= MAG_ACCEPTANCE) {
            return;
        }
        // atan2(x, -y) measures clockwise from up; a larger pitch raises deltaY and points the
        // wheel down.
        angle = Math.atan2(deltaX, -deltaY);
        if (angle < 0.0D) {
            angle += 2 * Math.PI;
        }

        // Rounding centres each segment on its icon: with 4 perks the segment is pi/2, so 100
        // degrees (1.745) gives 1.11 and index 1, while 350 degrees gives 3.89, which rounds to 4
        // and wraps to 0.
        double segment = (2 * Math.PI) / perks.size();
        int index = ((int) Math.round(angle / segment)) % perks.size();
        String name = perks.get(index).getName();
        // Sent only when the selection changes, not every tick; the local capability is set first
        // so the highlight updates at once.
        if (!name.equals(android.getActiveAbility())) {
            android.setActiveAbility(name);
            NetworkHandler.sendToServer(new PacketAndroidChangeAbility(name));
        }
    }

    /** Teleport target while the use key is held, for the preview. */
    private static Vec3 teleportTarget = null;
    /**
     * True from the first tick the use key is down with teleport active and the wheel closed,
     * until release, wheel opening or switching away.
     */
    private static boolean teleportHeld = false;

    /**
     * Null unless aiming, so no stale target is previewed.
     */
    public static Vec3 teleportPreview() {
        return teleportHeld ? teleportTarget : null;
    }

    /**
     * Stays true through the closing animation, not only while the key is held.
     */
    public static boolean isOpen() {
        return open || animation > 0.0F;
    }

    /**
     * NaN means no rotation is held; the first open frame captures the current rotation instead of
     * adding a turn.
     */
    private static float heldYaw = Float.NaN;
    private static float heldPitch = Float.NaN;

    /**
     * While the wheel is open, the player's rotation is held in place and the
     * turn is added to the wheel vector instead, 15 degrees per unit, with the
     * vector's length clamped to 1.
     */
    @SubscribeEvent
    public static void onTurn(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (open && player != null) {
            if (Float.isNaN(heldYaw)) {
                heldYaw = player.m_146908_();
                heldPitch = player.m_146909_();
            } else {
                // The held rotation is restored below each frame, so each difference is that
                // frame's turn; e.g. 7.5 degrees of yaw adds 0.5 to deltaX.
                deltaX += (player.m_146908_() - heldYaw) / 15.0D;
                deltaY += (player.m_146909_() - heldPitch) / 15.0D;
                double mag = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // Scaling back to length 1 keeps the direction: (0.9, 0.9) has length 1.27 and
                // becomes about (0.71, 0.71).
                if (mag > 1.0D) {
                    deltaX /= mag;
                    deltaY /= mag;
                }
                player.m_146922_(heldYaw);
                player.m_146926_(heldPitch);
                // The previous rotation fields are set too, so the current and previous rotation
                // both hold the captured values.
                player.f_19859_ = heldYaw;
                player.f_19860_ = heldPitch;
            }
        } else {
            // Closing clears the held rotation, so the next opening captures a fresh one.
            heldPitch = Float.NaN;
            heldYaw = Float.NaN;
        }
    }

    public static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ICapabilityAndroid android = player == null ? null
                : AttachmentRegistry.android(player).orElse(null);
        if (android == null || !android.isAndroid() || player.m_5833_()) {
            return;
        }

        // The teleport hint is drawn whether or not the wheel is open.
        if (teleportHeld) {
            renderTeleportHint(graphics, mc, player);
        }

        // Keeps drawing while the wheel shrinks after closing.
        if (animation <= 0.0F) {
            return;
        }
        renderWheel(graphics, mc, android);
    }

    private static void renderTeleportHint(GuiGraphics graphics, Minecraft mc, LocalPlayer player) {
        int color = ClientReferences.Colors.HOLO.getColor();
        boolean creative = player.m_7500_();
        AndroidEnergy energy = AttachmentRegistry.androidEnergy(player).orElse(null);
        String text;
        // Creative players skip the energy check; a missing energy attachment counts as too little
        // energy, and this message takes priority over a missing target.
        if (!creative && (energy == null || energy.getEnergyStored() < AndroidAbilities.TELEPORT_ENERGY)) {
            text = Component.m_237115_("gui.android_hud.teleport.energy").getString();
            color = ClientReferences.Colors.HOLO_RED.getColor();
        } else if (teleportTarget == null) {
            text = Component.m_237115_("gui.android_hud.teleport.no_target").getString();
            color = ClientReferences.Colors.HOLO_RED.getColor();
        } else {
            // Shows the distance to the target rounded to a whole number.
            text = Component.m_237110_("gui.android_hud.teleport.target",
                    Math.round(teleportTarget.m_82554_(player.m_20182_()))).getString();
        }

        Font font = mc.f_91062_;
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        // Centred horizontally, 12 pixels below the screen centre.
        GuiCompat.drawShadow(graphics, font, text, width / 2 - font.m_92895_(text) / 2,
                height / 2 + 12, color);
    }

    private static final ResourceLocation ARROW_LARGE = new ResourceLocation("garnevex", "textures/gui/icon/up_arrow_large.png");

    // The ring background only changes with the perk count or the selection, so
    // it is rasterized once into 1-px-high color runs in wheel-local sample
    // coordinates, cached, and replayed with a translate+scale pose.
    private static List<int[]> strips = new ArrayList<>();
    /**
     * -1 and -2 never match a real count or selection (selection is at least -1), so the first
     * render always builds the strips.
     */
    private static int stripsCount = -1;
    private static int stripsSelected = -2;

    // Ring radii in wheel units; the strips are rasterized with SUB samples per unit.
    private static final int RING_INNER = 64;
    private static final int RING_OUTER = 96;
    private static final int RING_OUTER_SELECTED = 100;
    private static final int INNER_RING_MIN = 55;
    private static final int INNER_RING_MAX = 60;
    private static final int SUB = 2;

    /**
     * Scans sample rows and columns from -200 to 199 (RING_OUTER_SELECTED times SUB) and merges
     * neighbouring samples of equal color into runs {row, startColumn, endColumnExclusive, argb};
     * transparent runs are not stored.
     */
    private static List<int[]> buildStrips(int count, int selected) {
        List<int[]> out = new ArrayList<>();
        double segment = (2 * Math.PI) / count;
        int max = RING_OUTER_SELECTED * SUB;
        for (int sy = -max; sy < max; sy++) {
            int runStart = 0;
            int runColor = 0;
            // The extra column sx == max is always transparent, which closes the last run of each
            // row.
            for (int sx = -max; sx <= max; sx++) {
                int color = 0;
                if (sx < max) {
                    // Sample centres in wheel units, e.g. sx = 130 gives x = 65.25.
                    double x = (sx + 0.5D) / SUB;
                    double y = (sy + 0.5D) / SUB;
                    double r = Math.sqrt(x * x + y * y);
                    // Radius 55 to 60 is a faint thin ring; 64 to 96 is the segment ring, and only
                    // the selected segment reaches out to 100.
                    if (r >= INNER_RING_MIN && r < INNER_RING_MAX) {
                        color = 0x33000000;
                    } else if (r >= RING_INNER && r < RING_OUTER_SELECTED) {
                        double a = Math.atan2(x, -y);
                        if (a < 0.0D) {
                            a += 2 * Math.PI;
                        }
                        // Uses the same rounding as pick, so the highlighted sector matches the
                        // region that selects it; a selection of -1 never matches.
                        int index = ((int) Math.round(a / segment)) % count;
                        if (index == selected) {
                            color = 0x99000000;
                        } else if (r < RING_OUTER) {
                            color = 0x66000000;
                        }
                    }
                }
                if (color != runColor) {
                    if (runColor != 0) {
                        out.add(new int[] {sy, runStart, sx, runColor});
                    }
                    runStart = sx;
                    runColor = color;
                }
            }
        }
        return out;
    }

    private static void renderWheel(GuiGraphics graphics, Minecraft mc, ICapabilityAndroid android) {
        List<IAndroidPerk> perks = wheelPerks(android);
        if (perks.isEmpty()) {
            return;
        }

        IAndroidPerk active = AndroidAbilities.activePerk(android);
        // -1 when no ability is active or the active one is not on the wheel.
        int selected = active == null ? -1 : perks.indexOf(active);
        // Strips are rebuilt only when the perk count or the highlighted index changes.
        if (perks.size() != stripsCount || selected != stripsSelected) {
            strips = buildStrips(perks.size(), selected);
            stripsCount = perks.size();
            stripsSelected = selected;
        }

        // Squaring eases the growth: an animation of 0.5 draws the wheel at quarter size.
        float scale = animation * animation;
        int cx = graphics.m_280182_() / 2;
        int cy = graphics.m_280206_() / 2;

        // Outer pose: origin at the screen centre and a shared scale so every wheel part grows
        // together; popped at the end.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(cx, cy, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);

        graphics.m_280168_().m_85836_();
        // Strip coordinates are in samples, so scaling by 1/SUB maps them back to wheel units.
        graphics.m_280168_().m_85841_(1.0F / SUB, 1.0F / SUB, 1.0F);
        for (int[] strip : strips) {
            graphics.m_280509_(strip[1], strip[0], strip[2], strip[0] + 1, strip[3]);
        }
        graphics.m_280168_().m_85849_();

        // The arrow rotates with the wheel vector.
        graphics.m_280168_().m_85836_();
        // The arrow spans 50 to 32 units above the centre before rotation; angle only changes when
        // pick accepts the vector, so the arrow keeps its last direction inside the dead zone.
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_((float) angle));
        GuiCompat.bindTexture(ARROW_LARGE);
        GuiCompat.setColor(0.6627451F, 0.8862745F, 0.9843137F, 1.0F);
        GuiCompat.blit(graphics, -9, -50, 18, 18, 0.0F, 0.0F, 18, 18, 18, 18);
        GuiCompat.resetColor();
        graphics.m_280168_().m_85849_();

        double segment = (2 * Math.PI) / perks.size();
        for (int i = 0; i < perks.size(); i++) {
            IAndroidPerk perk = perks.get(i);
            // Icon i sits at the centre of its selection segment, segment times i clockwise from
            // the top.
            double a = segment * i;
            // North at the top, clockwise.
            int px = (int) Math.round(Math.sin(a) * RADIUS);
            int py = (int) Math.round(-Math.cos(a) * RADIUS);

            boolean isSelected = i == selected;
            // The selected perk is drawn at full tint, the others at 80 percent.
            float brightness = isSelected ? 1.0F : 0.8F;
            GuiCompat.bindTexture(perk.getIcon());
            GuiCompat.setColor(0.6627451F * brightness, 0.8862745F * brightness, 0.9843137F * brightness, 1.0F);
            GuiCompat.blit(graphics, px - 12, py - 12, 24, 24, 0.0F, 0.0F, 16, 16, 16, 16);
            GuiCompat.resetColor();

            if (isSelected) {
                // The selected perk's name is drawn centred in the middle of the wheel.
                String name = perk.getDisplayName(android, android.getPerkManager().getLevel(perk)).getString();
                Font font = mc.f_91062_;
                GuiCompat.drawShadow(graphics, font, name, -font.m_92895_(name) / 2, -4.0F,
                        ClientReferences.Colors.HOLO.getColor());
            }
        }

        graphics.m_280168_().m_85849_();
    }
}
