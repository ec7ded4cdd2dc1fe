package garnevex.client.render.tile.utils;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.client.render.MOBufferSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Base of the mod's block-entity renderers: they draw into the game's buffers as an MOBufferSource. */
public abstract class AbstractTileRenderer<T extends BlockEntity> implements BlockEntityRenderer<T>
{
    public AbstractTileRenderer(BlockEntityRendererProvider.Context context)
    {
    }

    public abstract void render(T tile, float partialTicks, PoseStack poseStack, MOBufferSource buffer, int light, int overlay);

    @Override
    public void m_6922_(T tile, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay)
    {
        // getBuffer
        render(tile, partialTicks, poseStack, buffers::m_6299_, light, overlay);
    }

    /** The client level's game time. */
    protected long getGameTime()
    {
        return Minecraft.m_91087_().f_91073_.m_46467_();
    }

    protected Font getFont()
    {
        return Minecraft.m_91087_().f_91062_;
    }

    /** Draws a line of text at x, y of the pose into the game's buffers. */
    protected void renderText(PoseStack poseStack, FormattedCharSequence text, float x, float y, int color, boolean shadow, Font.DisplayMode mode, int light)
    {
        // drawInBatch
        getFont().m_272191_(text, x, y, color, shadow, poseStack.m_85850_().m_252922_(), Minecraft.m_91087_().m_91269_().m_110104_(), mode, 0, light);
    }
}
