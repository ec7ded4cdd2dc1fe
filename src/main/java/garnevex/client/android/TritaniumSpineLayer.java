package garnevex.client.android;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.compat.VertexCompat;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Renders the tilted tritanium spine column as a chain of small oriented boxes
 * along the back of the model.
 * <p>
 * The spine is a column of four short rectangular bars, equally spaced along the back,
 * tilted by 25&deg; and curving backward slightly from bottom to top. Each segment is
 * one oriented prism instead of Minecraft's axis-aligned box model.
 */
public class TritaniumSpineLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	public static final ResourceLocation TEXTURE = new ResourceLocation("garnevex", "textures/models/android/tritanium_spine.png");

	/**
	 * Segment extents in body units. The pivot in drawSpine uses (0.05, 0.05, 0.10), which is
	 * exactly half of each value, so the two must change together.
	 */
	private static final float SX = 0.100F, SY = 0.100F, SZ = 0.200F;

	/**
	 * Vertical offsets used to map segment coordinates into the body part's space.
	 */
	private static final float ORIGIN = 1.550F;
	/**
	 * toBody maps y as BODY_TOP - (ORIGIN + fy), so y grows as fy falls; the bottom segment's base
	 * (fy = -0.75) lands at 1.5 - 0.80 = 0.70.
	 */
	private static final float BODY_TOP = 1.500F;

	/**
	 * The 5 faces as (vx,vy,vz,u,v) in unit-cube coordinates so we avoid duplicating five quads' worth of UV literals.
	 */
	private static final float[][][] FACES = {
			{{0, 0, 0, 0, .5F}, {1, 0, 0, 0, 0}, {1, 0, 1, 1, 0}, {0, 0, 1, 1, .5F}}, // -Y
			{{1, 1, 0, 1, .5F}, {0, 1, 0, 1, 0}, {0, 1, 1, 0, 0}, {1, 1, 1, 0, .5F}}, // +Y
			{{0, 0, 0, 0, 0}, {0, 0, 1, 1, 0}, {0, 1, 1, 1, .5F}, {0, 1, 0, 0, .5F}}, // -X
			{{1, 0, 1, 1, 0}, {1, 0, 0, 0, 0}, {1, 1, 0, 0, .5F}, {1, 1, 1, 1, .5F}}, // +X
			{{0, 0, 0, 0, .5F}, {0, 1, 0, 0, 1}, {1, 1, 0, .5F, 1}, {1, 0, 0, .5F, .5F}}, // -Z
	};

	public TritaniumSpineLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
		super(renderer);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int lightCoords, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float yRot, float xRot) {
		SubmitNodeCollector collector = new SubmitNodeCollector(buffers);
		// Returning before the push keeps every pushed pose matched by a pop.
		if (player.m_20145_() || !AndroidVisuals.has(player, PacketAndroidVisuals.SPINE)) return;
		poseStack.m_85836_();
		// Mount in the body part's render space.
		m_117386_().f_102810_.m_104299_(poseStack);
		// The lambda gets the pose at emission; drawSpine works in body space and applies that
		// pose once per vertex.
		collector.submitCustomGeometry(poseStack, RenderType.m_110452_(TEXTURE), (pose, consumer) -> drawSpine(pose, consumer, lightCoords));
		poseStack.m_85849_();
	}

	/**
	 * Draws the vertebral column. {@code pose} is the body part's transform; positions and
	 * normals are computed in that space and the pose is applied once at emit.
	 */
	private static void drawSpine(PoseStack.Pose pose, VertexConsumer consumer, int light) {
		double hinge = Math.toRadians(25.0D);
		float ch = (float) Math.cos(hinge), sh = (float) Math.sin(hinge);
		for (int i = 0; i < 4; i++) {
			// The segment bases are at ty = -0.75, -0.60, -0.45 and -0.30. The tz arc below gives
			// about -0.229, -0.248, -0.248 and -0.229, so the middle two sit deepest.
			float tx = -0.05F, ty = -0.75F + i * 0.15F;
			// Arc settles slightly backward toward the tips.
			float tz = (float) (-0.20D - Math.sin((i + 1) / 5.0D * Math.PI) * 0.05D);

			// Segment centre, used to orient the face normals outward.
			Vector3f pivot = toBody(tx, ty, tz, 0.05F, 0.05F, 0.10F, ch, sh);

			// The five template faces are scaled by SX/SY/SZ, then tilted and placed by toBody.
			for (float[][] f : FACES) {
				Vector3f[] v = new Vector3f[4];
				for (int j = 0; j < 4; j++) v[j] = toBody(tx, ty, tz,
						f[j][0] * SX, f[j][1] * SY, f[j][2] * SZ, ch, sh);

				// Face normal via template edges, then oriented consistently outward
				// (away from the pivot).
				Vector3f n = new Vector3f(v[1]).sub(v[0])
						.cross(new Vector3f(v[3]).sub(v[0]))
						.normalize();
				// The midpoint of v0 and v2 is the face centre. toBody negates x, y and z, which
				// mirrors handedness, so the cross product can point inward; a negative dot with
				// the outward vector flips it. Only the normal is reoriented, not the vertex
				// order.
				Vector3f out = new Vector3f(v[0]).add(v[2]).mul(0.5F).sub(pivot);
				if (n.dot(out) < 0F) n.negate();

				for (int vi = 0; vi < 4; vi++) {
					consumer.m_252986_(VertexCompat.matrix(pose), v[vi].x, v[vi].y, v[vi].z)
							.m_6122_(VertexCompat.r(-1), VertexCompat.g(-1), VertexCompat.b(-1), VertexCompat.a(-1))
							.m_7421_(f[vi][3], f[vi][4])
							.m_86008_(OverlayTexture.f_118083_)
							.m_85969_(light)
							.m_252939_(VertexCompat.normal(pose), n.x, n.y, n.z)
							.m_5752_();
				}
			}
		}
	}

	/** Tilts a box-local point about X, offsets it by the segment position and maps it into body space. */
	private static Vector3f toBody(float tx, float ty, float tz, float cx, float cy, float cz, float ch, float sh) {
		// This rotates (cy, cz) about X by the hinge angle. With cos 25° = 0.906 and sin 25° =
		// 0.423, the point cy = 0.1, cz = 0 becomes y 0.0906, z 0.0423 before the offset.
		float fx = tx + cx;
		float fy = ty + cy * ch - cz * sh;
		float fz = tz + cy * sh + cz * ch;
		// Negating x and z and reflecting y around BODY_TOP - ORIGIN (-0.05) turns segment
		// coordinates into body-part coordinates.
		return new Vector3f(-fx, BODY_TOP - (ORIGIN + fy), -fz);
	}
}
