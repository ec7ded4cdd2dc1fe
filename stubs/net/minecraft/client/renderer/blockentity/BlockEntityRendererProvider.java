// Stand-in for Minecraft (net.minecraft): makes the renderer of a kind of block entity.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is made with. */
    class Context {}
}
