/*
 * Renders a block's beam and, when it has a target anomaly, a holographic stats screen beside it.
 * render reads the tile's hit point and draws nothing without one. Otherwise it turns the pose
 * toward the beam direction, emits crossed beam quads in two-unit segments through quad, and then
 * calls renderScreen if an anomaly is targeted. renderScreen builds the stat lines, fits them to
 * the screen area and draws them over a HoloBlockScreen backdrop. Each draw path wraps its
 * transforms in a matched pair of pose-stack calls.
 */
package garnevex.client.render.tile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.client.render.MOBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.client.render.tile.utils.AbstractTileRenderer;
import garnevex.client.render.tile.utils.HoloBlockScreen;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the stabilizer's beam in the beam colour from the block towards its
 * hit point. While an anomaly is targeted, also draws a holo screen with the
 * stabilizer's and the anomaly's stats on the screen side.
 */
public class RendererGravitationalStabilizer extends AbstractTileRenderer<TileGravitationalStabilizer>
{
    /**
     * Texture tiled along the beam by quad's first texture coordinate, one repeat per two units of
     * length.
     */
    private static final ResourceLocation BEAM =
            new ResourceLocation("garnevex", "textures/fx/physbeam.png");
    /**
     * Screen size in text units after the 0.01 scale below: usableX is 100 - 2*10 = 80, and
     * usableY is 80 - 1 = 79.
     */
    private static final int SCREEN = 100;
    private static final int SCREEN_HEIGHT = 80;
    private static final int MARGIN = 10;
    /**
     * Upper bound on fitScale, used when no line has width.
     */
    private static final float MAX_SCALE = 4F;

    public RendererGravitationalStabilizer(BlockEntityRendererProvider.Context context)
    {
        super(context);
    }

    @Override
    public void render(TileGravitationalStabilizer tile, float partialTicks, PoseStack poseStack,
                       MOBufferSource bufferSource, int packedLight, int packedOverlay)
    {
        Vec3 hit = tile.getHitVec();
        // With no hit point, neither the beam nor the screen is drawn, even if an anomaly is
        // targeted.
        if (hit == null)
            return;
        BlockPos pos = tile.m_58899_();
        Direction dir = tile.getBeamDirection();
        float dist = (float) hit.m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82553_();
        float[] color = tile.getBeamColor();
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // The quads are laid out along local z, so each direction gets the rotation that points z
        // toward it; SOUTH falls to the default and is not rotated.
        switch (dir)
        {
            case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
            case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
            case UP -> poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
            case DOWN -> poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
            default -> {}
        }
        VertexConsumer consumer = bufferSource.getBuffer(MORenderTypes.hologram(BEAM));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Segmented so the tiling UV doesn't stretch across the whole beam.
        for (float seg = 0; seg < dist; seg += 2F)
        {
            // For dist 5 the segments are 0–2, 2–4 and 4–5; the last has vRepeat 0.5, so its
            // texture is cut short rather than squeezed. When dist is 0, no quads are drawn.
            float z0 = seg;
            float z1 = Math.min(dist, seg + 2F);
            float vRepeat = (z1 - z0) / 2F;
            // Two one-unit-wide quads crossed at right angles, one in the x = 0 plane and one in y
            // = 0, so the beam shows from any side.
            quad(consumer, matrix, 0, -0.5f, z0, 0, 0.5f, z0, 0, 0.5f, z1, 0, -0.5f, z1, vRepeat, color);
            quad(consumer, matrix, -0.5f, 0, z0, 0.5f, 0, z0, 0.5f, 0, z1, -0.5f, 0, z1, vRepeat, color);
        }
        poseStack.m_85849_();
        // The screen starts again from the block origin, because the beam's rotation has already
        // been closed off.
        TileGravitationalAnomaly anomaly = tile.getTargetAnomaly();
        if (anomaly != null)
            renderScreen(poseStack, bufferSource, tile, anomaly);
    }

    /**
     * The first texture coordinate runs from 0 to vRepeat along z and the second from 0 to 1
     * across the quad. Alpha is fixed at 1, and color needs at least three entries.
     */
    private static void quad(VertexConsumer c, Matrix4f m, float x0, float y0, float z0,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float vRepeat, float[] color)
    {
        c.m_252986_(VertexCompat.matrix(m), x0, y0, z0).m_7421_(0F, 0F).m_85950_(color[0], color[1], color[2], 1f).m_5752_();
        c.m_252986_(VertexCompat.matrix(m), x1, y1, z1).m_7421_(0F, 1F).m_85950_(color[0], color[1], color[2], 1f).m_5752_();
        c.m_252986_(VertexCompat.matrix(m), x2, y2, z2).m_7421_(vRepeat, 1F).m_85950_(color[0], color[1], color[2], 1f).m_5752_();
        c.m_252986_(VertexCompat.matrix(m), x3, y3, z3).m_7421_(vRepeat, 0F).m_85950_(color[0], color[1], color[2], 1f).m_5752_();
    }

