/*
 * A player render layer that draws android body parts over the player model, choosing a melee or
 * ranged model and texture for each part. Bits read from AndroidVisuals for the player's id are
 * split into melee and ranged masks. The two HumanoidModels are baked from LAYER and LAYER_RANGED
 * on the first render that has parts to show. For each non-empty mask, draw submits custom
 * geometry that copies the parent pose, sets part visibility and renders through a copied pose.
 * createLayer and createRangedLayer differ only in texture size, 64x32 against 96x64.
 */
package garnevex.client.android;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.core.compat.SubmitNodeCollector;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AndroidPartsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("garnevex", "textures/models/android/rogue_android.png");
	/**
	 * Both layer locations share the rogue_android_parts id and differ only by their name.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("garnevex", "rogue_android_parts"), "main");

	public static final ResourceLocation TEXTURE_RANGED = new ResourceLocation("garnevex", "textures/entity/rogue_android/android_ranged.png");
	public static final ModelLayerLocation LAYER_RANGED = new ModelLayerLocation(new ResourceLocation("garnevex", "rogue_android_parts"), "ranged");

	/**
	 * Stays null until the first render with visible parts. Both models are assigned together, so
	 * the null check on model also covers modelRanged.
	 */
	private HumanoidModel<AbstractClientPlayer> model;
	private HumanoidModel<AbstractClientPlayer> modelRanged;

	public AndroidPartsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
		super(renderer);
	}

	public static LayerDefinition createLayer()
	{
		// Each cube is inflated by 0.27. The ranged definition uses the same inflation.
		MeshDefinition definition = HumanoidModel.m_170681_(new CubeDeformation(0.27f), 0);
		return LayerDefinition.m_171565_(definition, 64, 32);
	}

	public static LayerDefinition createRangedLayer()
	{
		MeshDefinition definition = HumanoidModel.m_170681_(new CubeDeformation(0.27f), 0);
		return LayerDefinition.m_171565_(definition, 96, 64);
	}
	
	@Override
    public void m_6494_(PoseStack stack, MultiBufferSource source, int lightCoords, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float yRot, float xRot) {
		//Both part sets are submitted through one collector over the given buffers
		SubmitNodeCollector collector = new SubmitNodeCollector(source);
		if (player.m_20145_()) {
			return;
		}
		//Bits 2-5 are the visible parts; the same bits shifted up by 4 mark which of them use the ranged model
		int visuals = AndroidVisuals.get(player.m_19879_());
        int parts = visuals == 0 ? 0 : visuals & 0x3C;
        // Returning here also skips the model baking below when the player shows no parts.
        if (parts == 0) {
            return;
        }
		if (model == null)
		{
			model = new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(LAYER));
			modelRanged = new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(LAYER_RANGED));
		}
		// ranged is masked by parts, and melee takes the rest of parts, so each visible part lands
		// in exactly one set. For example, parts 0x3C with a shifted value of 0x0C gives ranged
		// 0x0C and melee 0x30.
		int ranged = (visuals >> PacketAndroidVisuals.RANGED_SHIFT) & parts;
		int melee = parts & ~ranged;
		//Melee and ranged parts use different models and textures, so each set is drawn on its own
		if (melee != 0) {
			draw(collector, stack, m_117386_(), model, TEXTURE, melee, lightCoords);
		}
		if (ranged != 0) {
			draw(collector, stack, m_117386_(), modelRanged, TEXTURE_RANGED, ranged, lightCoords);
		}
	}

	/**
	 * The same model instance is shared by every player. The lambda therefore reapplies the parent
	 * call and all seven visibility flags each time it runs, so no state left over from an earlier
	 * player or set carries across.
	 */
	private static void draw(SubmitNodeCollector collector, PoseStack stack, PlayerModel<AbstractClientPlayer> player, HumanoidModel<AbstractClientPlayer> model, ResourceLocation texture, int parts, int lightCoords) {
		int overlay = OverlayTexture.f_118083_;
		collector.submitCustomGeometry(stack, RenderType.m_110452_(texture), (last, consumer) -> {
			player.m_102872_(model);
			// HEAD, ARMS and LEGS each drive two parts of the model. CHEST drives one.
			model.f_102808_.f_104207_ = (parts & PacketAndroidVisuals.HEAD) != 0;
			model.f_102809_.f_104207_ = model.f_102808_.f_104207_;
			model.f_102810_.f_104207_ = (parts & PacketAndroidVisuals.CHEST) != 0;
			model.f_102811_.f_104207_ = (parts & PacketAndroidVisuals.ARMS) != 0;
			model.f_102812_.f_104207_ = model.f_102811_.f_104207_;
			model.f_102813_.f_104207_ = (parts & PacketAndroidVisuals.LEGS) != 0;
			model.f_102814_.f_104207_ = model.f_102813_.f_104207_;
			//Copy the submitted pose into a fresh stack for the model
			PoseStack posed = new PoseStack();
			posed.m_85850_().m_252922_().set(last.m_252922_());
			posed.m_85850_().m_252943_().set(last.m_252943_());
			// Full white tint and full alpha, with no hurt or flash overlay.
			model.m_7695_(posed, consumer, lightCoords, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
		});
	}
}
