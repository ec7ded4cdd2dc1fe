/*
 * Draws a tilted radar HUD for an android player who has the minimap perk: a rim, an expanding
 * sweep ring, field-of-view rays, nearby living entities as footprints with height stems, a centre
 * chevron and compass letters. render does all the gating, then moves the pose to the disc centre
 * and scales it, so every later call draws in local units around the origin. project maps a ground
 * point x/y with height h to pixels by squashing y by COS and lifting by h*SIN. The shape helpers
 * build outlines, discs and lines from small rectangle fills. Colours pass through argb to
 * HudStyle.
 */
package garnevex.client.android;

import garnevex.client.ClientReferences;
import garnevex.core.android.PerkTree;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.compat.DeltaTracker;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.screen.GuiCompat;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "garnevex", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AndroidMinimap {
	private static final float OPACITY = 0.6F;
	/**
	 * A 55 degree tilt gives COS ≈ 0.574 and SIN ≈ 0.819, so a ring of RADIUS 64 is 37 pixels tall
	 * from its centre.
	 */
	private static final double TILT = Math.toRadians(55);
	private static final double COS = Math.cos(TILT);
	private static final double SIN = Math.sin(TILT);
	private static final int RADIUS = 64;
	/**
	 * Height of the top ring above the floor ring. 5 * SIN lifts it about 4 pixels.
	 */
	private static final int RIM = 5;
	/**
	 * Side of the layout box handed to HudStyle.origin before scaling. The disc centre sits at its
	 * middle.
	 */
	private static final int SIZE = 188;
	private static final int SWEEP_TICKS = 40;

	private AndroidMinimap() {
	}

	/**
	 * Shrinks the HUD as the value read from the window grows, with a floor of 0.4. A value of 2
	 * gives 1.1, 4 gives 0.7, and 6 would give 0.3 but is clamped to 0.4.
	 */
	private static float scale() {
		double displayScale = Minecraft.m_91087_().m_91268_().m_85449_();
		return (float) Math.max(0.4D, 1.5D - displayScale * 0.2D);
	}

	public static void render(GuiGraphics graphics, DeltaTracker delta) {
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (player == null || player.m_5833_() || minecraft.f_91073_ == null) {
			return;
		}
		ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
		// The null check on PerkTree.MINIMAP must come before hasPerk and isHudUsable, which both
		// use it.
		if (android == null || !android.isAndroid() || PerkTree.MINIMAP == null || !android.getPerkManager().hasPerk(PerkTree.MINIMAP) || !PerkTree.MINIMAP.isHudUsable(android, 1)) {
			return;
		}

		float scale = scale();
		float size = SIZE * scale;
		float partial = delta.getGameTimeDeltaPartialTick(false);
		// The box is placed by the configured position using the rounded scaled size. cx/cy then
		// add half the size plus the sway offset to reach the disc centre.
		int[] origin = HudStyle.origin(GarneVexConfig.ANDROID_HUD_MINIMAP_POSITION.get(), Math.round(size), Math.round(size), graphics.m_280182_(), graphics.m_280206_());
		float[] sway = HudStyle.sway(partial);
		float cx = origin[0] + size / 2 + sway[0];
		float cy = origin[1] + size / 2 + sway[1];
		float yaw = player.m_5675_(partial);

		// Both early returns come before this push, and the matching pop is the last step of
		// render, so the pose stack stays balanced.
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(cx, cy, 0);
		graphics.m_280168_().m_85841_(scale, scale, 1);

		//Rim and scanline disc, all tilted together in one 3/4 view
		int holo = HudStyle.color();
		ellipse(graphics, RADIUS, 0, argb(holo, 0.30F));
		ellipse(graphics, RADIUS, RIM, argb(holo, 0.30F));
		// Sixty-four uprights join the two rings. Only those with y > 0 are drawn, which is the
		// near half lower on screen. Where y is exactly 0, at i = 16 and 48, nothing is drawn.
		for (int i = 0; i < 64; i++) {
			double angle = Math.PI * 2 * i / 64;
			double x = Math.sin(angle) * RADIUS;
			double y = Math.cos(angle) * RADIUS;
			if (y > 0) {
				line(graphics, project(x, y, 0), project(x, y, RIM), argb(holo, 0.30F));
			}
		}

		//The sweeping wave, a ring expanding to the rim and fading out
		double sweep = ((minecraft.f_91073_.m_46467_() % SWEEP_TICKS) + partial) / SWEEP_TICKS;
		// At game time 85 with partial 0.5, sweep is 5.5 / 40 = 0.1375. That gives radius 8.8 and
		// alpha about 0.41. Near the start of a cycle the radius is under 0.5, so ellipse draws
		// nothing.
		ellipse(graphics, sweep * RADIUS, 0, argb(holo, (float) (0.48F * (1 - sweep))));

		//The player's FOV, widened by the screen aspect, as two rays from the centre
		double aspect = (double) graphics.m_280182_() / graphics.m_280206_();
		// The setting is truncated to whole degrees before halving and scaling by aspect. A value
		// of 70 at 16:9 gives about 62.2 degrees either side of straight up (-y).
		double fov = Math.toRadians((int) minecraft.f_91066_.m_231837_().m_231551_() * 0.5D * aspect);
		line(graphics, 0, 0, -Math.sin(fov) * RADIUS, -Math.cos(fov) * RADIUS, argb(holo, 0.30F));
		line(graphics, 0, 0, Math.sin(fov) * RADIUS, -Math.cos(fov) * RADIUS, argb(holo, 0.30F));

		//Contacts; map north is the player's facing, so turning turns the map too
		Vec3 eye = player.m_20299_(partial);
		double yawRad = Math.toRadians(yaw);
		// The search box reaches RADIUS sideways and 16 up and down. The later checks tighten it
		// to a circle and to an eye-height gap under 16.
		for (LivingEntity entity : minecraft.f_91073_.m_45976_(LivingEntity.class, player.m_20191_().m_82377_(RADIUS, 16, RADIUS))) {
			if (entity == player || entity.m_20145_()) {
				continue;
			}
			Vec3 rel = entity.m_20299_(partial).m_82546_(eye);
			if (Math.abs(rel.f_82480_) >= 16) {
				continue;
			}
			// Rotates the offset by yaw so that forward maps to -y. At yaw 0, an entity at rel z
			// 10 lands at my -10, directly above the chevron.
			double mx = -(rel.f_82479_ * Math.cos(yawRad) + rel.f_82481_ * Math.sin(yawRad));
			double my = -(rel.f_82481_ * Math.cos(yawRad) - rel.f_82479_ * Math.sin(yawRad));
			// The search box is square, so its corners are dropped here to keep contacts inside
			// the disc.
			if (mx * mx + my * my > RADIUS * RADIUS) {
				continue;
			}
			drawEntity(graphics, player, entity, mx, my, rel.f_82480_);
		}

		//Chevron at the centre pointing up the page
		int green = argb(ClientReferences.Colors.HOLO_GREEN.getColor(), 1.0F);
		// Four rows that widen going down. Row i spans from -i to i + 1, from 1 pixel wide at y -3
		// to 7 wide at y 0.
		for (int i = 0; i < 4; i++) {
			graphics.m_280509_(-i, -3 + i, i + 1, -2 + i, green);
		}

		//Compass letters just outside the rim
		Font font = minecraft.f_91062_;
		// Each letter is offset from yaw by its bearing. At yaw 0, N sits straight below the
		// centre. At yaw 90 it moves to the right edge.
		compass(graphics, font, "N", yaw);
		compass(graphics, font, "S", yaw + 180);
		compass(graphics, font, "E", yaw - 90);
		compass(graphics, font, "W", yaw + 90);

		graphics.m_280168_().m_85849_();
	}

	/**
	 * Places the letter on a ground ring 10 units past RADIUS. It is centred horizontally by its
	 * font width and raised 4 pixels.
	 */
	private static void compass(GuiGraphics graphics, Font font, String letter, double degrees) {
		double a = Math.toRadians(degrees);
		double x = Math.sin(a) * (RADIUS + 10);
		double y = Math.cos(a) * (RADIUS + 10);
		int[] p = project(x, y, 0);
		GuiCompat.drawShadow(graphics, font, letter, p[0] - font.m_92895_(letter) / 2, p[1] - 4, argb(ClientReferences.Colors.MATTER.getColor(), 1.0F));
	}

	private static void drawEntity(GuiGraphics graphics, Player player, LivingEntity entity, double mx, double my, double height) {
		int color = color(player, entity);
		// Contacts that fail this check draw at 70% strength. This covers the footprint, the stem
		// and the stem's cap.
		float opacity = player.m_142582_(entity) ? 1.0F : 0.7F;
		//Hostile mobs get a wide footprint, every other contact a smaller one
		int area = entity instanceof Enemy && entity instanceof Mob ? 17 : 4;
		filledEllipse(graphics, mx, my, area, argb(color, 0.12F * opacity));
		filledEllipse(graphics, mx, my, 2, argb(color, 0.6F * opacity));
		//Height stem straight up from the footprint, so the 3D tilt reads as depth
		if (Math.abs(height) > 4) {
			int[] base = project(mx, my, 0);
			int[] top = project(mx, my, height);
			line(graphics, base, top, argb(color, 0.6F * opacity));
			filledCircle(graphics, top[0], top[1], 2.0F * opacity, argb(color, 0.6F * opacity));
		}
	}

	/**
	 * The order of checks matters. An Enemy that passes m_7307_ falls through to the Player,
	 * Merchant and m_7307_ checks and ends up green, not red.
	 */
	private static int color(Player player, LivingEntity entity) {
		if (entity instanceof Enemy && !entity.m_7307_(player)) {
			return entity instanceof Mob mob && mob.m_5912_() ? ClientReferences.Colors.GUI_ENERGY.getColor() : ClientReferences.Colors.HOLO_RED.getColor();
		}
		if (entity instanceof Player) {
			return ClientReferences.Colors.HOLO_YELLOW.getColor();
		}
		if (entity instanceof Merchant || entity.m_7307_(player)) {
			return ClientReferences.Colors.HOLO_GREEN.getColor();
		}
		return ClientReferences.Colors.HOLO.getColor();
	}

	//Local x/y plus an upward height, so every draw call places from one place
	private static int[] project(double x, double y, double h) {
		// For example, project(0, 64, 5) gives 64 * 0.574 - 5 * 0.819 ≈ 32.6, so the result is (0,
		// 33).
		return new int[]{(int) Math.round(x), (int) Math.round(y * COS - h * SIN)};
	}

	//Outline of a circle of the given radius at height h, tilted by COS/SIN
	private static void ellipse(GuiGraphics graphics, double radius, double h, int argb) {
		if (radius < 0.5) {
			return;
		}
		// Same vertical lift as project, so a ring at height h lines up with stems and uprights of
		// that height.
		int yc = (int) Math.round(-h * SIN);
		int ry = (int) Math.max(1, Math.round(radius * COS));
		int previous = -1;
		for (int dy = -ry; dy <= ry; dy++) {
			double t = (double) dy / ry;
			int half = (int) Math.round(radius * Math.sqrt(Math.max(0, 1 - t * t)));
			if (half == 0 && (dy == -ry || dy == ry)) {
				previous = 0;
				continue;
			}
			int from = previous < 0 ? 0 : Math.min(previous, half);
			int to = previous < 0 ? half : Math.max(previous, half);
			if (dy == ry - 1) {
				from = 0;
			}
			graphics.m_280509_(-to, yc + dy, -from + 1, yc + dy + 1, argb);
			graphics.m_280509_(from, yc + dy, to + 1, yc + dy + 1, argb);
			previous = half;
		}
	}

	/**
	 * A round disc in screen pixels with no tilt, used for stem caps. The radius is rounded and
	 * never below 1, so 2 * 0.7 = 1.4 becomes 1.
	 */
	private static void filledCircle(GuiGraphics graphics, int cx, int cy, double radius, int argb) {
		int r = (int) Math.max(1, Math.round(radius));
		for (int dy = -r; dy <= r; dy++) {
			int half = (int) Math.round(Math.sqrt(Math.max(0, r * r - dy * dy)));
			graphics.m_280509_(cx - half, cy + dy, cx + half + 1, cy + dy + 1, argb);
		}
	}

	//An ellipse centred on a 3D ground point, to sit on the tilted disc
	private static void filledEllipse(GuiGraphics graphics, double cx, double cy, double radius, int argb) {
		int[] c = project(cx, cy, 0);
		int ry = (int) Math.max(1, Math.round(radius * COS));
		for (int dy = -ry; dy <= ry; dy++) {
			double t = (double) dy / ry;
			int half = (int) Math.round(radius * Math.sqrt(Math.max(0, 1 - t * t)));
			graphics.m_280509_(c[0] - half, c[1] + dy, c[0] + half + 1, c[1] + dy + 1, argb);
		}
	}

	private static void line(GuiGraphics graphics, double x0, double y0, double x1, double y1, int argb) {
		line(graphics, project(x0, y0, 0), project(x1, y1, 0), argb);
	}

	private static void line(GuiGraphics graphics, int[] a, int[] b, int argb) {
		// Stepping along the longer axis leaves no gaps. Equal endpoints give 0 steps and a single
		// pixel.
		int steps = Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
		for (int i = 0; i <= steps; i++) {
			double t = steps == 0 ? 0 : (double) i / steps;
			int x = (int) Math.round(a[0] + (b[0] - a[0]) * t);
			int y = (int) Math.round(a[1] + (b[1] - a[1]) * t);
			graphics.m_280509_(x, y, x + 1, y + 1, argb);
		}
	}

	private static int argb(int rgb, float alpha) {
		return HudStyle.argb(rgb, alpha);
	}
}
