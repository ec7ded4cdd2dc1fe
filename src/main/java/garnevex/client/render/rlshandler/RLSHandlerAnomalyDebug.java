/*
 * Draws debug wireframe spheres around each anomaly loaded on the client, while the
 * ANOMALY_DEBUG_SCAN_WIREFRAME config flag is on. render gathers the anomalies and works out a
 * line width. It then hands one geometry callback to the collector, and that callback emits three
 * rings per radius for each anomaly through drawRings. Anomalies whose break range is zero or less
 * are skipped.
 */
package garnevex.client.render.rlshandler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import garnevex.client.anomaly.AnomalyClient;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.compat.VertexCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.event.handler.client.AbstractRenderLevelStageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Wireframe scan-range rings around every loaded anomaly, gated by {@link GarneVexConfig#ANOMALY_DEBUG_SCAN_WIREFRAME}.
 * Rings are drawn at 25%, 55% and 100% of the block break range as line segments submitted through
 * {@link SubmitNodeCollector#submitCustomGeometry}.
 */
public class RLSHandlerAnomalyDebug extends AbstractRenderLevelStageHandler {
	/**
	 * 48 segments make each segment span 7.5 degrees.
	 */
	private static final int SEGMENTS = 48; //ring resolution

	@Override
	public void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft mc, float partialTick) {
		if (!GarneVexConfig.ANOMALY_DEBUG_SCAN_WIREFRAME.get() || mc.f_91073_ == null) {
			return;
		}
		final List<TileGravitationalAnomaly> anomalies = AnomalyClient.loaded(mc.f_91073_);
		if (anomalies.isEmpty()) {
			return;
		}
		// The width scales with the window value relative to 1920, never drops below 2.5, then
		// gains 1.5×. For example, 3840 gives 5.0 × 1.5 = 7.5, and 1920 or less gives 3.75.
		final float width = Math.max(2.5F, mc.m_91268_().m_85441_() / 1920.0F * 2.5F) * 1.5F; //resolution-aware line width

		// The callback captures anomalies and cam, and all rings for all anomalies go into the one
		// LINES buffer it receives.
		collector.submitCustomGeometry(matrix, RenderType.m_110504_(), (pose, buffer) -> {
			for (TileGravitationalAnomaly anomaly : anomalies) {
				final double scanRange = anomaly.getBlockBreakRange();
				// A non-positive range would give empty or inverted rings, so those anomalies are
				// passed over.
				if (scanRange <= 0) {
					continue;
				}
				final BlockPos pos = anomaly.m_58899_();
				final float cx = (float) (pos.m_123341_() + 0.5 - cam.f_82479_);
				final float cy = (float) (pos.m_123342_() + 0.5 - cam.f_82480_);
				final float cz = (float) (pos.m_123343_() + 0.5 - cam.f_82481_);
				//rings at 25%, 55% and 100% of the break range
				drawRings(buffer, pose, cx, cy, cz, (float) (scanRange * 0.25), argb(0.2F, 1.0F, 0.3F, 0.8F), width);
				drawRings(buffer, pose, cx, cy, cz, (float) (scanRange * 0.55), argb(1.0F, 0.9F, 0.1F, 0.8F), width);
				drawRings(buffer, pose, cx, cy, cz, (float) scanRange,          argb(1.0F, 0.2F, 0.2F, 0.8F), width);
			}
		});
	}

	private static int argb(float r, float g, float b, float a) {
		// Each channel is truncated rather than rounded, so 0.3 × 255 = 76.5 becomes 76. Inputs
		// are expected in 0..1, since larger values spill into the neighbouring byte.
		return ((int) (a * 255)) << 24 | ((int) (r * 255)) << 16 | ((int) (g * 255)) << 8 | (int) (b * 255);
	}

	/** Three great-circle rings (xy/xz/yz) of {@code radius} about the centre, each segment as a normalised LINES pair. */
	private static void drawRings(VertexConsumer buffer, PoseStack.Pose pose, float cx, float cy, float cz, float radius, int color, float width) {
		// Each call emits 3 planes × 48 segments × 2 vertices = 288 vertices, which is 864 per
		// anomaly.
		if (radius <= 0) {
			return;
		}
		for (int plane = 0; plane < 3; plane++) {
			for (int i = 0; i < SEGMENTS; i++) {
				// For i = 0 the segment runs from 0 to 2π/48. The last segment ends at 2π, which
				// closes the ring.
				final double a0 = 2 * Math.PI * i / SEGMENTS;
				final double a1 = 2 * Math.PI * (i + 1) / SEGMENTS;
				final float[] p0 = point(plane, radius, a0);
				final float[] p1 = point(plane, radius, a1);
				// The normal is the segment's own direction, normalised. Its length is never zero,
				// because radius is positive and the two angles differ.
				float nx = p1[0] - p0[0], ny = p1[1] - p0[1], nz = p1[2] - p0[2];
				final float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
				nx /= len; ny /= len; nz /= len;
				buffer.m_252986_(VertexCompat.matrix(pose.m_252922_()), cx + p0[0], cy + p0[1], cz + p0[2]).m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color)).m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
				buffer.m_252986_(VertexCompat.matrix(pose.m_252922_()), cx + p1[0], cy + p1[1], cz + p1[2]).m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color)).m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
			}
		}
	}

	/** Point on the given ring plane (0 = xz, 1 = xy, 2 = yz) at {@code angle}, at distance {@code radius}. */
	private static float[] point(int plane, float radius, double angle) {
		final float c = (float) (radius * Math.cos(angle));
		final float s = (float) (radius * Math.sin(angle));
		// Every case returns a point at the same distance from the centre, so all three rings
		// share one radius.
		return switch (plane) {
			case 0 -> new float[] { c, 0, s };
			case 1 -> new float[] { c, s, 0 };
			default -> new float[] { 0, c, s };
		};
	}
}
