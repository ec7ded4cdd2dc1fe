/*
 * Draws the star map block's hologram for whichever space body the map has active: a galaxy of
 * stars with planet dots and travel lines, a zoomed quadrant, one star with its orbiting planets,
 * or one planet with its buildings, ships and attack shots. render records the hologram into a
 * RecordingBufferSource that is submitted after the terrain. Item icons go instead to the static
 * itemCollector, which is set only while that call runs. Every shape is built from two primitives:
 * camera-facing textured quads (sprite) and two-vertex segments (line). The static cameraOverride
 * and distanceOverride let callers replace the live camera rotation and the viewing distance.
 */
package garnevex.client.render.tile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import garnevex.client.ClientReferences;
import garnevex.client.android.AndroidShieldRender;
import garnevex.client.render.MOBufferSource;
import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.client.render.tile.utils.AbstractTileRenderer;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.Quadrant;
import garnevex.common.starmap.SpaceBody;
import garnevex.common.starmap.Star;
import garnevex.common.starmap.TravelEvent;
import garnevex.common.tile.TileStarMap;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RendererStarMap extends AbstractTileRenderer<TileStarMap> {

    /**
     * All textures and the sphere model resolve under the "garnevex" namespace, so each path here
     * is relative to that namespace's assets.
     */
    private static ResourceLocation id(String p) {
        return new ResourceLocation("garnevex", p);
    }
    private static final ResourceLocation STAR = id("textures/fx/starmap_star.png");
    private static final ResourceLocation SELECTION = id("textures/fx/starmap_selection.png");
    private static final ResourceLocation MARKER = id("textures/fx/starmap_marker.png");
    private static final ResourceLocation ICON_STAR = id("textures/fx/starmap_icon_star.png");

    /**
     * Scales galaxy-space star coordinates into block units in renderGalaxy. For example, a star
     * at x = 0.4 is drawn 0.8 from the hologram centre, and halo sizes there are multiplied by the
     * same factor.
     */
    private static final double DISTANCE = 2.0;
    private static final double SIZE_MULTIPLY = 2.0;

    /** When set, used instead of the camera rotation for billboards. */
    public static Quaternionf cameraOverride;

    public RendererStarMap(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The override is read on every call, so setting it affects the very next billboard. Setting
     * it back to null returns to the live camera rotation.
     */
    private static Quaternionf camera() {
        return cameraOverride != null ? cameraOverride : Minecraft.m_91087_().f_91063_.m_109153_().m_253121_();
    }

    /**
     * When positive, used as the viewing distance instead of the one measured from the camera.
     */
    public static float distanceOverride = -1.0F;
    /**
     * Non-null only while render runs. renderBuildingLabels and renderOrbiting skip item icons
     * when it is null, so a direct call to renderHologram draws no icons unless the caller sets
     * this first.
     */
    public static MultiBufferSource itemCollector;

    @Override
    public void render(TileStarMap map, float partialTicks, PoseStack stack, MOBufferSource buffer, int light, int overlay) {
        // The hologram is recorded and submitted after the terrain.
        itemCollector = buffers;
        // The order is required: the collector must be set before renderHologram so icons reach
        // it, and it is cleared afterwards so later calls made outside render do not write into a
        // buffer from an earlier frame.
        RecordingBufferSource hologram = new RecordingBufferSource();
        renderHologram(map, partialTicks, stack, hologram);
        hologram.submitAfterTerrain();
        itemCollector = null;

        // Only the galaxy view gets the counters, and they are drawn into the passed buffer
        // directly rather than into the recorded hologram.
        var system = map.getActiveSpaceBody();
        if (system instanceof Galaxy galaxy) {
            renderInfo(map, galaxy, stack, buffer);
        }
    }

    /** Renders the hologram of the active space body. */
    public static void renderHologram(TileStarMap map, float partialTicks, PoseStack stack, MOBufferSource buffer) {
        SpaceBody system = map.getActiveSpaceBody();
        // The checks run in a fixed order: Quadrant, Star, Planet, then Galaxy, and the first
        // match wins. A null body or any other type fails every check, so nothing is drawn.
        if (system instanceof Quadrant quadrant) {
            renderQuadrant(map, quadrant, stack, buffer);
        } else if (system instanceof Star star) {
            renderStar(map, star, stack, buffer, partialTicks);
        } else if (system instanceof Planet planet) {
            renderPlanet(planet, stack, buffer, partialTicks);
        } else if (system instanceof Galaxy galaxy) {
            renderGalaxy(map, galaxy, stack, buffer);
        }
    }

    /**
     * Every star, planet dot and travel line is placed relative to an origin raised three blocks
     * above the block centre. The three quad buffers are fetched once, before the loops, and
     * reused for every star.
     */
    private static void renderGalaxy(TileStarMap map, Galaxy galaxy, PoseStack stack, MOBufferSource buffer) {
        Quaternionf camera = camera();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        stack.m_85836_();
        stack.m_85837_(0.5, 3.0, 0.5);
        VertexConsumer starsVB = buffer.getBuffer(MORenderTypes.hologramNoFog(STAR));
        VertexConsumer selectionVB = buffer.getBuffer(MORenderTypes.hologramNoFog(SELECTION));
        VertexConsumer markerVB = buffer.getBuffer(MORenderTypes.hologramNoFog(MARKER));

        for (Quadrant quadrant : galaxy.getQuadrants()) {
            for (Star star : quadrant.getStars()) {
                double sx = star.getX() * DISTANCE;
                double sy = star.getY() * DISTANCE;
                double sz = star.getZ() * DISTANCE;
                int color = star.getColor();
                // The base size is 0.01. Being the destination or the current position raises it
                // to 0.035, and claim state 3, which is checked last, overrides both with 0.025.
                // Example: a star of size 2 that is both selected and claimed ends with a
                // half-width of 2 × 0.025 × 2 = 0.1 instead of 0.14.
                double size = 0.01;

                if (map.getDestination().equals(star)) {
                    size = 0.035;
                    // The halo size ignores the size variable: it always uses 0.05, so a selected
                    // star gets a ring wider than its own dot.
                    sprite(selectionVB, stack, camera, sx, sy, sz, (float) (star.getSize() * 0.05 * DISTANCE), color);
                }
                if (map.getGalaxyPosition().equals(star)) {
                    size = 0.035;
                    sprite(markerVB, stack, camera, sx, sy, sz, (float) (star.getSize() * 0.05 * DISTANCE), color);
                }
                // This is compared against the exact value 3. Any other claim result leaves the
                // size as already set.
                if (player != null && star.isClaimed(player.m_20148_()) == 3) {
                    size = 0.025;
                }
                sprite(starsVB, stack, camera, sx, sy, sz, (float) (star.getSize() * size * DISTANCE), color);
                if (underAttack(star)) {
                    // The pulse runs from 0.2 to 1.0 and scales both the marker's size and its red
                    // brightness, so the warning grows and brightens together.
                    float p = attackPulse();
                    sprite(markerVB, stack, camera, sx, sy, sz, (float) (star.getSize() * 0.06 * DISTANCE * p),
                            multiply(ClientReferences.Colors.HOLO_RED.getColor(), p));
                }

                // All planets of a star share one colour at 60% of the star's brightness. They sit
                // flat at the star's height, spread by a fixed 2.4-radian step per index. Example:
                // planet 1 is at angle 2.4, and an orbit of 2 gives a radius of (0.06 + 0.01) × 2
                // = 0.14.
                int planetID = 0;
                int planetColor = multiply(color, 0.6F);
                for (Planet planet : star.getPlanets()) {
                    double angle = planetID * 2.4;
                    double distance = (planet.getOrbit() * 0.03 + 0.01) * DISTANCE;
                    // The dot size is planet.getSize() × 0.004 and, unlike the orbit radius, is
                    // not scaled by DISTANCE.
                    sprite(starsVB, stack, camera,
                            sx + Math.cos(angle) * distance, sy,
                            sz + Math.sin(angle) * distance,
                            planet.getSize() * 0.004F, planetColor);
                    planetID++;
                }
            }
        }

        // Travel events: a line between both stars and a dot at the current progress.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Travel events are skipped when there is no client level, because the progress is
        // computed from the level's game time. Events whose endpoints cannot be resolved, or that
        // start and end at the same star, are also skipped.
        if (level != null && !galaxy.getTravelEvents().isEmpty()) {
            VertexConsumer trail = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
            for (TravelEvent event : galaxy.getTravelEvents()) {
                Star from = galaxy.getStar(event.getFrom());
                Star to = galaxy.getStar(event.getTo());
                if (from == null || to == null || from == to) {
                    continue;
                }
                float fx = (float) (from.getX() * DISTANCE), fy = (float) (from.getY() * DISTANCE), fz = (float) (from.getZ() * DISTANCE);
                float tx = (float) (to.getX() * DISTANCE), ty = (float) (to.getY() * DISTANCE), tz = (float) (to.getZ() * DISTANCE);
                line(trail, stack.m_85850_(), fx, fy, fz, tx, ty, tz, multiply(ClientReferences.Colors.HOLO.getColor(), 0.5F));
                // The percent is taken as an interpolation factor along the line. For example,
                // 0.25 puts the dot a quarter of the way from the origin star to the target.
                double p = event.getPercent(level.m_46467_());
                sprite(selectionVB, stack, camera, fx + (tx - fx) * p, fy + (ty - fy) * p, fz + (tz - fz) * p, 0.02F,
                        ClientReferences.Colors.HOLO.getColor());
            }
        }
        // This restores the pose saved at the start, so the raised origin does not leak into
        // renderInfo or other renderers.
        stack.m_85849_();
    }

    /**
     * Quadrant coordinates are magnified by 5 here, compared with 2 in the galaxy view, and the
     * pose sits lower, at 0.8 above the block.
     */
    private static void renderQuadrant(TileStarMap map, Quadrant quadrant, PoseStack stack, MOBufferSource buffer) {
        double d = 5;
        Quaternionf camera = camera();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        stack.m_85836_();
        stack.m_85837_(0.5, 0.8, 0.5);

        // This shifts the quadrant so its horizontal centre lands over the block centre. Example:
        // x = 0.2 and size = 0.4 give an offset of (−0.2 − 0.2) × 5 = −2, and a star at x = 0.4 is
        // drawn at 2, so the net position is 0. Y subtracts only the quadrant's y, without half
        // the size.
        stack.m_85837_((-quadrant.getX() - quadrant.getSize() / 2f) * d, -quadrant.getY() * d, (-quadrant.getZ() - quadrant.getSize() / 2f) * d);
        VertexConsumer starsVB = buffer.getBuffer(MORenderTypes.hologramNoFog(STAR));
        VertexConsumer selectionVB = buffer.getBuffer(MORenderTypes.hologramNoFog(SELECTION));
        VertexConsumer markerVB = buffer.getBuffer(MORenderTypes.hologramNoFog(MARKER));
        // These remember which star in this quadrant matched, for the trail below. If several
        // stars match, the last one in iteration order is kept.
        Star galaxyPosition = null;
        Star destination = null;
        for (Star star : quadrant.getStars()) {
            double sx = star.getX() * d;
            double sy = star.getY() * d;
            double sz = star.getZ() * d;
            int color = star.getColor();
            double size = 0.01;

            if (map.getDestination().equals(star)) {
                size = 0.035;
                destination = star;
                sprite(selectionVB, stack, camera, sx, sy, sz, (float) (star.getSize() * 0.05 * d), color);
            }
            if (map.getGalaxyPosition().equals(star)) {
                size = 0.035;
                galaxyPosition = star;
                sprite(markerVB, stack, camera, sx, sy, sz, (float) (star.getSize() * 0.05 * d), color);
            }

            if (player != null && star.isClaimed(player.m_20148_()) == 3) {
                size = 0.025;
            }

            sprite(starsVB, stack, camera, sx, sy, sz, (float) (star.getSize() * size * d), color);
        }

        // The trail is drawn only when both ends lie in this quadrant and are different stars. It
        // is at 30% brightness, dimmer than the galaxy view's 50%.
        if (galaxyPosition != null && destination != null && galaxyPosition != destination) {
            VertexConsumer trail = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
            line(trail, stack.m_85850_(),
                    (float) (galaxyPosition.getX() * d), (float) (galaxyPosition.getY() * d), (float) (galaxyPosition.getZ() * d),
                    (float) (destination.getX() * d), (float) (destination.getY() * d), (float) (destination.getZ() * d),
                    multiply(ClientReferences.Colors.HOLO.getColor(), 0.3F));
        }

        stack.m_85849_();
    }

    /**
     * In this view, d is the distance from the camera to the block centre, clamped to at least 1,
     * unless distanceOverride is positive. It dims the star and sets the size of the vertex dots.
     * Example: at d = 4 the star colour is scaled by min(1, 0.25 / 4) = 0.0625, and the dot factor
     * is 10 / max(3, 4) = 2.5.
     */
    private static void renderStar(TileStarMap map, Star star, PoseStack stack, MOBufferSource buffer, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        Quaternionf camera = camera();
        double time = mc.f_91073_.m_46467_() + partialTicks;
        float d = distanceOverride > 0 ? distanceOverride : (float) Math.max(1.0D, Math.sqrt(Vec3.m_82512_(map.m_58899_()).m_82557_(mc.f_91063_.m_109153_().m_90583_())));
        VertexConsumer linesVB = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
        stack.m_85836_();
        stack.m_85837_(0.5, 2, 0.5);

        // The background glow has a radius equal to the star size squared, capped at 4. Size 1.5
        // gives 2.25, and size 3 would give 9, which is capped to 4. It is drawn at 10% yellow.
        sprite(buffer.getBuffer(MORenderTypes.hologramNoFog(STAR)), stack, camera, 0, 0, 0, Math.min(4.0F, star.getSize() * star.getSize()), multiply(ClientReferences.Colors.HOLO_YELLOW.getColor(), 0.1F));
        int color = multiply(star.getColor(), Math.min(1F, 0.25F / d));
        // The radius wobbles by ±1% of the star size around 20% of it. One cycle takes about 628
        // ticks, because the phase advances by 0.01 per tick.
        float size = (float)(star.getSize() * (0.2 + Math.sin(time * 0.01) * 0.01));
        VertexConsumer starVB = buffer.getBuffer(MORenderTypes.hologramNoFog(STAR));
        meshSphere(linesVB, starVB, stack, camera, size, color, 10.0F / Math.max(3.0F, d));
        // Expanding, fading pulse during the last 40 ticks of every 120.
        long animationTick = mc.f_91073_.m_46467_() % 120;
        if (animationTick > 80) {
            // Here animationTick is 81 to 119, so the animation value goes from just above 0 to
            // just below 1, plus the partial tick. The radius grows by a factor of 1 + 10a², which
            // is 3.5× at a = 0.5, while the brightness falls linearly toward zero.
            float animation = (animationTick - 80 + partialTicks) / 40;
            meshSphere(linesVB, starVB, stack, camera, size * (1 + animation * animation * 10), multiply(color, 1 - animation), 10.0F / Math.max(3.0F, d));
        }

        // The generator is reseeded from each planet's seed, so the orbit tilt stays the same from
        // frame to frame. The tilt is nextInt(30) − 15, which is −15 to 14 degrees.
        Random random = new Random();
        int planetID = 0;
        for (Planet planet : star.getPlanets()) {
            boolean selected = map.getDestination().equals(planet);
            float selectionFactor = selected ? 1.2F : 1;
            int planetColor = guiColor(planet);

            random.setSeed(planet.getSeed());
            float axisRotation = random.nextInt(30) - 15;

            // The orbit is tilted by a seeded random angle.
            stack.m_85836_();
            stack.m_252781_(Axis.f_252529_.m_252977_(axisRotation));

            // The star's half-size plus 0.1 is added to the orbit so every ring clears the star.
            // Example: orbit 1 around a star of size 2 gives 2 + 1 + 0.1 = 3.1.
            float orbit = (float) (planet.getOrbit() * 2F + (star.getSize() / 2F + 0.10));
            circle(linesVB, stack.m_85850_(), orbit, 48, multiply(planetColor, 0.2F));

            // The angle advances 0.001 radians per tick, and each planet index adds 10 radians so
            // neighbours do not line up.
            double angle = time * 0.001 + 10 * planetID;
            // This uses the same sin-for-x, cos-for-z parameterisation as circle, so the planet
            // sits exactly on its drawn, tilted ring.
            stack.m_85837_(Math.sin(angle) * orbit, 0, Math.cos(angle) * orbit);

            if (selected) {
                sprite(buffer.getBuffer(MORenderTypes.hologramNoFog(SELECTION)), stack, camera, 0, 0, 0, planet.getSize() * 0.15F * selectionFactor, planetColor);
            }
            if (map.getGalaxyPosition().equals(planet)) {
                sprite(buffer.getBuffer(MORenderTypes.hologramNoFog(MARKER)), stack, camera, 0, 0, 0, planet.getSize() * 0.25F, planetColor);
            }
            if (!planet.getAttackers().isEmpty()) {
                float p = attackPulse();
                sprite(buffer.getBuffer(MORenderTypes.hologramNoFog(MARKER)), stack, camera, 0, 0, 0, planet.getSize() * 0.30F * p, multiply(ClientReferences.Colors.HOLO_RED.getColor(), p));
            }

            // This nested pose holds only the spinning wire sphere. It turns 2 degrees per tick
            // and is discarded before the label, so the text does not spin.
            stack.m_85836_();
            stack.m_252781_(Axis.f_252529_.m_252977_(100));
            stack.m_252781_(Axis.f_252403_.m_252977_((float) (time * 2)));

            // The segment count grows with planet size and is truncated to an integer. Size 4
            // gives 24 slices and 12 stacks.
            int segments = (int) (16 + planet.getSize() * 2);
            // The brightness is min(1, 1.2 / d). Example: d = 2 gives 60%, and from d = 1.2 inward
            // it is fully bright.
            wireSphere(linesVB, stack.m_85850_(), 0, 0, 0, planet.getSize() * 0.1F * selectionFactor, segments, segments / 2, multiply(planetColor, Math.min(1F, 0.3F * (1F / d) * 4)));
            stack.m_85849_();

            stack.m_85836_();
            // The label is lifted just above the sphere, whose radius is size × 0.1 or a little
            // more when selected. It is then turned to the camera and scaled to 0.005 with a
            // negative y, so the text is upright. Centring subtracts half the string width.
            stack.m_252880_(0.0F, planet.getSize() * 0.13F + 0.05F, 0.0F);

            stack.m_252781_(camera);
            stack.m_85841_(0.005F, -0.005F, 0.005F);

            // Whether the real name is shown depends on canSeePlanetInfo for the local player.
            Component name = GalaxyClient.name(planet.getSpaceBodyName(), GalaxyClient.canSeePlanetInfo(planet, mc.f_91074_));
            glyphs(buffer, stack, name, -mc.f_91062_.m_92852_(name) / 2F, 0, 0xff000000 | planetColor);

            // Two levels are unwound here: first the label's pose, then the orbit-tilt pose opened
            // at the top of this planet's iteration. Each planet therefore starts again from the
            // star's centre.
            stack.m_85849_();
            stack.m_85849_();

            planetID++;
        }

        stack.m_85849_();
    }

    /**
     * The planet's size is clamped to the range 1 to 2.2, then halved, giving a radius of 0.5 to
     * 1.1. Without an override, d is fixed at 3, which gives a sphere brightness of min(1, 0.2 / 3
     * × 3) = 0.2.
     */
    private static void renderPlanet(Planet planet, PoseStack stack, MOBufferSource buffer, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        double time = mc.f_91073_.m_46467_() + partialTicks;
        float size = Math.min(Math.max(planet.getSize(), 1), 2.2F) * 0.5F;
        float d = distanceOverride > 0 ? distanceOverride : 3;
        VertexConsumer linesVB = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
        stack.m_85836_();
        stack.m_85837_(0.5, 2, 0.5);
        stack.m_85836_();
        // This frame turns slowly, at 0.1 degree per tick, and carries the sphere and the building
        // cubes. Labels and ships are drawn after it is unwound, so they do not rotate with the
        // globe.
        stack.m_252781_(Axis.f_252529_.m_252977_(10));
        stack.m_252781_(Axis.f_252436_.m_252977_((float) (time * 0.1)));

        stack.m_85836_();
        // The extra 90-degree turn applies only to the sphere and is unwound before the buildings
        // are placed.
        stack.m_252781_(Axis.f_252529_.m_252977_(90));
        wireSphereFront(linesVB, stack.m_85850_(), size, 64, 32, multiply(guiColor(planet), Math.min(1F, 0.2F / d * 3)));
        stack.m_85849_();

        // Seeded by the planet, each building consumes two doubles in a fixed order. Building i
        // therefore keeps its spot on every frame, and appending a building leaves the earlier
        // ones where they were.
        Random r = new Random(planet.getSeed());
        for (int i = 0; i < planet.getBuildings().size(); i++) {
            stack.m_85836_();
            stack.m_252781_(Axis.f_252436_.m_252977_((float) (r.nextDouble() * 360)));
            stack.m_252781_(Axis.f_252403_.m_252977_((float) (r.nextDouble() * 360)));
            // The cube centre sits 0.04 inside the surface, and its half-size is 0.05, so each
            // cube pokes slightly out of the globe.
            stack.m_85837_(size - 0.04, 0, 0);
            wireCube(linesVB, stack.m_85850_(), 0.05F, ClientReferences.Colors.HOLO.getColor());
            stack.m_85849_();
        }
        stack.m_85849_();

        renderBuildingLabels(planet, size, stack, buffer);
        renderShips(planet, size, stack, buffer, time);
        stack.m_85849_();
    }

    // Item icon and name of each building beside the planet, colored by owner.
    private static void renderBuildingLabels(Planet planet, float size, PoseStack stack, MOBufferSource buffer) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn, neither icons nor names, without a player and a level, or when the
        // player may not see this planet's details.
        if (mc.f_91074_ == null || mc.f_91073_ == null || !GalaxyClient.canSeePlanetInfo(planet, mc.f_91074_)) {
            return;
        }

        int count = planet.getBuildings().size();
        // Rows are 0.18 apart unless the whole column would exceed 2.6 × the planet radius.
        // Example: radius 0.5 with 10 buildings gives 0.13, so fit is about 0.72 and the icons and
        // text shrink by the same ratio. Math.max keeps a count of 0 from dividing by zero.
        double spacing = Math.min(0.18, 2.6 * size / Math.max(1, count));
        double right = size * 1.3;
        float fit = (float) (spacing / 0.18);
        float icon = 0.16F * fit;
        float text = 0.01F * fit;

        for (int i = 0; i < count; i++) {
            ItemStack building = planet.getBuildings().get(i);
            stack.m_85836_();
            stack.m_252781_(camera());
            // The offset ((count − 1) / 2 − i) × spacing centres the column vertically. With 3
            // buildings the rows sit at +1, 0 and −1 spacing, with the first at the top.
            stack.m_85837_(right, ((count - 1) / 2.0 - i) * spacing, 0);

            if (itemCollector != null) {
                stack.m_85836_();
                stack.m_85841_(icon, icon, 0.01F);
                mc.m_91291_().m_269128_(building, ItemDisplayContext.GUI, 15728880, OverlayTexture.f_118083_, stack, itemCollector, mc.f_91073_, 0);
                stack.m_85849_();
            }

            // Ownership is read from the item stack itself. An owner that does not match the local
            // player, including a missing one, gets the red colour.
            boolean own = mc.f_91074_.m_20148_().equals(ItemStarmapBuildable.getOwner(building));
            int color = own ? ClientReferences.Colors.HOLO.getColor() : ClientReferences.Colors.HOLO_RED.getColor();
            stack.m_85836_();
            // The text starts 0.8 icon widths to the right of the icon centre, at its own scale.
            stack.m_85837_(icon * 0.8, 0, 0);
            stack.m_85841_(text, -text, text);
            glyphs(buffer, stack, building.m_41786_(), 0, -4, 0xff000000 | color);
            stack.m_85849_();

            stack.m_85849_();
        }
    }

    /**
     * The planet's own fleet orbits close, 0.1 beyond the surface, in one direction. Attackers use
     * an XOR-altered seed, so their orbits differ from the fleet's, and they fly farther out at
     * 0.35 and the opposite way.
     */
    private static void renderShips(Planet planet, float planetSize, PoseStack stack, MOBufferSource buffer, double time) {
        renderOrbiting(planet.getFleet(), planet.getSeed(), planetSize, 0.1, 1,
                multiply(guiColor(planet), 0.2F), stack, buffer, time);

        if (planet.getAttackers().isEmpty()) {
            return;
        }
        int red = ClientReferences.Colors.HOLO_RED.getColor();
        List<float[]> attackerPositions = renderOrbiting(planet.getAttackers(), planet.getSeed() ^ 0x5EEDL, planetSize, 0.35, -1,
                multiply(red, 0.3F), stack, buffer, time);

        // Up to four shots, each from a random attacker to a random surface point of the planet. Seeded with the
        // quantized time, so the shots stay in place for a few ticks before moving. Additive, so the shots shine.
        VertexConsumer laser = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
        // The phase changes every 4 ticks. Example: for time 8.0 to just under 12.0 it stays at 2,
        // so the same shots are redrawn until it ticks over.
        long shotPhase = (long) (time / 4);
        Random shot = new Random(planet.getSeed() * 31 + shotPhase);
        // There are at most four shots. Attackers are picked independently, so one attacker can
        // fire more than once in a phase.
        int shots = Math.min(4, attackerPositions.size());
        for (int i = 0; i < shots; i++) {
            float[] from = attackerPositions.get(shot.nextInt(attackerPositions.size()));
            double theta = shot.nextDouble() * Math.PI * 2;
            // Taking acos of a uniform value in [−1, 1] spreads the hit points evenly over the
            // sphere's surface, rather than bunching them at the poles.
            double phi = Math.acos(shot.nextDouble() * 2 - 1);
            float tx = (float) (Math.sin(phi) * Math.cos(theta) * planetSize);
            float ty = (float) (Math.cos(phi) * planetSize);
            float tz = (float) (Math.sin(phi) * Math.sin(theta) * planetSize);
            // The brightness is a random value from 0.5 to 1.0, so the shots flicker between
            // phases.
            float brightness = 0.5F + 0.5F * shot.nextFloat();
            line(laser, stack.m_85850_(), from[0], from[1], from[2], tx, ty, tz, multiply(0xFF8040, brightness));
        }
    }

    /**
     * Ships orbiting the planet from seeded starting points, each with a short trail and its item icon.
     * Returns the current position of every ship.
     */
    private static List<float[]> renderOrbiting(List<ItemStack> fleet, long seed, float planetSize, double distanceOffset, int rotationInverse, int color, PoseStack stack, MOBufferSource buffer, double time) {
        // Each ship consumes four random doubles in a fixed order, so a ship's orbit is stable
        // across frames, and appending ships does not move earlier ones. Only the sign of normal
        // is used: it sets the direction of travel, and rotationInverse flips it.
        Minecraft mc = Minecraft.m_91087_();
        Random r = new Random(seed);
        VertexConsumer fleetVB = buffer.getBuffer(MORenderTypes.LINES_ADDITIVE);
        List<float[]> positions = new ArrayList<>();
        for (int i = 0; i < fleet.size(); i++) {
            double normal = (r.nextDouble() * 2 - 1) * rotationInverse;
            double startingAngle = r.nextDouble() * Math.PI * 2;
            // The orbit angle advances 0.005 radians per tick from the ship's seeded starting
            // angle.
            double phi = startingAngle + Math.copySign(time * 0.005, normal);
            double theta = r.nextDouble() * Math.PI * 2;
            double distance = (r.nextDouble() * 0.3 + distanceOffset + planetSize);

            // trail
            float[] previous = null;
            // The trail has eight points, each 0.1 radians further behind along the orbit, which
            // gives seven segments trailing 0.7 radians.
            for (int t = 0; t < 8; t++) {
                double p = phi - Math.copySign(t * 0.1, normal);
                float[] point = new float[]{(float) (Math.sin(p) * Math.sin(theta) * distance), (float) (Math.sin(p) * Math.cos(theta) * distance), (float) (Math.cos(p) * distance)};
                if (previous != null) {
                    line(fleetVB, stack.m_85850_(), previous[0], previous[1], previous[2], point[0], point[1], point[2], color);
                }
                previous = point;
            }

            // This is the same formula as trail point 0, so the icon sits at the head of the
            // trail. The position is still returned when no icon is drawn, so laser shots can
            // start from it.
            float[] position = new float[]{(float) (Math.sin(phi) * Math.sin(theta) * distance), (float) (Math.sin(phi) * Math.cos(theta) * distance), (float) (Math.cos(phi) * distance)};
            positions.add(position);
            if (itemCollector != null && mc.f_91073_ != null) {
                stack.m_85836_();

                stack.m_252880_(position[0], position[1], position[2]);
                stack.m_252781_(camera());
                stack.m_85841_(0.16F, 0.16F, 0.01F);

                mc.m_91291_().m_269128_(fleet.get(i), ItemDisplayContext.GUI, 15728880, OverlayTexture.f_118083_, stack, itemCollector, mc.f_91073_, 0);
                stack.m_85849_();
            }
        }
        return positions;
    }

    /** Pulse shared by the star and planet attack indicators. */
    private static float attackPulse() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        long time = level == null ? 0 : level.m_46467_();
        // The pulse has a period of 20 ticks and runs from 0.2 to 1.0. It uses whole game ticks
        // with no partial tick, so it steps once per tick, and it holds at 0.6 when there is no
        // level.
        return 0.6F + 0.4F * (float) Math.sin(time * Math.PI / 10.0);
    }

    /** Whether any planet of the star has attackers. */
    private static boolean underAttack(Star star) {
        for (Planet planet : star.getPlanets()) {
            if (!planet.getAttackers().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Wire sphere drawing only the segments that face the viewer. */
    private static void wireSphereFront(VertexConsumer consumer, PoseStack.Pose pose, float radius, int slices, int stacks, int color) {
        // These scratch vectors are reused by every facing test to avoid allocating per segment.
        // The lattice matches wireSphere centred on the origin.
        Vector3f position = new Vector3f();
        Vector3f normal = new Vector3f();
        for (int i = 0; i <= stacks; i++) {
            double phi = Math.PI * i / stacks;
            float y = (float) (Math.cos(phi) * radius);
            float sr = (float) (Math.sin(phi) * radius);
            for (int j = 0; j < slices; j++) {
                double a0 = 2 * Math.PI * j / slices;
                double a1 = 2 * Math.PI * (j + 1) / slices;
                float x0 = (float) (Math.sin(a0) * sr), z0 = (float) (Math.cos(a0) * sr);
                float x1 = (float) (Math.sin(a1) * sr), z1 = (float) (Math.cos(a1) * sr);
                if (facing(pose, (x0 + x1) / 2, y, (z0 + z1) / 2, position, normal)) {
                    line(consumer, pose, x0, y, z0, x1, y, z1, color);
                }
            }
        }
        for (int j = 0; j < slices; j++) {
            double a = 2 * Math.PI * j / slices;
            for (int i = 0; i < stacks; i++) {
                double p0 = Math.PI * i / stacks;
                double p1 = Math.PI * (i + 1) / stacks;
                float x0 = (float) (Math.sin(p0) * Math.sin(a) * radius), y0 = (float) (Math.cos(p0) * radius), z0 = (float) (Math.sin(p0) * Math.cos(a) * radius);
                float x1 = (float) (Math.sin(p1) * Math.sin(a) * radius), y1 = (float) (Math.cos(p1) * radius), z1 = (float) (Math.sin(p1) * Math.cos(a) * radius);
                if (facing(pose, (x0 + x1) / 2, (y0 + y1) / 2, (z0 + z1) / 2, position, normal)) {
                    line(consumer, pose, x0, y0, z0, x1, y1, z1, color);
                }
            }
        }
    }

    /** Whether the transformed normal at the point points toward the eye. */
    private static boolean facing(PoseStack.Pose pose, float x, float y, float z, Vector3f position, Vector3f normal) {
        // On an origin-centred sphere, the point itself is the outward normal, so it is pushed
        // through the normal matrix as a direction. The eye is taken to be at the origin of the
        // transformed space, and its direction is the negated position.
        pose.m_252922_().transformPosition(x, y, z, position);
        pose.m_252943_().transform(x, y, z, normal);
        // A segment exactly on the silhouette, where the dot product is 0, is treated as facing
        // away and is not drawn.
        return normal.dot(-position.x, -position.y, -position.z) > 0;
    }

    /** Color by owner: NPC color, own (homeworld yellow, else green), others red, unowned holo blue. */
    private static int guiColor(Planet planet) {
        // The NPC check comes first, so an NPC-owned planet gets its NPC colour even when a player
        // is present. A planet owned by someone else while there is no local player falls through
        // to the blue used for unowned planets.
        if (planet.hasOwner() && GalaxyServer.isNpc(planet.getOwnerUUID())) {
            return GalaxyServer.npcColor(planet.getOwnerUUID());
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (planet.hasOwner() && player != null) {
            if (planet.getOwnerUUID().equals(player.m_20148_())) {
                return planet.isHomeworld() ? ClientReferences.Colors.HOLO_YELLOW.getColor() : ClientReferences.Colors.HOLO_GREEN.getColor();
            }
            return ClientReferences.Colors.HOLO_RED.getColor();
        }
        return ClientReferences.Colors.HOLO.getColor();
    }

    private static void glyphs(MOBufferSource buffer, PoseStack stack, Component text, float x, float y, int color) {
        // Text is drawn through the hologram's own buffer lookup, so labels join the same
        // recording as the geometry they sit beside.
        Minecraft.m_91087_().f_91062_.m_272191_(text.m_7532_(), x, y, color, false, stack.m_85850_().m_252922_(), buffer::getBuffer, Font.DisplayMode.NORMAL, 0, 15728880);
    }

    /**
     * Each segment's unit direction is written as both vertices' normal. Segments shorter than
     * 1e-6 are dropped, which also avoids dividing by zero, for example the zero-radius pole rings
     * of wireSphere. Alpha is forced to opaque, so callers pass RGB and dim lines through
     * multiply.
     */
    private static void line(VertexConsumer consumer, PoseStack.Pose pose, float x0, float y0, float z0, float x1, float y1, float z1, int color) {
        float dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length < 1e-6F) {
            return;
        }
        dx /= length; dy /= length; dz /= length;
        int argb = 0xFF000000 | color;
        consumer.m_252986_(VertexCompat.matrix(pose.m_252922_()), x0, y0, z0).m_6122_(VertexCompat.r(argb), VertexCompat.g(argb), VertexCompat.b(argb), VertexCompat.a(argb)).m_252939_(VertexCompat.normal(pose), dx, dy, dz).m_5752_();
        consumer.m_252986_(VertexCompat.matrix(pose.m_252922_()), x1, y1, z1).m_6122_(VertexCompat.r(argb), VertexCompat.g(argb), VertexCompat.b(argb), VertexCompat.a(argb)).m_252939_(VertexCompat.normal(pose), dx, dy, dz).m_5752_();
    }

    /** Sphere mesh, loaded on first use. */
    private static AndroidShieldRender.Mesh sphereMesh;

    /** Draws the edges of each mesh triangle and a dot on each distinct vertex. */
    private static void meshSphere(VertexConsumer lines, VertexConsumer vertices, PoseStack stack, Quaternionf camera, float radius, int color, float s) {
        // The mesh is loaded once and cached in a static field. If loading throws, this call draws
        // nothing, and the field stays null, so the load is tried again on the next call.
        if (sphereMesh == null) {
            try {
                sphereMesh = AndroidShieldRender.Mesh.load(Minecraft.m_91087_(), new ResourceLocation("garnevex", "models/fx/sphere.obj"));
            } catch (Exception e) {
                return;
            }
        }
        // The mesh data is read as 8 floats per vertex and 24 per triangle, with the first three
        // floats of each vertex giving its position. Edges are emitted per triangle, so an edge
        // shared by two triangles is drawn once for each.
        float[] d = sphereMesh.data();
        PoseStack.Pose pose = stack.m_85850_();
        Set<Long> nodes = new HashSet<>();
        // The dot size scales with the caller's factor s. Example: s = 2.5 gives a half-width of
        // 0.003.
        float pointSize = 0.0012F * s;
        for (int t = 0; t < d.length; t += 24) {
            for (int k = 0; k < 3; k++) {
                int a = t + k * 8;
                int b = t + ((k + 1) % 3) * 8;
                line(lines, pose, d[a] * radius, d[a + 1] * radius, d[a + 2] * radius, d[b] * radius, d[b + 1] * radius, d[b + 2] * radius, color);
                // Each coordinate is rounded to thousandths before packing. For example, (0.5,
                // −0.25, 1.0) becomes 500, −250 and 1000, so float noise between triangles that
                // share a vertex still yields the same key and one dot.
                long key = (long) Math.round(d[a] * 1000) << 42 ^ (long) Math.round(d[a + 1] * 1000) << 21 ^ Math.round(d[a + 2] * 1000);
                if (nodes.add(key)) {
                    sprite(vertices, stack, camera, d[a] * radius, d[a + 1] * radius, d[a + 2] * radius, pointSize, color);
                }
            }
        }
    }

    /**
     * The circle lies in the local plane y = 0, with points at (sin a × r, 0, cos a × r). That is
     * why renderStar positions planets with the same sin/cos order.
     */
    private static void circle(VertexConsumer consumer, PoseStack.Pose pose, float radius, int segments, int color) {
        for (int i = 0; i < segments; i++) {
            double a0 = Math.PI * 2 * i / segments;
            double a1 = Math.PI * 2 * (i + 1) / segments;
            line(consumer, pose, (float) (Math.sin(a0) * radius), 0, (float) (Math.cos(a0) * radius),
                    (float) (Math.sin(a1) * radius), 0, (float) (Math.cos(a1) * radius), color);
        }
    }

    /**
     * This draws stacks + 1 latitude rings, whose radius sr falls to zero at both poles so line
     * drops those segments, and then one meridian per slice made of stacks segments. The centre
     * arguments offset every vertex.
     */
    private static void wireSphere(VertexConsumer consumer, PoseStack.Pose pose, float centerX, float centerY, float centerZ, float radius, int slices, int stacks, int color) {
        for (int i = 0; i <= stacks; i++) {
            double phi = Math.PI * i / (stacks);
            float y = (float) (Math.cos(phi) * radius);
            float sr = (float) (Math.sin(phi) * radius);
            for (int j = 0; j < slices; j++) {
                double a0 = Math.PI * 2 * j / slices;
                double a1 = Math.PI * 2 * (j + 1) / slices;
                line(consumer, pose, centerX + (float) (Math.sin(a0) * sr), centerY + y, centerZ + (float) (Math.cos(a0) * sr),
                        centerX + (float) (Math.sin(a1) * sr), centerY + y, centerZ + (float) (Math.cos(a1) * sr), color);
            }
        }
        for (int j = 0; j < slices; j++) {
            double a = Math.PI * 2 * j / slices;
            for (int i = 0; i < stacks; i++) {
                double p0 = Math.PI * i / (stacks);
                double p1 = Math.PI * (i + 1) / (stacks);
                line(consumer, pose,
                        centerX + (float) (Math.sin(p0) * Math.sin(a) * radius), centerY + (float) (Math.cos(p0) * radius), centerZ + (float) (Math.sin(p0) * Math.cos(a) * radius),
                        centerX + (float) (Math.sin(p1) * Math.sin(a) * radius), centerY + (float) (Math.cos(p1) * radius), centerZ + (float) (Math.sin(p1) * Math.cos(a) * radius), color);
            }
        }
    }

    private static void wireCube(VertexConsumer consumer, PoseStack.Pose pose, float h, int color) {
        // These are the eight corners of a cube with half-size h. The first four edges trace the
        // −h face, the next four trace the +h face, and the last four join matching corners, for
        // 12 edges in all.
        float[][] v = {{-h, -h, -h}, {h, -h, -h}, {h, h, -h}, {-h, h, -h}, {-h, -h, h}, {h, -h, h}, {h, h, h}, {-h, h, h}};
        int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {4, 5}, {5, 6}, {6, 7}, {7, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};
        for (int[] e : edges) {
            line(consumer, pose, v[e[0]][0], v[e[0]][1], v[e[0]][2], v[e[1]][0], v[e[1]][1], v[e[1]][2], color);
        }
    }

    /**
     * Counters of own, enemy and free star systems beside the orrery. The label turns toward the viewer in
     * 90-degree steps.
     */
    private void renderInfo(TileStarMap map, Galaxy galaxy, PoseStack stack, MOBufferSource buffer) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        int own = galaxy.getOwnedSystemCount(player.m_20148_());
        int enemy = galaxy.getEnemySystemCount(player.m_20148_());
        int free = galaxy.getStarCount() - own - enemy;

        stack.m_85836_();
        stack.m_85837_(0.5, 1.3, 0.5);

        // The horizontal direction runs from the player to the block centre. Example: dx = 3 and
        // dz = 1 give atan2 ≈ 71.6°, which rounds to 90; adding 180 gives 270.
        double dx = map.m_58899_().m_123341_() + 0.5 - player.m_20185_();
        double dz = map.m_58899_().m_123343_() + 0.5 - player.m_20189_();
        // Snapped to 90-degree steps; + 180 so the text faces the viewer.
        float angle = Math.round(Math.toDegrees(Math.atan2(dx, dz)) / 90d) * 90L + 180;
        stack.m_252781_(Axis.f_252436_.m_252977_(angle));
        // After this, one unit is 0.01 of a block and y is flipped for text. Each counter occupies
        // a 64-unit column: a 12-unit star icon, then its text 24 units to the right.
        stack.m_85837_(-0.9, 0, 0.8);
        stack.m_85841_(0.01F, -0.01F, 0.01F);

        int[] values = { own, enemy, free };
        int[] colors = { ClientReferences.Colors.HOLO_GREEN.getColor(), ClientReferences.Colors.HOLO_RED.getColor(),
                ClientReferences.Colors.HOLO.getColor() };
        VertexConsumer iconVB = buffer.getBuffer(MORenderTypes.hologramNoFog(ICON_STAR));
        for (int i = 0; i < 3; i++) {
            Matrix4f pose = stack.m_85850_().m_252922_();
            int color = colors[i];
            float r = ((color >> 16) & 255) / 255F;
            float g = ((color >> 8) & 255) / 255F;
            float b = (color & 255) / 255F;
            float left = i * 64, top = -30, right = left + 12, bottom = top + 12;

            // The V coordinates run from 1 at the bottom to 0 at the top, so the icon texture
            // appears upright under the flipped y scale. The quad is built from the pose matrix
            // taken at the start of this iteration.
            iconVB.m_252986_(VertexCompat.matrix(pose), left,  bottom, 0).m_7421_(0, 1).m_85950_(r, g, b, 1).m_5752_();
            iconVB.m_252986_(VertexCompat.matrix(pose), right, bottom, 0).m_7421_(1, 1).m_85950_(r, g, b, 1).m_5752_();
            iconVB.m_252986_(VertexCompat.matrix(pose), right, top,    0).m_7421_(1, 0).m_85950_(r, g, b, 1).m_5752_();
            iconVB.m_252986_(VertexCompat.matrix(pose), left,  top,    0).m_7421_(0, 0).m_85950_(r, g, b, 1).m_5752_();

            // Each counter is shown as "x" followed by its count, in the same colour as its icon.
            renderText(stack, Language.m_128107_().m_5536_(FormattedText.m_130775_("x" + values[i])),
                    i * 64 + 24, -23.0F, 0xff000000 | color, false, Font.DisplayMode.NORMAL, 15728880);
        }

        stack.m_85849_();
    }

    /** Camera-facing textured quad. */
    private static void sprite(VertexConsumer consumer, PoseStack stack, Quaternionf camera, double x, double y, double z, float size, int color) {
        stack.m_85836_();
        stack.m_85837_(x, y, z);
        stack.m_252781_(camera);
        Matrix4f pose = stack.m_85850_().m_252922_();

        float r = ((color >> 16) & 255) / 255F;
        float g = ((color >> 8) & 255) / 255F;
        float b = (color & 255) / 255F;

        consumer.m_252986_(VertexCompat.matrix(pose), -size, -size, 0).m_7421_(0, 1).m_85950_(r, g, b, 1).m_5752_();
        consumer.m_252986_(VertexCompat.matrix(pose), size, -size, 0).m_7421_(1, 1).m_85950_(r, g, b, 1).m_5752_();
        consumer.m_252986_(VertexCompat.matrix(pose), size, size, 0).m_7421_(1, 0).m_85950_(r, g, b, 1).m_5752_();
        consumer.m_252986_(VertexCompat.matrix(pose), -size, size, 0).m_7421_(0, 0).m_85950_(r, g, b, 1).m_5752_();

        stack.m_85849_();
    }

    /**
     * Each channel is scaled and truncated, and the alpha byte is dropped. Example: 0x80FF40 × 0.5
     * gives channels 64, 127 and 32, which is 0x407F20.
     */
    private static int multiply(int color, float brightness) {
        return ((int) (((color >> 16) & 255) * brightness)) << 16
                | ((int) (((color >> 8) & 255) * brightness)) << 8
                | (int) ((color & 255) * brightness);
    }

    public AABB getRenderBoundingBox(TileStarMap map) {
        BlockPos pos = map.m_58899_();
        // The box runs from 3 blocks before the block to 4 after it on x and z, a 7-wide square
        // around the block, and 6 blocks up. It covers the galaxy view, which sits three blocks
        // up, and the orbits around it.
        return new AABB(pos.m_123341_() - 3, pos.m_123342_(), pos.m_123343_() - 3, pos.m_123341_() + 4, pos.m_123342_() + 6, pos.m_123343_() + 4);
    }
}
