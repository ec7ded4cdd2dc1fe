/*
 * Draws a translucent shield around each player in the level whose synced visual bits include the
 * shield flag, plus fading spheres that point toward recent hits on that player. Hits are queued
 * per entity id by addHit, counted down once per client tick, and dropped when they run out or the
 * level changes, while render reads whatever is left each frame. On first render both OBJ models
 * are parsed into flat triangle arrays and cached, and a failed load turns the render off from
 * then on. The local player's opacity is eased per frame, while other players' shields switch
 * straight between zero and full.
 */
package garnevex.client.android;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import garnevex.GarneVex;
import garnevex.client.ClientReferences;
import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.compat.VertexCompat;
import garnevex.core.event.handler.client.AbstractRenderLevelStageHandler;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Android shield rendering: a shield mesh around every shielded player, tilted by their movement, plus a
 * short-lived damage sphere in the direction of each recorded hit.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public class AndroidShieldRender extends AbstractRenderLevelStageHandler {
    private static final ResourceLocation SHIELD_TEX = id("textures/fx/shield.png");
    private static final ResourceLocation DAMAGE_TEX = id("textures/fx/shield_damage.png");
    private static final ResourceLocation FORCEFIELD_TEX = id("textures/fx/forcefield_plasma.png");
    private static final ResourceLocation PLASMA_TEX = id("textures/fx/forcefield_plasma_2.png");
    private static final ResourceLocation SHIELD_MODEL = id("models/fx/shield_sphere.obj");
    private static final ResourceLocation SPHERE_MODEL = id("models/fx/sphere.obj");

    private static ResourceLocation id(String path) {
        return new ResourceLocation("garnevex", path);
    }

    /**
     * Lifetime of a hit in client ticks, and also the divisor for its fade, so a new hit draws at
     * 1.0 and loses 0.1 for each tick that passes.
     */
    private static final int HIT_TICKS = 10;
    private static Mesh shieldMesh;
    private static Mesh sphereMesh;
    /**
     * Stays true after the first failure, so later frames return false without reading the
     * resources or logging again.
     */
    private static boolean meshesFailed;

    /** Loads the shield models once and caches them; false if loading failed. */
    private static boolean loadMeshes(Minecraft minecraft) {
        if (shieldMesh != null && sphereMesh != null)
            return true;
        if (meshesFailed)
            return false;
        // If the second load throws, shieldMesh stays assigned, but the flag still makes every
        // later call return false.
        try {
            shieldMesh = Mesh.load(minecraft, SHIELD_MODEL);
            sphereMesh = Mesh.load(minecraft, SPHERE_MODEL);
            return true;
        } catch (Exception e) {
            meshesFailed = true;
            GarneVex.LOGGER.error("Could not load the android shield models", e);
            return false;
        }
    }

    /** entityId, normal x/y/z, ticks remaining. */
    private static final Map<Integer, List<float[]>> HITS = new HashMap<>();
    private static ClientLevel lastLevel;

    public static void addHit(int entityId, float x, float y, float z) {
        // The fourth element is the remaining tick count, stored as a float so one array holds the
        // whole hit, and several hits on the same entity stack in its list.
        HITS.computeIfAbsent(entityId, k -> new ArrayList<>()).add(new float[] { x, y, z, HIT_TICKS });
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Entity ids belong to a level, so queued hits are dropped on any level switch, including
        // a switch to no level.
        if (level != lastLevel) {
            HITS.clear();
            lastLevel = level;
        }
        Iterator<List<float[]>> it = HITS.values().iterator();
        while (it.hasNext()) {
            List<float[]> hits = it.next();
            // Decrements before testing, so a hit added at 10 survives nine end-of-tick passes and
            // is removed on the tenth, when it reaches 0.
            hits.removeIf(hit -> --hit[3] <= 0);
            // Empty lists are removed through the iterator, which keeps the map from gaining one
            // list for every entity that has ever been hit.
            if (hits.isEmpty())
                it.remove();
        }
    }

    @Override
    public void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft minecraft,
            float partialTick) {
        ClientLevel level = minecraft.f_91073_;
        Player own = minecraft.f_91074_;
        if (level == null || own == null || !loadMeshes(minecraft))
            return;
        // The player's own shield fades in and out; other players' shields appear/disappear with their synced state.
        updateOwnOpacity(own);
        // Record into a scratch buffer source and submit it after the terrain.
        RecordingBufferSource buffer = new RecordingBufferSource();
        // Game time plus the partial tick gives a smooth clock that drives the rotation of the
        // outer plasma layer.
        double time = level.m_46467_() + partialTick;
        for (Player player : level.m_6907_()) {
            boolean on = (AndroidVisuals.get(player.m_19879_()) & PacketAndroidVisuals.SHIELD) != 0;
            boolean isOwn = player == own;
            float opacity = isOwn ? ownOpacity : (on ? 1f : 0f);
            if (opacity <= 0f)
                continue;
            // In first person the camera sits inside the own shield, so it is drawn without backface culling.
            boolean inside = isOwn && minecraft.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
            renderShield(matrix, buffer, player, cam, partialTick, time, opacity, inside);
        }
        // Submitted once, after every player's shield has been recorded.
        buffer.submitAfterTerrain();
    }

    private void renderShield(PoseStack matrix, RecordingBufferSource source, Player player, Vec3 cam,
            float partial, double time, float opacity, boolean inside) {
        Vec3 pos = player.m_20318_(partial);
        // HOLO as 0..1 floats; draw multiplies each channel by its fade factor.
        float[] holo = new float[] { ClientReferences.Colors.HOLO.getRInt() / 255f,
                ClientReferences.Colors.HOLO.getGInt() / 255f, ClientReferences.Colors.HOLO.getBInt() / 255f };
        matrix.m_85836_();
        // The pose stack is camera-relative, so the shield is centred 0.5 below eye height,
        // measured from the camera.
        matrix.m_85837_(pos.f_82479_ - cam.f_82479_, pos.f_82480_ + player.m_20192_() - 0.5 - cam.f_82480_,
                pos.f_82481_ - cam.f_82481_);
        matrix.m_85841_(3.0f, 3.0f, 3.0f);
        // Tilt from the player's movement.
        double motionX = (player.m_20185_() - player.f_19854_);
        double motionZ = (player.m_20189_() - player.f_19856_);
        matrix.m_252781_(Axis.f_252495_.m_252977_((float) (motionZ * 45.0)));
        matrix.m_252781_(Axis.f_252403_.m_252977_((float) (motionX * 45.0)));

        // shield shell, faint
        RenderType shieldType = inside ? MORenderTypes.hologram(SHIELD_TEX) : MORenderTypes.hologramCulled(SHIELD_TEX);
        // The fade factor scales the colour channels, while the vertex alpha stays at 1.
        shieldMesh.draw(matrix.m_85850_(), source.getBuffer(shieldType), holo, 0.20f * opacity);

        // directional damage bursts
        List<float[]> hits = HITS.get(player.m_19879_());
        if (hits != null) {
            for (float[] hit : hits) {
                Vector3f dir = new Vector3f(hit[0], hit[1], hit[2]);
                // A zero-length direction can't be normalised or rotated toward, so such a hit is
                // skipped.
                if (dir.lengthSquared() < 1.0e-6f)
                    continue;
                dir.normalize();
                // Interpolates the countdown between ticks, so hit[3]=10 with partial 0.5 gives
                // 0.95, and max keeps the last partial frame from going negative.
                float percent = Math.max(0f, (hit[3] - partial) / HIT_TICKS) * opacity;
                matrix.m_85836_();
                // Turns the sphere model's +X axis onto the hit direction.
                matrix.m_252781_(new Quaternionf().rotationTo(new Vector3f(1, 0, 0), dir));
                sphereMesh.draw(matrix.m_85850_(), source.getBuffer(MORenderTypes.hologram(DAMAGE_TEX)), holo, percent);
                matrix.m_85849_();
            }
        }

        // forcefield plasma plus a slowly rotating second plasma layer
        matrix.m_85841_(1.02f, 1.02f, 1.02f);
        sphereMesh.draw(matrix.m_85850_(), source.getBuffer(MORenderTypes.hologram(FORCEFIELD_TEX)), holo, 0.10f * opacity);
        matrix.m_85836_();
        // The axis (sin, cos, 0) always has unit length, as rotationAxis needs, and it swings
        // slowly with time while the angle grows by 0.005 degrees per tick.
        matrix.m_252781_(new Quaternionf().rotationAxis(
                (float) Math.toRadians(time * 0.005), (float) Math.sin(time * 0.01), (float) Math.cos(time * 0.01), 0));
        matrix.m_85841_(1.01f, 1.01f, 1.01f);
        sphereMesh.draw(matrix.m_85850_(), source.getBuffer(MORenderTypes.hologram(PLASMA_TEX)), holo, 0.05f * opacity);
        // Pops the plasma layer's push, then the push made at the start of renderShield.
        matrix.m_85849_();
        matrix.m_85849_();
    }

    /** The local player's shield fade: eases up while the shield is on and back down when it is off.
     *  Frame-driven rather than tick-driven. */
    private static float ownOpacity;
    private static long lastFrameNanos;

    private static void updateOwnOpacity(Player own) {
        long now = System.nanoTime();
        // 50 ms is one tick, so a 16.7 ms frame counts as about 0.33 ticks, the first frame counts
        // as 0, and a stall counts as at most 5.
        float ticks = lastFrameNanos == 0 ? 0f : Math.min(5f, (now - lastFrameNanos) / 50_000_000f); // ticks elapsed, capped for long frames
        lastFrameNanos = now;
        boolean on = (AndroidVisuals.get(own.m_19879_()) & PacketAndroidVisuals.SHIELD) != 0;
        // A full fade-in takes 10 ticks at 0.1 per tick, and a full fade-out takes 5 ticks at 0.2
        // per tick.
        ownOpacity = on ? Math.min(1f, ownOpacity + ticks * 0.1f) : Math.max(0f, ownOpacity - ticks * 0.2f);
    }

    /** Minimal OBJ (v/vt/vn + polygon faces) baked into a float array of 8-float triangle vertices
     * [x,y,z,u,v,nx,ny,nz]. */
    public static final class Mesh {
        /**
         * Each group of 24 floats is one triangle of three [x,y,z,u,v,nx,ny,nz] vertices, in file
         * face order.
         */
        private final float[] data;

        public float[] data() { return data; }

        private Mesh(float[] data) {
            this.data = data;
        }

        public static Mesh load(Minecraft minecraft, ResourceLocation location) throws Exception {
            List<float[]> v = new ArrayList<>();
            List<float[]> vt = new ArrayList<>();
            List<float[]> vn = new ArrayList<>();
            List<Float> out = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    minecraft.m_91098_().m_215595_(location), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A blank line splits to a single empty token and falls through to default, as
                    // do comments and unknown keywords.
                    String[] s = line.trim().split("\\s+");
                    switch (s[0]) {
                        case "v" -> v.add(new float[] { Float.parseFloat(s[1]), Float.parseFloat(s[2]), Float.parseFloat(s[3]) });
                        // V is flipped because OBJ texture coordinates start at the bottom, while
                        // Minecraft textures start at the top.
                        case "vt" -> vt.add(new float[] { Float.parseFloat(s[1]), 1f - Float.parseFloat(s[2]) });
                        case "vn" -> vn.add(new float[] { Float.parseFloat(s[1]), Float.parseFloat(s[2]), Float.parseFloat(s[3]) });
                        case "f" -> {
                            // An n-corner face becomes n-2 triangles that share its first corner,
                            // so face 1 2 3 4 gives (1,2,3) and (1,3,4).
                            for (int i = 2; i < s.length - 1; i++) { // fan-triangulate quads/ngons
                                for (String corner : new String[] { s[1], s[i], s[i + 1] }) {
                                    String[] idx = corner.split("/");
                                    // OBJ indices are 1-based and refer to entries read earlier in
                                    // the file.
                                    float[] p = v.get(Integer.parseInt(idx[0]) - 1);
                                    // A corner without a texture index gets (0,0), and one without
                                    // a normal gets straight up.
                                    float[] t = idx.length > 1 && !idx[1].isEmpty() ? vt.get(Integer.parseInt(idx[1]) - 1) : new float[2];
                                    float[] n = idx.length > 2 && !idx[2].isEmpty() ? vn.get(Integer.parseInt(idx[2]) - 1) : new float[] { 0f, 1f, 0f };
                                    for (float f : p) out.add(f);
                                    out.add(t[0]); out.add(t[1]);
                                    for (float f : n) out.add(f);
                                }
                            }
                        }
                        default -> {
                        }
                    }
                }
            }
            float[] data = new float[out.size()];
            for (int i = 0; i < data.length; i++) data[i] = out.get(i);
            return new Mesh(data);
        }

        void draw(PoseStack.Pose pose, VertexConsumer consumer, float[] rgb, float multiply) {
            float r = rgb[0] * multiply, g = rgb[1] * multiply, b = rgb[2] * multiply;
            // Expects the length to be a multiple of 24, which load always produces.
            for (int tri = 0; tri < data.length; tri += 24) {
                // 8 floats per vertex, 24 per triangle; each triangle is emitted as a quad with its last vertex repeated
                for (int k = 0; k < 4; k++) {
                    // k runs 0,1,2,2, giving offsets 0,8,16,16, so the third vertex is sent twice
                    // to fill out the quad.
                    int o = tri + Math.min(k, 2) * 8;
                    consumer.m_252986_(VertexCompat.matrix(pose), data[o], data[o + 1], data[o + 2])
                            .m_85950_(r, g, b, 1.0f)
                            .m_7421_(data[o + 3], data[o + 4])
                            .m_86008_(OverlayTexture.f_118083_)
                            .m_85969_(15728880)
                            .m_252939_(VertexCompat.normal(pose), data[o + 5], data[o + 6], data[o + 7])
                            .m_5752_();
                }
            }
        }
    }
}
