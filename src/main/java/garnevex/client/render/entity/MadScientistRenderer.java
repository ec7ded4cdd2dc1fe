/*
 * Draws the mad scientist NPC with a baked villager model, a fixed texture, a head-item layer and
 * a crossed-arms held-item layer, shrunk slightly before rendering.
 */
package garnevex.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.common.entity.npc.MadScientist;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the {@link MadScientist} with the villager model and its own
 * profession texture.
 */
public class MadScientistRenderer extends MobRenderer<MadScientist, VillagerModel<MadScientist>>
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("garnevex", "textures/entity/villager/profession/mad_scientist.png");

	public MadScientistRenderer(EntityRendererProvider.Context context)
	{
		// The 0.5F is the shadow radius; the model parts come from the context's baked model set.
		super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
		//head items and the held item shown over the crossed arms
		m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
		m_115326_(new CrossedArmsItemLayer<>(this, context.m_234598_()));
	}

	/**
	 * Every instance gets the same texture, whatever its state.
	 */
	@Override
	public ResourceLocation m_5478_(MadScientist entity)
	{
		return TEXTURE;
	}

	@Override
	protected void m_7546_(MadScientist entity, PoseStack matrix, float partialTick)
	{
		// 0.9375 is 15/16, so the model is drawn at fifteen sixteenths of its size on every axis.
		matrix.m_85841_(0.9375F, 0.9375F, 0.9375F);
	}
}
