// Stand-in for Minecraft (net.minecraft): draws a kind of block entity (the stand-in draws nothing).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render */
    void m_6922_(T tile, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay);
}
