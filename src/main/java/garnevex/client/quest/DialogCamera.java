/*
 * Moves the client's camera to a dialogue shot around the NPC named by the open ScreenDialog. The
 * handler runs at the start of every render tick. It finds the NPC, places a reused client-local
 * Marker with place(), and makes that marker the camera entity. When no dialogue NPC is found, it
 * hands the view back to the player. place() works out the position and facing for each shot name,
 * and clip() pulls positions in front of blocks. Both depend on the marker already existing.
 */
package garnevex.client.quest;

import garnevex.client.screen.ScreenDialog;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Drives a client-only camera for the dialogue's shot ({@code close_up},
 *  {@code wide_opposite}, ...). While a dialogue screen is open and its NPC is
 *  found, the client's camera entity is replaced with a local {@link Marker}, so
 *  the player's view moves while the player stays in place. Closing the
 *  dialogue restores the player. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class DialogCamera
{
    /** Eye height above an entity's feet. */
    private static final double EYE = 1.62D;

    /** The client-local camera entity; reused across frames. */
    private static Marker camera;

    private DialogCamera() {}

    @SubscribeEvent
    public static void frame(TickEvent.RenderTickEvent event)
    {
        // Working in the START phase places the camera before the frame is rendered.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a player or level there is nothing to follow, and dropping the marker ensures a
        // fresh one for the next level.
        if (mc.f_91074_ == null || mc.f_91073_ == null) { camera = null; return; }

        Entity npc = (mc.f_91080_ instanceof ScreenDialog dialog) ? mc.f_91073_.m_6815_(dialog.npcId()) : null;
        if (npc == null)
        {
            // No dialogue NPC — hand the view back to the player.
            if (camera != null && mc.m_91288_() == camera) mc.m_91118_(mc.f_91074_);
            camera = null;
            return;
        }

        // A new marker is made when the level changes so the camera always belongs to the current
        // level.
        if (camera == null || camera.m_9236_() != mc.f_91073_)
            camera = new Marker(EntityType.f_147036_, mc.f_91073_);

        // Interpolated positions keep the camera smooth between ticks.
        float partial = event.renderTickTime;
        Vec3 npcPos = npc.m_20318_(partial);
        Vec3 playerPos = mc.f_91074_.m_20318_(partial);

        place(((ScreenDialog) mc.f_91080_).shot(), npcPos, playerPos);
        camera.m_146867_();

        if (mc.m_91288_() != camera) mc.m_91118_(camera);
    }

    private static void place(String shot, Vec3 npc, Vec3 player)
    {
        // view points from the NPC to the player. The 0.01 floor on its length keeps offset / dist
        // finite below.
        Vec3 view = player.m_82546_(npc);
        double dist = Math.max(0.01D, view.m_82553_());
        Vec3 normal = new Vec3(view.f_82479_, 0D, view.f_82481_);
        // If the player is straight above or below the NPC, the horizontal direction is undefined,
        // so +Z is used instead.
        normal = normal.m_82556_() < 1.0E-6D ? new Vec3(0D, 0D, 1D) : normal.m_82541_();
        // For normal (x,0,z) this cross product is (-z,0,x), a horizontal vector perpendicular to
        // the NPC-to-player line.
        Vec3 side = normal.m_82537_(new Vec3(0D, 1D, 0D));
        Vec3 eye = new Vec3(0D, EYE, 0D);
        Vec3 lookAt = npc.m_82549_(eye);

        Vec3 camPos;
        switch (shot)
        {
            case "close_up":
            case "dramatic_close_up":
            {
                double desired = shot.equals("close_up") ? 1.5D : 1.2D;
                // At distance 5 a close_up gets range 1.5; at 0.2 it is clamped up to 0.30.
                double range = Mth.m_14008_(dist, 0.30D, desired);
                Vec3 npcEye = npc.m_82549_(eye);
                // Positions are kept at foot level here; the eye height is added back once for
                // every shot at the end.
                camPos = clip(npcEye, npcEye.m_82549_(normal.m_82490_(range))).m_82546_(eye);
                camPos = camPos.m_82492_(0D, 0.10D, 0D).m_82549_(side.m_82490_(0.10D));
                break;
            }
            case "from_behind_left_close":
            case "from_behind_left_far":
            case "from_behind_right_close":
            case "from_behind_right_far":
            {
                // back moves the camera past the player, away from the NPC.
                double back = shot.endsWith("close") ? 2.0D : 3.0D;
                double offset = switch (shot)
                {
                    case "from_behind_left_close", "from_behind_left_far" -> 4.0D;
                    case "from_behind_right_close" -> -8.0D;
                    default -> -8.0D;
                };
                // Dividing by dist narrows the sideways offset as the pair moves apart: at dist 4,
                // left shots shift 1 block along side and right shots 2 blocks the other way.
                Vec3 from = player.m_82549_(side.m_82490_(offset / dist)).m_82549_(eye);
                camPos = clip(player.m_82549_(eye), from.m_82549_(normal.m_82490_(back))).m_82546_(eye);
                break;
            }
            default:
            {
                boolean opposite = shot.equals("wide_opposite");
                // The shot frames the midpoint between NPC and player, raised by 0.22.
                Vec3 frame = npc.m_82549_(player.m_82546_(npc).m_82490_(0.5D)).m_82520_(0D, 0.22D, 0D);
                Vec3 orbit = normal.m_82537_(new Vec3(0D, opposite ? -1D : 1D, 0D)).m_82541_();
                // The orbit distance is half the gap but at least 1.5; at dist 6 it is 3.
                // wide_opposite orbits to the other side.
                double range = Math.max(1.5D, dist / 2.0D);
                camPos = clip(frame.m_82549_(eye), frame.m_82549_(eye).m_82549_(orbit.m_82490_(range))).m_82546_(eye);
                lookAt = frame.m_82549_(eye);
                break;
            }
        }

        camPos = camPos.m_82549_(eye);
        camera.m_6034_(camPos.f_82479_, camPos.f_82480_, camPos.f_82481_);
        Vec3 d = lookAt.m_82546_(camPos);
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        // atan2(dz, dx) in degrees minus 90 gives the yaw. For example, a look direction of +Z
        // gives atan2(1, 0) = 90°, so the yaw is 0.
        camera.m_146922_((float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * (float) (180D / Math.PI)) - 90F);
        // Pitch is the negated elevation angle, so looking up gives a negative pitch.
        camera.m_146926_((float) -(Mth.m_14136_(d.f_82480_, horizontal) * (float) (180D / Math.PI)));
    }

    /** Traces from {@code from} to {@code desired}; on a block hit, returns the hit
     *  point pulled back towards {@code from} by up to 0.2 blocks. */
    private static Vec3 clip(Vec3 from, Vec3 desired)
    {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        BlockHitResult hit = level.m_45547_(new ClipContext(from, desired, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, camera));
        // On a hit the point moves back toward from by at most 0.2. A hit 1 block away moves back
        // 0.2; a hit 0.1 away lands on from itself.
        if (hit.m_6662_() == HitResult.Type.MISS) return desired;
        Vec3 back = from.m_82546_(hit.m_82450_());
        double len = back.m_82553_();
        return len < 1.0E-6D ? hit.m_82450_() : hit.m_82450_().m_82549_(back.m_82490_(Math.min(0.2D, len) / len));
    }
}
