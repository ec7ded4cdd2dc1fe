/*
 * Draws the beam of every player in the client level who is using an energy weapon with an active
 * beam, once per frame after translucent blocks. Each weapon type supplies its own end point,
 * colour and width. Quads for all beams go into one RecordingBufferSource, which is created on the
 * first beam and submitted after the loop. Positions are made camera-relative before drawBeam
 * builds the crossed quads.
 */
package garnevex.client.weapon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.common.item.tools.electric.ItemOmniTool;
import garnevex.common.item.tools.electric.ItemPhaser;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/** The continuous beam of a phaser or omni-tool, drawn for every player using one: a world-space
 *  pair of crossed quads from the weapon's muzzle to the beam's end, textured with plasmabeam.png. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class PhaserBeamRenderer {

	private static final RenderType BEAM = MORenderTypes.hologram(new ResourceLocation("garnevex", "textures/fx/plasmabeam.png"));

	private PhaserBeamRenderer() {}

	@SubscribeEvent
	public static void onSubmit(RenderLevelStageEvent event) {
		// The event fires once per render stage, so this keeps the beams from being drawn several
		// times a frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;

		Vec3 camera = event.getCamera().m_90583_();
		float partialTick = event.getPartialTick();
		// Stays null until a beam is found, so a frame with no beams neither creates nor submits a
		// buffer source.
		RecordingBufferSource buffers = null;

		for (Player player : mc.f_91073_.m_6907_()) {
			// Reads the hand being used; when not using an item, the empty stack fails the
			// instanceof check below.
			ItemStack weapon = player.m_6117_() ? player.m_21120_(player.m_7655_()) : ItemStack.f_41583_;
			if (!player.m_6117_() || !(weapon.m_41720_() instanceof ItemEnergyWeapon energyWeapon)
					|| !ItemEnergyWeapon.isBeamActive(mc.f_91073_, weapon)) continue;

			Vec3 end;
			int color;
			float beamWidth;
			if (energyWeapon instanceof ItemPhaser phaser) {
				end = ItemPhaser.beamEnd(player, phaser.range(weapon));
				color = phaser.color(weapon);
				// This is a half-width per side, so a power level of 2 gives 0.05 each side and a
				// quad 0.10 wide.
				beamWidth = 0.03F + 0.01F * ItemPhaser.getPowerLevel(weapon);
			} else if (energyWeapon instanceof ItemOmniTool) {
				// The omni-tool ray is traced with partial tick 1.0 and no fluids, and its beam is
				// drawn only when that ray hits a block.
				HitResult hit = player.m_19907_(energyWeapon.range(weapon), 1.0F, false);
				if (hit.m_6662_() != HitResult.Type.BLOCK) continue;
				end = hit.m_82450_();
				color = energyWeapon.color(weapon);
				beamWidth = 0.07F;
			} else {
				continue;
			}

			if (buffers == null) buffers = new RecordingBufferSource();
			// True for any other player, and for the local player when the camera-type check
			// fails; aim zoom is applied only otherwise.
			boolean thirdPerson = player != mc.f_91074_ || !mc.f_91066_.m_92176_().m_90612_();
			float aim = thirdPerson ? 0.0F : WeaponAimHandler.zoomAmount(partialTick);
			// Both ends have the camera position subtracted to match the camera-relative pose
			// stack of this stage.
			Vec3 start = ItemEnergyWeapon.getMuzzle(player, player.m_7655_(), partialTick, thirdPerson, aim).m_82546_(camera);
			drawBeam(buffers.getBuffer(BEAM), event.getPoseStack(), start, end.m_82546_(camera), beamWidth, color);
		}

		if (buffers != null) {
			buffers.submit();
		}
	}

	/** Two crossed quads along {@code start} to {@code end}, so the beam has volume from any angle. */
	private static void drawBeam(VertexConsumer buffer, PoseStack pose, Vec3 start, Vec3 end, float width, int color) {
		Vec3 axis = end.m_82546_(start);
		// Skips beams shorter than 0.01 blocks (squared length below 1.0E-4), whose axis could not
		// be normalized.
		if (axis.m_82556_() < 1.0E-4D) return;
		axis = axis.m_82541_();

		// A near-vertical axis crossed with Y would give an almost zero vector, so X is used as
		// the helper instead.
		Vec3 up = Math.abs(axis.f_82480_) > 0.99D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
		Vec3 normalA = axis.m_82537_(up).m_82541_().m_82490_(width);
		// normalB is perpendicular to both the axis and normalA, so the two quads cross at right
		// angles.
		Vec3 normalB = axis.m_82537_(normalA).m_82541_().m_82490_(width);

		Matrix4f matrix = pose.m_85850_().m_252922_();
		// V runs from 0 at the start to the beam length at the end, one texture unit per block.
		float length = (float) end.m_82546_(start).m_82553_();
		// Only the low 24 RGB bits are read; each vertex's alpha is fixed at 255.
		int red = color >> 16 & 0xFF, green = color >> 8 & 0xFF, blue = color & 0xFF;

		for (Vec3 normal : new Vec3[] { normalA, normalB }) {
			vertex(buffer, matrix, start.m_82546_(normal), 0.0F, 0.0F, red, green, blue);
			vertex(buffer, matrix, start.m_82549_(normal), 1.0F, 0.0F, red, green, blue);
			vertex(buffer, matrix, end.m_82549_(normal), 1.0F, length, red, green, blue);
			vertex(buffer, matrix, end.m_82546_(normal), 0.0F, length, red, green, blue);
		}
	}

	private static void vertex(VertexConsumer buffer, Matrix4f matrix, Vec3 position, float u, float v, int red, int green, int blue) {
		buffer.m_252986_(VertexCompat.matrix(matrix), (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_)
				.m_6122_(red, green, blue, 255).m_7421_(u, v).m_5752_();
	}
}
