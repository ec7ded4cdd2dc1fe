package garnevex.core.event.handler.client;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.core.compat.SubmitNodeCollector;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

/** Something the client draws into the world at a render stage, relative to the camera at cam. */
public abstract class AbstractRenderLevelStageHandler
{
    public abstract void render(SubmitNodeCollector collector, PoseStack matrix, Vec3 cam, Minecraft minecraft, float partialTick);
}
