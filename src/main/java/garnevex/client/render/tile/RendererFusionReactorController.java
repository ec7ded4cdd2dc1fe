package garnevex.client.render.tile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.text.NumberFormat;

import garnevex.client.ClientReferences;
import garnevex.client.render.MOBufferSource;
import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.client.render.tile.utils.AbstractTileRenderer;
import garnevex.client.render.tile.utils.HoloBlockScreen;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.core.compat.VertexCompat;
import garnevex.core.config.GarneVexConfig;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Renders the fusion reactor controller: translucent ghost cubes for the
 * structure while it isn't valid, and a hologram status panel on the
 * controller's screen face. With the reactor running, the panel shows the
 * energy efficiency and the stored energy / matter percentages.
 *
 * The hologram panel auto-shrinks to keep its text inside the face bounds.
 */
public class RendererFusionReactorController extends AbstractTileRenderer<TileFusionReactorController>
{
	/** Pixel extent of the hologram panel the text scales within. */
	private static final int SCREEN = 100;
	private static final int SCREEN_HEIGHT = 80;
	/**
	 * This much is kept clear on each side of the widest line, so with SCREEN at 100 the text gets
	 * 80 units of width.
	 */
	private static final int MARGIN = 10;
	/**
	 * Upper bound on the text scale, and the scale used when every line has zero width.
	 */
	private static final float MAX_SCALE = 4f;

	private static final ResourceLocation GHOST = new ResourceLocation("garnevex", "textures/fx/fusion_reactor_ghost.png");

	public RendererFusionReactorController(BlockEntityRendererProvider.Context context)
	{
		super(context);
	}

	@Override
	public void render(TileFusionReactorController controller, float partialTicks, PoseStack stack, MOBufferSource buffer, int lightmapCoord, int overlayLight)
	{
		// Ghosts are drawn only while the structure is invalid, but the panel is drawn every
		// frame.
		if (!controller.isValidStructure())
			renderGhosts(stack, controller);
		renderInfo(stack, buffer, controller);
	}

	/**
	 * Draws a translucent ghost cube at every structure position, submitted
	 * after the terrain.
	 */
	private void renderGhosts(PoseStack stack, TileFusionReactorController controller)
	{
		// Ghost quads go into their own recording source so they can be handed over after the
		// terrain in one batch.
		RecordingBufferSource afterWater = new RecordingBufferSource();
		VertexConsumer consumer = afterWater.getBuffer(MORenderTypes.hologram(GHOST));
		Direction side = controller.getScreenSide();
		float[] color = {ClientReferences.Colors.HOLO.getRInt() / 255f, ClientReferences.Colors.HOLO.getGInt() / 255f, ClientReferences.Colors.HOLO.getBInt() / 255f};

		for (int i = 0; i < TileFusionReactorController.POSITIONS_COUNT; i++)
		{
			// POSITIONS holds x,z pairs back to back, so it needs 2 * POSITIONS_COUNT entries; y
			// is always 0.
			int x = TileFusionReactorController.POSITIONS[i * 2];
			int z = TileFusionReactorController.POSITIONS[i * 2 + 1];
			BlockPos offset = TileFusionReactorController.getRelativePosition(x, 0, z, side);
			cube(consumer, stack, offset, color);
		}
		// This must run after the loop, or cubes added later would miss the batch.
		afterWater.submitAfterTerrain();
	}

	/** One-block ghost cube at {@code offset}, slightly inset. */
	private static void cube(VertexConsumer c, PoseStack stack, BlockPos offset, float[] color)
	{
		stack.m_85836_();
		// The 0.1 offset together with side 0.8 insets each face by 0.1, so the cube spans 0.1 to
		// 0.9 of the block.
		stack.m_85837_(offset.m_123341_() + 0.1, offset.m_123342_() + 0.1, offset.m_123343_() + 0.1);
		Matrix4f m = stack.m_85850_().m_252922_();
		float s = 0.8f;
		quad(c, m, color, 0, 0, 0,  s, 0, 0,  s, 0, s,  0, 0, s); // bottom
		quad(c, m, color, s, s, 0,  0, s, 0,  0, s, s,  s, s, s); // top
		quad(c, m, color, 0, 0, 0,  0, 0, s,  0, s, s,  0, s, 0); // west
		quad(c, m, color, s, 0, s,  s, 0, 0,  s, s, 0,  s, s, s); // east
		quad(c, m, color, s, 0, 0,  0, 0, 0,  0, s, 0,  s, s, 0); // north
		quad(c, m, color, 0, 0, s,  s, 0, s,  s, s, s,  0, s, s); // south
		stack.m_85849_();
	}

