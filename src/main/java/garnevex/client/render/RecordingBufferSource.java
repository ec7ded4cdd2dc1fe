/*
 * Records vertices in memory, one Recorder per render type, and replays them later into a real
 * vertex consumer. Callers get a Recorder from getBuffer and write vertices into it. They then
 * either submit at once, to a given MultiBufferSource or to the game's main buffer source, or
 * defer with submitAfterTerrain or submitOnTop. Deferring moves the recorders into a fresh
 * instance queued in the static DEFERRED map, so the original can record the next batch straight
 * away. drawDeferred drains those queues at the translucent-blocks and weather stages, and each
 * queued source replays through the main buffer source.
 */
package garnevex.client.render;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import it.unimi.dsi.fastutil.floats.FloatArrayList;
import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A write-only vertex sink backed by per-render-type {@link Recorder}s. Recorded vertices are
 * replayed one render type at a time, either immediately or deferred to a later render stage.
 *
 * Two deferred submission targets: {@link #submitAfterTerrain} (drained after
 * {@link RenderLevelStageEvent.Stage#AFTER_TRANSLUCENT_BLOCKS})
 * and {@link #submitOnTop} (drained after {@link RenderLevelStageEvent.Stage#AFTER_WEATHER}).
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public class RecordingBufferSource implements MOBufferSource {

    /**
     * Light value written into every new vertex; it stays unless m_7120_ overwrites it for that
     * vertex.
     */
    private static final int FULL_BRIGHT = 15728880;

    /**
     * Selects which of the two deferred queues a source goes into.
     */
    private enum Phase {
        AFTER_TERRAIN, ON_TOP
    }

    /**
     * Shared by all instances; the static block fills one list per phase up front, so DEFERRED.get
     * never returns null in defer or drain.
     */
    private static final Map<Phase, List<RecordingBufferSource>> DEFERRED = new EnumMap<>(Phase.class);

    static {
        for (Phase phase : Phase.values()) {
            DEFERRED.put(phase, new ArrayList<>());
        }
    }

    /**
     * LinkedHashMap keeps render types in the order getBuffer first saw them, which is the order
     * submit replays them in.
     */
    private final Map<RenderType, Recorder> recorders = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        // Repeated calls with the same type return the same Recorder, so vertices for one type
        // accumulate until submit or defer clears the map.
        return recorders.computeIfAbsent(renderType, type -> new Recorder());
    }

    /**
     * True when nothing was recorded, safe to dispose without replay.
     */
    public boolean isEmpty() {
        // Also true when no type was requested at all, since allMatch on an empty stream is true.
        return recorders.values().stream().allMatch(r -> r.count == 0);
    }

    /**
     * Flush all recorded layers onto {@code target} and reset the recorders.
     */
    public void submit(MultiBufferSource target) {
        recorders.forEach((type, recorder) -> {
            // Types that were requested but got no vertex are skipped, so target is never asked
            // for a consumer for them.
            if (recorder.count > 0) {
                // Replays into the consumer that target returns for the type, writing elements in
                // the order of the type's m_110508_ format.
                recorder.replay(target.m_6299_(type), type.m_110508_());
            }
        });
        // Clearing drops the recorders, so a second submit without new vertices writes nothing.
        recorders.clear();
    }

    /**
     * Flush directly to the game's main buffer source and end the batches of the recorded types.
     */
    public void submit() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        // The key list is copied first because submit(buffers) clears recorders; m_109912_ then
        // runs for every type that had a recorder, including empty ones.
        List<RenderType> types = new ArrayList<>(recorders.keySet());
        submit(buffers);
        for (RenderType type : types) {
            buffers.m_109912_(type);
        }
    }

    /**
     * Defer to just after the translucent-blocks stage.
     */
    public void submitAfterTerrain() {
        defer(Phase.AFTER_TERRAIN);
    }

    /**
     * Defer to just after the weather stage.
     */
    public void submitOnTop() {
        defer(Phase.ON_TOP);
    }

    private void defer(Phase phase) {
        // Nothing to draw, so the recorders are dropped and no queue entry is made.
        if (isEmpty()) {
            recorders.clear();
            return;
        }
        // The copy takes over the existing Recorder objects by reference, and clearing this map
        // detaches them, so later writes through this instance start new recorders and cannot
        // touch queued geometry.
        RecordingBufferSource copy = new RecordingBufferSource();
        copy.recorders.putAll(recorders);
        recorders.clear();
        DEFERRED.get(phase).add(copy);
    }

    /**
     * Flush geometry deferred to this frame's stages. AFTER_TRANSLUCENT_BLOCKS drains the
     * after-terrain queue; AFTER_WEATHER drains whatever is left in it, then the on-top queue.
     * Lowest priority so this runs after the other handlers of the same stage.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void drawDeferred(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            drain(Phase.AFTER_TERRAIN);
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // Draining the after-terrain queue again here means sources deferred after the
            // translucent stage already ran are still drawn, ahead of the on-top queue.
            drain(Phase.AFTER_TERRAIN);
            drain(Phase.ON_TOP);
        }
    }

    private static void drain(Phase phase) {
        List<RecordingBufferSource> queued = DEFERRED.get(phase);
        if (queued.isEmpty()) {
            return;
        }
        // A deferred replay that itself defers elsewhere must not extend this pass.
        List<RecordingBufferSource> batch = new ArrayList<>(queued);
        // Clearing before replay means anything a replayed source queues lands in the now-empty
        // list and waits for the next matching stage.
        queued.clear();
        for (RecordingBufferSource source : batch) {
            // The no-argument submit draws into the main buffer source and calls m_109912_ for
            // each of the source's types.
            source.submit();
        }
    }

    /**
     * Stores each vertex as 8 floats (x, y, z, u, v, normal x, y, z) and 4 ints (ARGB color, the
     * pair packed by m_7122_, the pair packed by m_7120_, flag bits); vertex n starts at float n*8
     * and int n*4, and setters patch the latest vertex.
     */
    private static final class Recorder implements VertexConsumer {

        private final FloatArrayList floats = new FloatArrayList();
        private final IntArrayList ints = new IntArrayList();

        /**
         * Number of vertices begun with m_5483_; the lists hold exactly count*8 floats and count*4
         * ints.
         */
        private int count = 0;
        /**
         * Flag bit in the fourth int marking that m_5601_ set this vertex's normal.
         */
        private static final int HAS_NORMAL = 1 << 4;

        private int defaultColor = 0xFFFFFFFF;
        private boolean hasDefaultColor = false;

        /**
         * Offset of the latest vertex, e.g. count 3 gives float 16 here and int 8 in ibase;
         * callers check count > 0 first so neither is negative.
         */
        private int base() {
            return (count - 1) * 8;
        }

        private int ibase() {
            return (count - 1) * 4;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Begins a new vertex with a default in every slot, so setters can overwrite by index
            // and unset elements still replay with a value.
            count++;
            floats.add((float) x);
            floats.add((float) y);
            floats.add((float) z);
            for (int i = 0; i < 5; i++) {
                floats.add(0f);
            }
            // -1 is 0xFFFFFFFF, opaque white, used while no default color is set.
            ints.add(hasDefaultColor ? defaultColor : -1);
            ints.add(OverlayTexture.f_118083_);
            ints.add(RecordingBufferSource.FULL_BRIGHT);
            ints.add(0);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            // Calls before any m_5483_ are ignored. Packs as ARGB, e.g. r 255, g 128, b 0, a 255
            // gives 0xFFFF8000.
            if (count > 0) {
                ints.set(ibase(), ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
            }
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            if (count > 0) {
                floats.set(base() + 3, u);
                floats.set(base() + 4, v);
            }
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            if (count > 0) {
                // v goes in the high and u in the low 16 bits, e.g. u 10, v 240 packs to (240 <<
                // 16) | 10; replay unpacks the same way.
                ints.set(ibase() + 1, ((v & 0xFFFF) << 16) | (u & 0xFFFF));
            }
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            if (count > 0) {
                ints.set(ibase() + 2, ((v & 0xFFFF) << 16) | (u & 0xFFFF));
            }
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            if (count > 0) {
                floats.set(base() + 5, x);
                floats.set(base() + 6, y);
                floats.set(base() + 7, z);
                ints.set(ibase() + 3, ints.getInt(ibase() + 3) | HAS_NORMAL);
            }
            return this;
        }

        /**
         * Nothing to do: a vertex is already complete in the lists, and the next m_5483_ starts
         * another.
         */
        @Override
        public void m_5752_() {}

        // Applied to subsequently added vertices as their initial color.
        public void m_7404_(int r, int g, int b, int a) {
            defaultColor = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
            hasDefaultColor = true;
        }

        /**
         * Later vertices go back to opaque white; vertices already recorded keep their color.
         */
        public void m_141991_() {
            hasDefaultColor = false;
        }

        /**
         * Each vertex is written as position, then one call per format element in format order,
         * then m_5752_; recorded data for elements the format lacks is not written.
         */
        void replay(VertexConsumer buffer, VertexFormat format) {
            ImmutableList<VertexFormatElement> elements = format.m_86023_();
            for (int v = 0; v < count; v++) {
                int f = v * 8;
                int i = v * 4;
                buffer.m_5483_(floats.getFloat(f), floats.getFloat(f + 1), floats.getFloat(f + 2));
                for (VertexFormatElement element : elements) {
                    switch (element.m_86048_()) {
                        case COLOR -> {
                            int argb = ints.getInt(i);
                            // Unpacks ARGB into the r, g, b, a order m_6122_ takes; the unsigned
                            // shift keeps alpha in 0..255.
                            buffer.m_6122_((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, argb >>> 24);
                        }
                        case UV -> {
                            // The element index picks the slot: 0 is the float pair, 1 the int
                            // written by m_7122_, 2 the int written by m_7120_.
                            if (element.m_86049_() == 0) {
                                buffer.m_7421_(floats.getFloat(f + 3), floats.getFloat(f + 4));
                            } else if (element.m_86049_() == 1) {
                                int packed = ints.getInt(i + 1);
                                buffer.m_7122_(packed & 0xFFFF, packed >>> 16);
                            } else if (element.m_86049_() == 2) {
                                int packed = ints.getInt(i + 2);
                                buffer.m_7120_(packed & 0xFFFF, packed >>> 16);
                            }
                        }
                        case NORMAL -> {
                            // Vertices without an m_5601_ call replay the normal (0, 1, 0) instead
                            // of the stored zeros.
                            boolean has = (ints.getInt(i + 3) & HAS_NORMAL) != 0;
                            buffer.m_5601_(
                                    has ? floats.getFloat(f + 5) : 0f,
                                    has ? floats.getFloat(f + 6) : 1f,
                                    has ? floats.getFloat(f + 7) : 0f
                            );
                        }
                        default -> {
                        }
                    }
                }
                buffer.m_5752_();
            }
        }
    }
}
