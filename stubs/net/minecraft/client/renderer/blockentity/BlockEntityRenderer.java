// Stand-in for Minecraft (net.minecraft): draws a kind of block entity (the stand-in draws nothing).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render */
    void m_6922_(T tile, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay);

    /** shouldRender: within 64 blocks of the camera */
    default boolean m_142756_(T tile, Vec3 cameraPos) {
        return Vec3.m_82512_(tile.m_58899_()).m_82557_(cameraPos) < 64 * 64;
    }
}
