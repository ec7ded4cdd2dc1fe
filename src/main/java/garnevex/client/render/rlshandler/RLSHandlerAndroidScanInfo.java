/*
 * Draws a floating info panel for an android player, either at the eyes of the living entity under
 * the crosshair or on the hit face of a gravitational anomaly block. render checks the player,
 * android state and hit type, then builds a list of text lines and places and orients the pose.
 * drawPanel then writes an optional dark backing quad, a faint hologram plane and the centred text
 * into a fresh RecordingBufferSource. That buffer is submitted on top once the pose is restored.
 * Block hits on anything other than an anomaly, and times when a matter scanner is in use, draw
 * nothing.
 */
package garnevex.client.render.rlshandler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.common.item.tools.electric.ItemMatterScanner;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.compat.VertexCompat;
import garnevex.core.event.handler.client.AbstractRenderLevelStageHandler;
import garnevex.core.utils.UtilsText;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Hologram info panel for the block or living entity an android player is looking at. The panel is drawn into a
 * {@link RecordingBufferSource} and submitted on top of the world.
 */
public class RLSHandlerAndroidScanInfo extends AbstractRenderLevelStageHandler {
	/**
	 * Texture bound to the hologram render type for the plane behind the labels.
	 */
	private static final ResourceLocation PLANE = new ResourceLocation("garnevex", "textures/fx/fusion_reactor_ghost.png");
	/**
	 * Shared formatter that keeps at most two decimals, so 3.14159 prints as "3.14" and 2.0 prints
	 * as "2".
	 */
	private final DecimalFormat            format = new DecimalFormat("#.##");