	/** A flat ghost-texture quad from four corners given as (x,y,z) triples. */
	private static void quad(VertexConsumer c, Matrix4f m, float[] color, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2,
	                         float x3, float y3, float z3)
	{
		// Each face gets the whole texture, with the corners taking UVs (0,0), (1,0), (1,1), (0,1)
		// in argument order.
		c.m_252986_(VertexCompat.matrix(m), x0, y0, z0).m_7421_(0, 0).m_85950_(color[0], color[1], color[2], 1).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), x1, y1, z1).m_7421_(1, 0).m_85950_(color[0], color[1], color[2], 1).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), x2, y2, z2).m_7421_(1, 1).m_85950_(color[0], color[1], color[2], 1).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), x3, y3, z3).m_7421_(0, 1).m_85950_(color[0], color[1], color[2], 1).m_5752_();
	}

	public AABB getRenderBoundingBox(TileFusionReactorController controller)
	{
		BlockPos pos = controller.m_58899_();
		Direction side = controller.getScreenSide();
		int maxDistance = GarneVexConfig.FUSION_MAX_ANOMALY_DISTANCE.get();
		AABB box = new AABB(pos);
		// The bounds follow the screen side through getRelativePosition and grow with
		// FUSION_MAX_ANOMALY_DISTANCE above and below.
		box = box.m_82367_(new AABB(pos.m_121955_(TileFusionReactorController.getRelativePosition(-5, -maxDistance, 0, side))));
		box = box.m_82367_(new AABB(pos.m_121955_(TileFusionReactorController.getRelativePosition(5, maxDistance, 10, side))));
		return box;
	}

	/**
	 * Draws the hologram status panel on the controller's screen face.
	 */
	private void renderInfo(PoseStack stack, MOBufferSource buffer, TileFusionReactorController controller)
	{
		TileFusionReactorController.MonitorInfo info = controller.getMonitorInfo();
		String key = "gui.garnevex.fusion_reactor.info." + info.id();
		Component text;
		// Only OK takes arguments: efficiency, energy fill and matter fill. A zero capacity shows
		// 0% instead of dividing by zero, and 500 of 1000 shows 50%.
		if (info == TileFusionReactorController.MonitorInfo.OK)
		{
			// live energy-efficiency / storage stats instead of a bare status word
			NumberFormat percent = NumberFormat.getPercentInstance();
			int energyMax = controller.getEnergyStorageCap().getMaxEnergyStored();
			double matterMax = controller.getMatterStorageCap().getMaxMatterStored();
			text = Component.m_237110_(key, percent.format(controller.getEnergyEfficiency()), percent.format(energyMax > 0 ? (double) controller.getEnergyStorageCap().getEnergyStored() / energyMax : 0),
					percent.format(matterMax > 0 ? controller.getMatterStorageCap().getMatterStored() / matterMax : 0));
		} else
			text = Component.m_237115_(key);

		// one panel line per newline-separated part of the text
		String[] lines = text.getString().split("\n");

		// Holo color while the structure is valid, red otherwise; full alpha.
		int color = 0xFF000000 | (controller.isValidStructure() ? ClientReferences.Colors.HOLO : ClientReferences.Colors.HOLO_RED).getColor();

		Font font = getFont();
		// Auto-shrink so the longest line fits the screen width and the whole
		// block fits its height.
		int maxWidth = 0;
		for (String line : lines)
			maxWidth = Math.max(maxWidth, font.m_92895_(line));
		// For example, a widest line of 160 gives (100 - 20) / 160 = 0.5.
		float widthFit = maxWidth > 0 ? (float) (SCREEN - 2 * MARGIN) / maxWidth : MAX_SCALE;
		// For example, 27 units of total line height give 79 / 27, about 2.93.
		float heightFit = 79f / (lines.length * font.f_92710_);
		// The smaller of the two fits wins, held between 0.02 and MAX_SCALE.
		float scale = Mth.m_14036_(Math.min(widthFit, heightFit), 0.02f, MAX_SCALE);
		float lineHeight = font.f_92710_ * scale;
		float height = lineHeight * lines.length;

		Direction side = controller.getScreenSide();
		stack.m_85836_();
		stack.m_85837_(0.5, 0.5, 0.5);
		// turn the panel to face the screen side
		switch (side)
		{
			// UP and DOWN tip the panel a quarter turn about the other axis; horizontal sides turn
			// by the negated value, as the contract station does.
			case UP -> stack.m_252781_(Axis.f_252529_.m_252977_(-90));
			case DOWN -> stack.m_252781_(Axis.f_252529_.m_252977_(90));
			default -> stack.m_252781_(Axis.f_252436_.m_252977_(-side.m_122435_()));
		}

		// holo backdrop
		HoloBlockScreen.begin(buffer, stack, controller.m_58899_(), getGameTime(), (controller.isValidStructure() ? ClientReferences.Colors.HOLO : ClientReferences.Colors.HOLO_RED).getColor() & 0xFFFFFF);

		// scale down to text pixels, flipping y
		stack.m_85841_(0.01f, -0.01f, 0.01f);
		float y = -height / 2f; // center the block vertically
		for (String line : lines)
		{
			stack.m_85836_();
			// y starts at minus half the block height and steps by lineHeight, so the lines stay
			// centred as a group.
			stack.m_252880_(0f, y + lineHeight / 2f, 0f); // center of this line
			stack.m_85841_(scale, scale, 1f);
			FormattedCharSequence seq = Language.m_128107_().m_5536_(FormattedText.m_130775_(line));
			// centered horizontally and vertically on the line
			renderText(stack, seq, -font.m_92895_(line) / 2f, -font.f_92710_ / 2f, color, false, Font.DisplayMode.NORMAL, 15728880);
			stack.m_85849_();
			y += lineHeight;
		}
		// Closes the pose opened before the rotation.
		stack.m_85849_();
	}
}
