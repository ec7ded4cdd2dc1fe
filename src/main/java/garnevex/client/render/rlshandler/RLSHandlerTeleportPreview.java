/*
 * Draws a one-block glowing square at the teleport target from AbilityWheel, turned with the
 * player's interpolated yaw and pitch and spun about its own axis. The quad is written twice, once
 * from each side, with the cached glow sprite's UVs, full-bright light and a fixed color from HOLO
 * at 0.8 alpha. Nothing is drawn while there is no player, target, level or cached sprite. The
 * buffer goes out through submit rather than the submitOnTop used by the scan panel.
 */
package garnevex.client.render.rlshandler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import garnevex.client.ClientReferences;
import garnevex.client.ClientRegister;
import garnevex.client.android.AbilityWheel;
import garnevex.client.render.RecordingBufferSource;
import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.compat.VertexCompat;
import garnevex.core.event.handler.client.AbstractRenderLevelStageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * A fullbright glowing holo plane at the teleport target, turned with the player's view and spinning over time. The
 * quads are drawn into a {@link RecordingBufferSource} and then submitted.
 */
public class RLSHandlerTeleportPreview extends AbstractRenderLevelStageHandler {
	/**
	 * Edge length of the square in blocks, so SIZE / 2 gives corners at ±0.5.
	 */
	private static final float SIZE = 1.0F;

	@Override
	public void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft mc, float partialTick) {
		final LocalPlayer player = mc.f_91074_;
		final Vec3 target = AbilityWheel.teleportPreview();
		if (player == null || target == null || mc.f_91073_ == null) {
			return;
		}
		final TextureAtlasSprite glow = ClientRegister.CACHED_TEXTUREATLASSPRITES.get(ClientReferences.AtlasTextures.TELEPORT_GLOW);
		// The sprite comes from a client cache, and until it is filled the preview is skipped for
		// that frame.
		if (glow == null) {
			return;
		}
		final float[] color = ClientReferences.Colors.HOLO.getFloatArrModAlpha(0.8F);

		matrix.m_85836_();
		matrix.m_85837_(target.f_82479_ - cam.f_82479_, target.f_82480_ - cam.f_82480_, target.f_82481_ - cam.f_82481_);
		matrix.m_252781_(Axis.f_252392_.m_252977_(player.m_5675_(partialTick)));
		matrix.m_252781_(Axis.f_252529_.m_252977_(player.m_5686_(partialTick)));
		// The spin is the level counter plus partialTick, times 10 degrees, so 36 units of that
		// counter make a full turn. It is applied after yaw and pitch, so it turns within the
		// facing plane.
		matrix.m_252781_(Axis.f_252403_.m_252977_((mc.f_91073_.m_46467_() + partialTick) * 10.0F));

		final RecordingBufferSource buffer = new RecordingBufferSource();
		final VertexConsumer consumer = buffer.getBuffer(Sheets.m_110792_());
		final PoseStack.Pose pose = matrix.m_85850_();
		final Matrix4f pm = pose.m_252922_();
		final float h = SIZE / 2F;
		// The UVs are the sprite's bounds inside the block atlas, so the quad samples only the
		// glow region.
		final float u0 = glow.m_118409_(), u1 = glow.m_118410_(), v0 = glow.m_118411_(), v1 = glow.m_118412_();
		final int fullbright = 0xF000F0;
		final int overlay = OverlayTexture.f_118083_;

		// front quad
		consumer.m_252986_(VertexCompat.matrix(pm), -h, -h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u0, v1).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, 1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm),  h, -h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u1, v1).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, 1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm),  h,  h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u1, v0).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, 1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm), -h,  h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u0, v0).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, 1).m_5752_();

		// back quad (reverse)
		consumer.m_252986_(VertexCompat.matrix(pm), -h, h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u0, v0).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, -1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm),  h, h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u1, v0).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, -1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm),  h, -h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u1, v1).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, -1).m_5752_();
		consumer.m_252986_(VertexCompat.matrix(pm), -h, -h, 0).m_85950_(color[0], color[1], color[2], color[3]).m_7421_(u0, v1).m_86008_(overlay).m_85969_(fullbright).m_252939_(VertexCompat.normal(pose), 0, 0, -1).m_5752_();

		matrix.m_85849_();
		buffer.submit();
	}
}