    private void renderScreen(PoseStack poseStack, MOBufferSource bufferSource,
                              TileGravitationalStabilizer tile, TileGravitationalAnomaly anomaly)
    {
        List<String> infos = new ArrayList<>();
        int energyStored = tile.getEnergyStorageCap().getEnergyStored();
        int energyMax = tile.getEnergyStorageCap().getMaxEnergyStored();
        // A zero capacity shows 0% instead of dividing by zero; 250 of 1000 gives 25%.
        int powerPct = energyMax > 0 ? Math.round((float) energyStored / energyMax * 100F) : 0;
        infos.add("Power: " + powerPct + "%");

        float stress = tile.getPercentage();
        // A negative percentage is shown as N/A.
        infos.add(stress >= 0 ? "Stress: " + Math.round(stress * 100F) + "%" : "Stress: N/A");
        // The blank spacer still counts toward the line count and the height fit.
        infos.add("");
        // Up to two decimals: 3.14159 prints as 3.14 and 2.0 as 2.
        DecimalFormat format = new DecimalFormat("#.##");
        infos.add("Mass: " + anomaly.getMass());
        infos.add("Range: " + format.format(anomaly.getMaxRange()));
        infos.add("Brake Range: " + format.format(anomaly.getBlockBreakRange()));
        infos.add("Horizon: " + format.format(anomaly.getEventHorizon()));
        infos.add("Brake Lvl: " + format.format(anomaly.getBreakStrength()));

        Font font = getFont();
        float usableX = SCREEN - 2F * MARGIN;
        float usableY = SCREEN_HEIGHT - 1F;
        // fitScale is the smaller of the width fit and the height fit, bounded to 0.02..4. With 8
        // lines the height fit is 79/72 ≈ 1.10, and a widest line of 100 gives a width fit of
        // 80/100 = 0.8, so 0.8 is used.
        int maxWidth = 0;
        for (String line : infos)
            maxWidth = Math.max(maxWidth, font.m_92895_(line));
        // 9 is the font's line height.
        float fitScale = Mth.m_14036_(
                Math.min(maxWidth > 0 ? usableX / maxWidth : MAX_SCALE, usableY / (infos.size() * 9)),
                0.02F, MAX_SCALE);
        float lineHeight = 9 * fitScale;
        float height = lineHeight * infos.size();

        Direction side = tile.getScreenSide();
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // Top and bottom screens are tilted about one axis; side screens are turned about the
        // other by the negated value taken from the side.
        switch (side)
        {
            case UP -> poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
            case DOWN -> poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
            default -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-side.m_122435_()));
        }
        // begin moves the pose forward and draws the glow and backdrop; the alpha bits are dropped
        // from its colour.
        HoloBlockScreen.begin(bufferSource, poseStack, tile.m_58899_(), getGameTime(),
                ClientReferences.Colors.HOLO.getColor() & 0xFFFFFF);
        // At 0.01 per unit, the 100-unit SCREEN spans one block, and the negative y makes
        // successive lines run downward.
        poseStack.m_85841_(0.01F, -0.01F, 0.01F);
        int color = 0xFF000000 | ClientReferences.Colors.HOLO.getColor();
        // Lines are centred as a block: with 8 lines at scale 1, height is 72 and the first line's
        // centre is -36 + 4.5 = -31.5. Each line is then offset by half its width and half the
        // 9-unit line height, so it centres on that point.
        float y = -height / 2F;
        for (String line : infos)
        {
            poseStack.m_85836_();
            poseStack.m_252880_(0F, y + lineHeight / 2F, 0F);
            poseStack.m_85841_(fitScale, fitScale, 1F);
            FormattedCharSequence seq = Language.m_128107_().m_5536_(FormattedText.m_130775_(line));
            float tx = -font.m_92895_(line) / 2F;
            renderText(poseStack, seq, tx, -9 / 2F, color, false, Font.DisplayMode.NORMAL, 15728880);
            poseStack.m_85849_();
            y += lineHeight;
        }
        poseStack.m_85849_();
    }

    @Override
    public boolean m_142756_(TileGravitationalStabilizer tile, Vec3 cameraPos)
    {
        return Vec3.m_82512_(tile.m_58899_()).m_82557_(cameraPos) < 8172;
    }

    /**
     * The box covers the block and, when getHit is non-null, the hit block as well, enclosing both
     * ends of the beam.
     */
    public AABB getRenderBoundingBox(TileGravitationalStabilizer tile)
    {
        AABB base = new AABB(tile.m_58899_());
        BlockPos hit = tile.getHit();
        return hit == null ? base : base.m_82367_(new AABB(hit));
    }
}
