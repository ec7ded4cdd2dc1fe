// Stand-in for Forge: fired at each stage of drawing the level.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

/**
 * This stub carries only the stage, pose stack, camera and partial tick; Forge's event also
 * carries the level renderer, projection matrix, render tick and frustum.
 */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera, float partialTick) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public Camera getCamera() {
        return camera;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /**
     * This stub defines only two stages, while Forge defines many more, such as AFTER_SKY and
     * AFTER_PARTICLES.
     */
    public enum Stage {
        AFTER_TRANSLUCENT_BLOCKS, AFTER_WEATHER
    }
}
