/*
 * Draws a grid of the rift field around the local player while either held item passes
 * ItemDataPad.showsRifts. A SIZE by SIZE block area around the player is sampled into POINTS and
 * GROUND. POINTS holds the field value, faded near the border, and GROUND holds the heightmap
 * height. Both are resampled only when the origin column or DimensionalRifts.clientRiftKey
 * changes. Each frame, every cell whose value is above 0.01 draws the four edges of its quad,
 * lifted above the ground by value times HEIGHT and dimmed by scale. It also draws a short mark at
 * its own corner. The cache arrays and origin fields are static and shared across frames.
 */
package garnevex.client.pylon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import garnevex.client.ClientReferences;
import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.common.item.ItemDataPad;
import garnevex.common.pylon.DimensionalRifts;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class RiftView {

    private static final int SIZE = 128;
    private static final double HEIGHT = 5.0;

    private static final float[][] POINTS = new float[SIZE][SIZE];
    private static final int[][] GROUND = new int[SIZE][SIZE];
    /**
     * MIN_VALUE cannot match a real origin here, so the first frame always fills the arrays before
     * they are read.
     */
    private static int originX = Integer.MIN_VALUE;
    private static int originZ;
    /**
     * NaN never equals anything, including itself, so the first frame resamples; if clientRiftKey
     * is itself NaN, every frame resamples.
     */
    private static double key = Double.NaN;

    private RiftView() {
    }

    private static boolean showing(Player player) {
        return ItemDataPad.showsRifts(player.m_21205_())
                || ItemDataPad.showsRifts(player.m_21206_());
    }

    /**
     * Draws the rift field around the player as a wireframe surface above
     * the terrain, with a mark at each point.
     */
    @SubscribeEvent
    public static void submit(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || !showing(mc.f_91074_))
            return;

        // SIZE / 2 is 64, so the player's column sits at grid index 64.
        int ox = mc.f_91074_.m_20183_().m_123341_() - SIZE / 2;
        int oz = mc.f_91074_.m_20183_().m_123343_() - SIZE / 2;
        if (ox != originX || oz != originZ || key != DimensionalRifts.clientRiftKey) {
            originX = ox;
            originZ = oz;
            key = DimensionalRifts.clientRiftKey;
            for (int x = 0; x < SIZE; x++)
                for (int z = 0; z < SIZE; z++) {
                    float value = DimensionalRifts.clientValueAt(ox + x, oz + z);
                    // Fade the field out towards the edges of the sampled area.
                    float edge = Math.min(Math.min(x, SIZE - 1 - x), Math.min(z, SIZE - 1 - z)) / 8.0f;
                    POINTS[x][z] = value * Math.min(1.0f, edge);
                    // Heights are read only during a resample, so ground changes under an unmoved
                    // player appear only when the origin or the key changes.
                    GROUND[x][z] = mc.f_91073_.m_6924_(
                            Heightmap.Types.MOTION_BLOCKING, ox + x, oz + z);
                }
        }

        Vec3 camera = event.getCamera().m_90583_();
        RecordingBufferSource buffers = new RecordingBufferSource();
        VertexConsumer lines = buffers.getBuffer(MORenderTypes.LINES_BLENDED);
        PoseStack.Pose pose = event.getPoseStack().m_85850_();
        int holo = ClientReferences.Colors.HOLO.getColor();

        // Each point with a field value outlines its grid cell.
        for (int x = 0; x < SIZE - 1; x++)
            for (int z = 0; z < SIZE - 1; z++) {
                float v = POINTS[x][z];
                // Cells at or below 0.01, which include every zero-valued border cell and any
                // negative values, draw nothing.
                if (v <= 0.01f)
                    continue;
                int color = scale(holo, v);
                // Grid corners sit on integer block coordinates, shifted to be camera-relative.
                double px = ox + x - camera.f_82479_;
                double pz = oz + z - camera.f_82481_;
                // The far corners take their neighbours' values, so a lit cell's edges can rise or
                // drop toward neighbours that are themselves not drawn.
                double y00 = heightAt(x, z) - camera.f_82480_;
                double y10 = heightAt(x + 1, z) - camera.f_82480_;
                double y01 = heightAt(x, z + 1) - camera.f_82480_;
                double y11 = heightAt(x + 1, z + 1) - camera.f_82480_;

                line(lines, pose, px, y00, pz, px + 1, y10, pz, color);
                line(lines, pose, px + 1, y10, pz, px + 1, y11, pz + 1, color);
                line(lines, pose, px + 1, y11, pz + 1, px, y01, pz + 1, color);
                line(lines, pose, px, y01, pz + 1, px, y00, pz, color);

                dot(lines, pose, px, y00, pz, color);
            }

        buffers.submit();
    }

    /**
     * Ground height at a grid position, clamped to the grid, raised by the
     * field value there.
     */
    private static double heightAt(int x, int z) {
        x = Math.max(0, Math.min(SIZE - 1, x));
        z = Math.max(0, Math.min(SIZE - 1, z));
        return GROUND[x][z] + 0.05 + POINTS[x][z] * HEIGHT;
    }

    /** Scales each channel of a 0xRRGGBB color by v. */
    private static int scale(int rgb, float v) {
        // Each channel is multiplied and truncated, e.g. 0x40C0FF at v = 0.5 gives 0x20607F.
        int r = (int) (((rgb >> 16) & 0xFF) * v);
        int g = (int) (((rgb >> 8) & 0xFF) * v);
        int b = (int) ((rgb & 0xFF) * v);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * A short horizontal mark at the point, across the view direction and
     * sized with its distance from the camera.
     */
    private static void dot(VertexConsumer c, PoseStack.Pose pose,
                            double x, double y, double z, int rgb) {
        // The coordinates are already camera-relative, so this is the distance from the camera.
        double dist = Math.sqrt(x * x + y * y + z * z);
        if (dist < 0.05)
            return;
        // (-z, x) is horizontal and perpendicular to the camera-to-point direction, so the mark
        // lies across the line of sight; directly above or below the camera, it falls back to the
        // x axis.
        double ax = -z, az = x;
        double alen = Math.sqrt(ax * ax + az * az);
        if (alen < 1.0E-4) {
            ax = 1;
            az = 0;
            alen = 1;
        }
        // The half length grows with distance, e.g. at 10 blocks the mark is about 0.078 long, so
        // it keeps a similar on-screen size.
        double half = dist * 0.0039;
        ax = ax / alen * half;
        az = az / alen * half;

        line(c, pose, x - ax, y, z - az, x + ax, y, z + az, rgb, 6.0f);
    }

    private static void line(VertexConsumer c, PoseStack.Pose pose,
                             double x0, double y0, double z0,
                             double x1, double y1, double z1, int rgb) {
        line(c, pose, x0, y0, z0, x1, y1, z1, rgb, 1.0f);
    }

    /**
     * Same vertex layout as the line helper in PylonEffects: two vertices, an opaque color, and
     * the unit direction as the normal, with degenerate segments skipped.
     */
    private static void line(VertexConsumer c, PoseStack.Pose pose,
                             double x0, double y0, double z0,
                             double x1, double y1, double z1, int rgb, float width) {
        float nx = (float) (x1 - x0);
        float ny = (float) (y1 - y0);
        float nz = (float) (z1 - z0);
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1.0E-6f)
            return;
        nx /= len;
        ny /= len;
        nz /= len;
        int color = 0xFF000000 | rgb;

        c.m_252986_(VertexCompat.matrix(pose.m_252922_()), (float) x0, (float) y0, (float) z0)
                .m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color))
                .m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
        c.m_252986_(VertexCompat.matrix(pose.m_252922_()), (float) x1, (float) y1, (float) z1)
                .m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color))
                .m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
    }
}