	@Override
	public void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft mc, float partialTick) {
		Player player = mc.f_91074_;
		if (player == null || mc.f_91073_ == null) {
			return;
		}
		ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
		if (android == null || !android.isAndroid()) {
			return;
		}
		// When the first check passes and the item from the second call is an ItemMatterScanner,
		// no panel is drawn at all.
		if (player.m_6117_() && player.m_21211_().m_41720_() instanceof ItemMatterScanner) {
			return;
		}
		//Entity widget: health panel at the entity's eyes
		if (mc.f_91077_ instanceof EntityHitResult entityHit && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
			renderEntityInfo(collector, matrix, cam, mc, player, entityHit.m_82443_(), partialTick);
			return;
		}
		if (!(mc.f_91077_ instanceof BlockHitResult blockHit) || mc.f_91077_.m_6662_() != HitResult.Type.BLOCK) {
			return;
		}

		BlockPos pos = blockHit.m_82425_();
		List<String> infos = new ArrayList<>();

		BlockEntity tile = mc.f_91073_.m_7702_(pos);
		if (tile instanceof TileGravitationalAnomaly anomaly) {
			addAnomalyInfo(anomaly, infos);
		} else {
			// Any tile other than TileGravitationalAnomaly, including no tile, ends the frame with
			// no panel.
			return;//only anomalies have info to show
		}

		Component name = mc.f_91073_.m_8055_(pos).m_60734_().m_49954_();

		matrix.m_85836_();
		// Adding 0.5 to each block coordinate and subtracting the camera position puts the origin
		// at the block centre, relative to the camera.
		matrix.m_85837_(pos.m_123341_() + 0.5 - cam.f_82479_, pos.m_123342_() + 0.5 - cam.f_82480_, pos.m_123343_() + 0.5 - cam.f_82481_);
		// The offset below is applied after the rotation, so it moves along the rotated z axis,
		// half a block out to the hit face.
		rotateToFace(matrix, blockHit.m_82434_(), player.m_6350_());
		matrix.m_85837_(0.0, 0.0, 0.5);
		// Record the panel here and replay it on top of the world.
		RecordingBufferSource buffer = new RecordingBufferSource();
		// A backing of 0 skips the dark quad for block panels, so only the hologram plane and text
		// are drawn.
		drawPanel(mc.f_91062_, buffer, matrix, name, infos, 0.0F);
		matrix.m_85849_();
		buffer.submitOnTop();
	}

	//Draws one line of text without shadow, full-bright and visible through walls.
	private static void text(Font font, RecordingBufferSource buffer, PoseStack matrix, FormattedCharSequence text, float x, float y, int color) {
		font.m_272191_(text, x, y, color, false, matrix.m_85850_().m_252922_(), buffer::getBuffer, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
	}

	/**
	 * Non-living entities get no panel, and neither do living ones for which the check against the
	 * player passes.
	 */
	private void renderEntityInfo(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft mc, Player player, Entity entity, float partialTick) {
		if (!(entity instanceof LivingEntity living) || living.m_20177_(player)) {
			return;
		}
		final Vec3 eyes = living.m_20299_(partialTick);
		// Just health for now.
		final List<String> infos = new ArrayList<>();
		// The current value is rounded to a whole number with DecimalFormat "#", which rounds
		// half-even, so 14.5 prints as "14".
		infos.add(UtilsText.gui("health").getString() + ": " + new DecimalFormat("#").format(living.m_21223_()) + " / " + living.m_21233_());

		matrix.m_85836_();
		matrix.m_85837_(eyes.f_82479_ - cam.f_82479_, eyes.f_82480_ - cam.f_82480_, eyes.f_82481_ - cam.f_82481_);
		matrix.m_252781_(mc.f_91063_.m_109153_().m_253121_()); //billboard: always square to the camera
		// This shift runs after the billboard rotation, so it follows the camera's axes rather
		// than the world's.
		matrix.m_252880_(-1.0F, 0.0F, 0.0F); //shift the panel one block along the camera's x axis
		RecordingBufferSource buffer = new RecordingBufferSource();
		drawPanel(mc.f_91062_, buffer, matrix, entity.m_5446_(), infos, 0.5F);
		matrix.m_85849_();
		buffer.submitOnTop();
	}

	private static void drawPanel(Font font, RecordingBufferSource buffer, PoseStack matrix, Component name, List<String> infos, float backing) {
		final Matrix4f pose = matrix.m_85850_().m_252922_();
		// Only entity panels pass a positive backing (0.5), which becomes the alpha of every
		// corner of the black quad.
		if (backing > 0.0F) {
			//dark translucent backing quad behind the panel
			final VertexConsumer blocker = buffer.getBuffer(RenderType.m_269508_());
			blocker.m_252986_(VertexCompat.matrix(pose), -0.5F, -0.5F, 0.0F).m_85950_(0.0F, 0.0F, 0.0F, backing).m_85969_(15728880).m_5752_();
			blocker.m_252986_(VertexCompat.matrix(pose), 0.5F, -0.5F, 0.0F).m_85950_(0.0F, 0.0F, 0.0F, backing).m_85969_(15728880).m_5752_();
			blocker.m_252986_(VertexCompat.matrix(pose), 0.5F, 0.5F, 0.0F).m_85950_(0.0F, 0.0F, 0.0F, backing).m_85969_(15728880).m_5752_();
			blocker.m_252986_(VertexCompat.matrix(pose), -0.5F, 0.5F, 0.0F).m_85950_(0.0F, 0.0F, 0.0F, backing).m_85969_(15728880).m_5752_();
		}

		//faint hologram-tinted plane under the labels
		final VertexConsumer quad = buffer.getBuffer(MORenderTypes.hologram(PLANE));
		// p sets the plane 0.01 in front of the backing at z 0. Each HOLO channel is scaled to 5%,
		// so a channel of 255 gives 0.05.
		final float p = 0.01F, cr = ClientReferences.Colors.HOLO.getRInt() / 255.0F * 0.05F, cg = ClientReferences.Colors.HOLO.getGInt() / 255.0F * 0.05F, cb = ClientReferences.Colors.HOLO.getBInt() / 255.0F * 0.05F;
		quad.m_252986_(VertexCompat.matrix(pose), -0.5F, -0.5F, p).m_7421_(0.0F, 1.0F).m_85950_(cr, cg, cb, 1.0F).m_5752_();
		quad.m_252986_(VertexCompat.matrix(pose), 0.5F, -0.5F, p).m_7421_(1.0F, 1.0F).m_85950_(cr, cg, cb, 1.0F).m_5752_();
		quad.m_252986_(VertexCompat.matrix(pose), 0.5F, 0.5F, p).m_7421_(1.0F, 0.0F).m_85950_(cr, cg, cb, 1.0F).m_5752_();
		quad.m_252986_(VertexCompat.matrix(pose), -0.5F, 0.5F, p).m_7421_(0.0F, 0.0F).m_85950_(cr, cg, cb, 1.0F).m_5752_();

		matrix.m_85836_();
		matrix.m_85837_(0.0, 0.0, 0.05);
		// 100 font units span one block. The negative y flips the font's downward rows so that
		// they read upright.
		matrix.m_85841_(0.01F, -0.01F, 0.01F);

		// The alpha byte is forced to 0xFF, so the text is opaque whatever alpha HOLO's color
		// carries.
		final int color = 0xFF000000 | ClientReferences.Colors.HOLO.getColor();
		// Subtracting half the text width centres each line on x = 0. The title sits at font y
		// -40, which is 0.40 blocks up after the flip.
		text(font, buffer, matrix, name.m_7532_(), -(font.m_92852_(name) / 2F), -40.0F, color);
		//one centred line per info entry
		for (int i = 0; i < infos.size(); i++) {
			final String line = infos.get(i);
			final FormattedCharSequence seq = Component.m_237113_(line).m_7532_();
			// Line i sits at font y -24 + 16i. The five anomaly lines land at -24, -8, 8, 24 and
			// 40, which is 0.24 blocks up to 0.40 blocks down, inside the plane's ±0.5 square.
			text(font, buffer, matrix, seq, -(font.m_92895_(line) / 2F), (-24 + 16 * i), color);
		}
		matrix.m_85849_();
	}

	/**
	 * The order of these five adds sets the top-to-bottom order of the rows. Mass is concatenated
	 * as is, while the other four values go through the two-decimal format.
	 */
	private void addAnomalyInfo(TileGravitationalAnomaly anomaly, List<String> infos) {
		infos.add(UtilsText.gui("anomaly_info.mass").getString() + ": "         + anomaly.getMass());
		infos.add(UtilsText.gui("anomaly_info.range").getString() + ": "        + format.format(anomaly.getMaxRange()));
		infos.add(UtilsText.gui("anomaly_info.brake_range").getString() + ": " + format.format(anomaly.getBlockBreakRange()));
		infos.add(UtilsText.gui("anomaly_info.horizon").getString() + ": "      + format.format(anomaly.getEventHorizon()));
		infos.add(UtilsText.gui("anomaly_info.brake_lvl").getString() + ": "    + format.format(anomaly.getBreakStrength()));
	}

	/**
	 * Top and bottom faces take their yaw from the player's facing rather than the face itself, so
	 * the flat panel turns toward the viewer. They are then tilted ±90 degrees about x to lie
	 * flat. Side faces only turn about y by the face's own angle.
	 */
	private static void rotateToFace(PoseStack matrix, Direction face, Direction playerFacing) {
		switch (face) {
			case UP -> {
				matrix.m_252781_(Axis.f_252436_.m_252977_(180.0F - playerFacing.m_122435_()));
				matrix.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
			}
			case DOWN -> {
				matrix.m_252781_(Axis.f_252436_.m_252977_(180.0F - playerFacing.m_122435_()));
				matrix.m_252781_(Axis.f_252529_.m_252977_(90.0F));
			}
			default -> matrix.m_252781_(Axis.f_252436_.m_252977_(-face.m_122435_()));
		}
	}
}
