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

    /** The buffers of the frame being rendered. */
    protected MultiBufferSource buffers;

    public abstract void render(T tile, float partialTicks, PoseStack poseStack, MOBufferSource buffer, int light, int overlay);

    @Override
    public void m_6922_(T tile, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay)
    {
        this.buffers = buffers;
        // getBuffer
        render(tile, partialTicks, poseStack, buffers::m_6299_, light, overlay);
    }

    protected Font getFont()
    {
        return Minecraft.m_91087_().f_91062_;
    }

    /** Draws the text into this frame's buffers at x, y of the pose. */
    protected void renderText(PoseStack pose, FormattedCharSequence text, float x, float y, int color, boolean shadow, Font.DisplayMode mode, int light)
    {
        getFont().m_272191_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), buffers, mode, 0, light);
    }

    /** The client level's game time. */
    protected long getGameTime()
    {
        return Minecraft.m_91087_().f_91073_.m_46467_();
    }
}
