/*
 * Client-side queue of short-lived lightning arcs and jittered rings, added by static calls and
 * drawn as lines after translucent blocks. arc and ring append to two static lists, each entry
 * with a random seed and a one-element age array. The client tick ages every entry and drops arcs
 * once their age passes 6 and rings once their age passes their own maxAge. If f_91073_ is null,
 * it empties both lists. The render handler rebuilds each shape from its seed and current age, so
 * a shape holds still within a tick, changes when its age changes, and all lines go into one
 * RecordingBufferSource.
 */
package garnevex.client.pylon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class PylonEffects {

    /**
     * age is a one-element array so that the record, otherwise immutable, can carry a counter that
     * the tick handler increments in place.
     */
    private record Arc(
            Vec3 from, Vec3 to,
            int color, long seed, int[] age
    ) {
    }

    private record Ring(
            Vec3 center,
            float randomness, float speed, float scale, float growth,
            int color, long seed, int maxAge, int[] age
    ) {
    }

    private static final List<Arc> ARCS = new ArrayList<>();
    private static final List<Ring> RINGS = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private PylonEffects() {
    }

    /** Lightning arc between two points. */
    public static void arc(Vec3 from, Vec3 to, int color) {
        ARCS.add(new Arc(from, to, color, RANDOM.nextLong(), new int[1]));
    }

    /** Jittered ring around a center that grows as it ages. */
    public static void ring(Vec3 center, float randomness, float speed,
                            float scale, float growth, int color) {
        // maxAge is between 10 and 19.
        RINGS.add(new Ring(center, randomness, speed, scale, growth, color,
                RANDOM.nextLong(), 10 + RANDOM.nextInt(10), new int[1]));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Iterator<Arc> arcs = ARCS.iterator();
        while (arcs.hasNext()) {
            // Pre-increment: an arc is drawn with ages 0 to 6 and is removed on the tick its age
            // would become 7.
            if (++arcs.next().age()[0] > 6)
                arcs.remove();
        }
        Iterator<Ring> rings = RINGS.iterator();
        while (rings.hasNext()) {
            Ring ring = rings.next();
            if (++ring.age()[0] > ring.maxAge())
                rings.remove();
        }
        // Checked after aging, so nothing queued while f_91073_ is null survives the tick.
        if (Minecraft.m_91087_().f_91073_ == null) {
            ARCS.clear();
            RINGS.clear();
        }
    }

    @SubscribeEvent
    public static void submit(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;
        // Returns early so no buffer is created when there is nothing to draw.
        if (ARCS.isEmpty() && RINGS.isEmpty())
            return;

        Vec3 camera = event.getCamera().m_90583_();
        RecordingBufferSource buffers = new RecordingBufferSource();
        VertexConsumer lines = buffers.getBuffer(MORenderTypes.LINES_ADDITIVE);
        PoseStack.Pose pose = event.getPoseStack().m_85850_();

        for (Arc arc : ARCS) {
            // Seeding with the seed plus the age makes the same jagged path redraw identically on
            // every frame within a tick and change only when the age does.
            Random random = new Random(arc.seed() + arc.age()[0]);

            List<Vec3> points = new ArrayList<>(List.of(arc.from(), arc.to()));
            // The first jitter is 15% of the arc length, e.g. a 10-block arc gets Gaussian offsets
            // with scale 1.5, then 0.75, 0.375 and 0.1875 over the four passes.
            double offset = arc.from().m_82554_(arc.to()) * 0.15;

            // Midpoint displacement with shrinking offsets
            for (int pass = 0; pass < 4; pass++) {
                List<Vec3> next = new ArrayList<>();
                for (int i = 0; i < points.size() - 1; i++) {
                    Vec3 a = points.get(i), b = points.get(i + 1);
                    next.add(a);
                    next.add(a.m_82549_(b).m_82490_(0.5).m_82520_(
                            random.nextGaussian() * offset,
                            random.nextGaussian() * offset,
                            random.nextGaussian() * offset));
                }
                // The last point is added separately because the inner loop adds only the first
                // point of each pair.
                next.add(points.get(points.size() - 1));
                points = next;
                offset *= 0.5;
            }

            // Points are shifted by the camera position so the vertices are camera-relative.
            for (int i = 0; i < points.size() - 1; i++)
                line(lines, pose,
                        points.get(i).m_82546_(camera),
                        points.get(i + 1).m_82546_(camera),
                        arc.color());
        }

        for (Ring ring : RINGS) {
            // The radius grows linearly from scale to scale plus growth over the ring's life, e.g.
            // scale 1, growth 2 at age 5 of 10 gives 2.
            float scale = ring.scale() + (float) ring.age()[0] / ring.maxAge() * ring.growth();
            // The seed uses age times speed truncated to a long, so with a speed below 1 several
            // ages share one seed, e.g. speed 0.25 changes the jitter only every four ticks.
            Random random = new Random((long) (ring.age()[0] * ring.speed()) + ring.seed());

            int segments = 48;
            Vec3[] points = new Vec3[segments];
            for (int n = 0; n < segments; n++) {
                double angle = Math.PI * 2 * n / segments;
                double radius = scale + random.nextGaussian() * ring.randomness();
                // The vertical jitter is 1.5 times the radial jitter.
                double dy = random.nextGaussian() * ring.randomness() * 1.5;
                points[n] = ring.center().m_82520_(
                        Math.sin(angle) * radius, dy, Math.cos(angle) * radius
                ).m_82546_(camera);
            }
            // The modulo joins the last point back to the first, closing the loop.
            for (int n = 0; n < segments; n++)
                line(lines, pose, points[n], points[(n + 1) % segments], ring.color());
        }

        buffers.submit();
    }

    /**
     * Emits one segment as two vertices with the same color and a normal equal to the unit
     * direction from a to b; segments shorter than 1e-6 are skipped, which avoids dividing by
     * zero.
     */
    private static void line(VertexConsumer c, PoseStack.Pose pose, Vec3 a, Vec3 b, int rgb) {
        float nx = (float) (b.f_82479_ - a.f_82479_);
        float ny = (float) (b.f_82480_ - a.f_82480_);
        float nz = (float) (b.f_82481_ - a.f_82481_);
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1.0E-6f)
            return;
        nx /= len;
        ny /= len;
        nz /= len;
        // The OR sets the alpha byte to 0xFF whatever the top byte of rgb holds, so every line is
        // opaque.
        int color = 0xFF000000 | rgb;

        c.m_252986_(VertexCompat.matrix(pose.m_252922_()), (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
                .m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color))
                .m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
        c.m_252986_(VertexCompat.matrix(pose.m_252922_()), (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
                .m_6122_(VertexCompat.r(color), VertexCompat.g(color), VertexCompat.b(color), VertexCompat.a(color))
                .m_252939_(VertexCompat.normal(pose), nx, ny, nz).m_5752_();
    }
}
