/*
 * Dispatches world rendering to a fixed list of handlers once per frame. The event fires for
 * several stages, and only the after-translucent-blocks stage goes on. Each handler, in list
 * order, gets the same collector, pose stack and camera position, and the collector is flushed
 * once after all of them.
 */
package garnevex.core.event.handler.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import garnevex.client.android.AndroidShieldRender;
import garnevex.client.render.rlshandler.RLSHandlerAndroidScanInfo;
import garnevex.client.render.rlshandler.RLSHandlerAnomalyDebug;
import garnevex.client.render.rlshandler.RLSHandlerTeleportPreview;
import garnevex.core.compat.SubmitNodeCollector;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Something the client draws into the world at a render stage, relative to the camera at cam.
 * Each frame, after the translucent blocks, every handler draws into the game's buffers.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public abstract class AbstractRenderLevelStageHandler
{
    /**
     * Built once when the class loads; a new handler is drawn only if it is added to this list.
     */
    private static final List<AbstractRenderLevelStageHandler> HANDLERS = List.of(new RLSHandlerAnomalyDebug(), new AndroidShieldRender(),
            new RLSHandlerAndroidScanInfo(), new RLSHandlerTeleportPreview());

    public abstract void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft minecraft, float partialTick);

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event)
    {
        // Without this check every handler would draw once for each stage the event fires.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;
        SubmitNodeCollector collector = SubmitNodeCollector.main();
        for (AbstractRenderLevelStageHandler handler : HANDLERS)
            handler.render(collector, event.getPoseStack(), event.getCamera().m_90583_(), Minecraft.m_91087_(), event.getPartialTick());
        // Flushed after the loop, so everything each handler submitted is drawn in one batch.
        collector.endBatch();
    }
}
