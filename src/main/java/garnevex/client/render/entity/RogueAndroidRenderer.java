/*
 * Renders melee and ranged rogue androids with a humanoid model and an armor layer, and registers
 * both the model layers and the two renderers on the client mod bus. registerLayers must supply
 * the layer definitions before the constructor bakes them, since each renderer looks its model up
 * by the same ModelLayerLocation constants. The ranged renderer adds VisorLayer, which draws a
 * separate cube over the head tinted by the entity's visor color. The texture is fixed per
 * renderer, and the scale is read from the entity on each frame.
 */
package garnevex.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.common.entity.RogueAndroid;
import garnevex.registry.EntityRegistry;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class RogueAndroidRenderer<T extends RogueAndroid> extends HumanoidMobRenderer<T, HumanoidModel<T>>
{
	/**
	 * Shares the ranged model's location under a different layer name, so the visor is baked as
	 * its own model sized for the same 96x64 texture.
	 */
	public static final ModelLayerLocation VISOR_LAYER = new ModelLayerLocation(new ResourceLocation("garnevex", "ranged_rogue_android"), "visor");
	public static final ModelLayerLocation MELEE_LAYER = new ModelLayerLocation(new ResourceLocation("garnevex", "rogue_android"), "main");
	public static final ModelLayerLocation RANGED_LAYER = new ModelLayerLocation(new ResourceLocation("garnevex", "ranged_rogue_android"), "main");

	private static final ResourceLocation TEXTURE = new ResourceLocation("garnevex", "textures/entity/rogue_android/android.png");
	private static final ResourceLocation TEXTURE_RANGED = new ResourceLocation("garnevex", "textures/entity/rogue_android/android_ranged.png");

	private final ResourceLocation texture;

	/**
	 * The visor check compares by reference, so only the RANGED_LAYER constant itself adds a
	 * visor, not an equal new location.
	 */
	public RogueAndroidRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, ResourceLocation texture)
	{
		super(context, new HumanoidModel<>(context.m_174023_(layer)), 0.5F);
		this.texture = texture;
		//only the ranged model has a visor
		if (layer == RANGED_LAYER)
			m_115326_(new VisorLayer<>(this, context.m_174023_(VISOR_LAYER).m_171324_("visor"), texture));
		// Armor is drawn with two more humanoid models baked from vanilla armor layers.
		m_115326_(new HumanoidArmorLayer<>(this,
				new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)),
				new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)),
				context.m_266367_()));
	}

	@Override
	protected void m_7546_(T entity, PoseStack poseStack, float partialTickTime)
	{
		// All three axes are scaled by the same value from the entity, read each frame.
		float size = entity.m_6134_();
		poseStack.m_85841_(size, size, size);
	}

	@Override
	public ResourceLocation m_5478_(T entity)
	{
		return texture;
	}

	/**
	 * Draws the visor over the head, tinted with the android's visor color
	 * at full brightness.
	 */
	static final class VisorLayer<T extends RogueAndroid> extends RenderLayer<T, HumanoidModel<T>>
	{
		private final ModelPart visor;
		private final ResourceLocation texture;

		VisorLayer(RenderLayerParent<T, HumanoidModel<T>> parent, ModelPart visor, ResourceLocation texture)
		{
			super(parent);
			this.visor = visor;
			this.texture = texture;
		}

		@Override
		public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
		{
			// When this entity check is true the method returns before pushing, so the pose stack
			// stays balanced.
			if (entity.m_20145_())
				return;
			//packed as 0xRRGGBB
			int color = entity.getVisorColor();
			// Pushed here and popped after drawing, so the head transform applied below does not
			// leak into later layers.
			poseStack.m_85836_();
			//follow the head's position and rotation
			this.m_117386_().f_102808_.m_104299_(poseStack);
			//15728880 is full brightness
			this.visor.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110452_(texture)), 15728880,
					OverlayTexture.f_118083_, (color >> 16 & 255) / 255.0f, (color >> 8 & 255) / 255.0f, (color & 255) / 255.0f, 1.0f);
			poseStack.m_85849_();
		}
	}

	/**
	 * The suppliers run when models are baked, after this registration; each size must match the
	 * texture its renderer binds.
	 */
	@SubscribeEvent
	public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event)
	{
		//melee model, 64x32 texture
		event.registerLayerDefinition(MELEE_LAYER, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f), 64, 32));
		//ranged model, 96x64 texture
		event.registerLayerDefinition(RANGED_LAYER, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f), 96, 64));
		//visor: a head-sized cube, slightly inflated so it sits just over the head
		event.registerLayerDefinition(VISOR_LAYER, () ->
		{
			MeshDefinition mesh = new MeshDefinition();
			// The cube spans -4 to 4 on x and z and -8 to 0 on y, matching the head, with UVs
			// starting at column 64, right of the 64-wide humanoid area.
			mesh.m_171576_().m_171599_("visor",
					CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f,
							new CubeDeformation(0.01f)), PartPose.f_171404_);
			return LayerDefinition.m_171565_(mesh, 96, 64);
		});
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
	{
		// Each factory builds a fresh renderer, and with it fresh baked models, per context; the
		// melee one gets no visor.
		event.registerEntityRenderer(EntityRegistry.MELEE_ROGUE_ANDROID.get(), context -> new RogueAndroidRenderer<>(context, MELEE_LAYER, TEXTURE));
		event.registerEntityRenderer(EntityRegistry.RANGED_ROGUE_ANDROID.get(), context -> new RogueAndroidRenderer<>(context, RANGED_LAYER, TEXTURE_RANGED));
	}
}
