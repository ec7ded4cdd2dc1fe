/*
 * Draws the contract station's hologram: a block-screen backdrop, then one textured quad tinted
 * with the holo colour, both turned to match the block's facing. Pose levels are opened and closed
 * in matched pairs so the caller's stack ends unchanged.
 */
package garnevex.client.render.tile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import garnevex.client.ClientReferences;
import garnevex.client.render.MOBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.client.render.tile.utils.AbstractTileRenderer;
import garnevex.client.render.tile.utils.HoloBlockScreen;
import garnevex.common.tile.TileContractMarket;
import garnevex.core.block.GenericEntityBlock;
import garnevex.core.compat.VertexCompat;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** Renderer for the contract station: a holo backdrop plus a textured holo
 *  quad on the front face. */
public class RendererContractMarket extends AbstractTileRenderer<TileContractMarket>
{
	private static final ResourceLocation HOLO = new ResourceLocation("garnevex", "textures/block/contract_station_holo.png");

	public RendererContractMarket(BlockEntityRendererProvider.Context context)
	{
		super(context);
	}

	@Override
	public void render(TileContractMarket tile, float ticks, PoseStack matrix, MOBufferSource buffer, int light, int overlay)
	{
		// Returning before any pose change keeps the stack balanced.
		if (tile.m_58904_() == null) return;

		Direction facing = tile.m_58900_().m_61143_(GenericEntityBlock.FACING);
		int holo = ClientReferences.Colors.HOLO.getColor();

		matrix.m_85836_();
		matrix.m_85837_(0.5, 0.5, 0.5);
		// Rotating after the half-block translate turns the frame about the block centre, so the
		// following offsets follow the facing.
		matrix.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));

		// A separate level keeps anything the backdrop call applies to the pose out of the quad's
		// transform.
		matrix.m_85836_();
		// The mask drops the alpha byte and passes only the RGB channels.
		HoloBlockScreen.beginAt(buffer, matrix, tile.m_58899_(), getGameTime(), holo & 0xFFFFFF, -0.15, 0.2f);
		matrix.m_85849_();

		// Nudge the holo quad slightly forward, in front of the block.
		matrix.m_85837_(0, 0, -0.07);
		Matrix4f m = matrix.m_85850_().m_252922_();
		// Each channel is scaled to 0–1, then dimmed to 70%: a byte of 255 gives 0.7, 128 gives
		// about 0.35.
		float r = ((holo >> 16) & 0xFF) / 255f * 0.7f;
		float g = ((holo >> 8) & 0xFF) / 255f * 0.7f;
		float b = (holo & 0xFF) / 255f * 0.7f;

		VertexConsumer c = buffer.getBuffer(MORenderTypes.hologramNoFog(HOLO));
		// The corners span −0.5 to 0.5, one block wide, with v = 1 on the lower edge.
		c.m_252986_(VertexCompat.matrix(m), -0.5f, -0.5f, 0f).m_7421_(0f, 1f).m_85950_(r, g, b, 1f).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), 0.5f, -0.5f, 0f).m_7421_(1f, 1f).m_85950_(r, g, b, 1f).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), 0.5f, 0.5f, 0f).m_7421_(1f, 0f).m_85950_(r, g, b, 1f).m_5752_();
		c.m_252986_(VertexCompat.matrix(m), -0.5f, 0.5f, 0f).m_7421_(0f, 0f).m_85950_(r, g, b, 1f).m_5752_();

		// Closes the outer level, undoing the centring and rotation for the caller.
		matrix.m_85849_();
	}
}
