package garnevex.client.weapon;

import com.mojang.blaze3d.vertex.PoseStack;

import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.common.item.tools.electric.WeaponTuning;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** First-person sights for energy weapons: an animated zoom factor that moves the held weapon onto
 *  its {@link WeaponTuning.Aim aim pose}, and {@link IClientItemExtensions extensions} supplying the
 *  {@code CROSSBOW_HOLD} arm pose and the aiming hand transform. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class WeaponAimHandler {

	private static float zoom = 0.0F;
	private static float previousZoom = 0.0F;

	private WeaponAimHandler() {}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// The old value is kept so zoomAmount can interpolate between the last two ticks.
		previousZoom = zoom;
		boolean target = false;
		if (player != null) {
			ItemStack weapon = player.m_21205_();
			target = weapon.m_41720_() instanceof ItemEnergyWeapon energyWeapon && energyWeapon.isZoomed(player, weapon);
		}
		// Steps 0.2 per tick, clamped to 0..1, so a full zoom in or out takes 5 ticks.
		zoom = Mth.m_14036_(zoom + (target ? 0.2F : -0.2F), 0.0F, 1.0F);
	}

	/** The interpolated zoom, eased with a cosine curve so it doesn't snap in or out. */
	public static float zoomAmount(float partialTicks) {
		float t = Mth.m_14179_(partialTicks, previousZoom, zoom);
		// Cosine ease: t = 0 gives 0, t = 0.5 gives 0.5, and t = 1 gives 1.
		return -0.5F * (Mth.m_14089_(3.1415927F * t) - 1.0F);
	}

	public static final IClientItemExtensions EXTENSIONS = new IClientItemExtensions() {

		/** While swinging, a null pose falls back to the default arm pose. */
		@Override
		public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
			return entity.f_20911_ ? null : HumanoidModel.ArmPose.CROSSBOW_HOLD;
		}

		@Override
		public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player, HumanoidArm arm, ItemStack stack,
												float partialTicks, float equipProcess, float swingProcess) {
			float zoom = zoomAmount(partialTicks);
			// Returning false leaves the default hand transform. The aim only applies to the
			// player's main arm.
			if (zoom <= 0.0F || arm != player.m_5737_()) return false;

			WeaponTuning.Aim aim = WeaponTuning.aim(stack);
			// Mirrors the sideways offset for a left main arm.
			int side = arm == HumanoidArm.RIGHT ? 1 : -1;
			// Blend from the normal hand offset towards the weapon's aim offset as the zoom grows.
			pose.m_252880_(side * (0.56F * (1.0F - zoom) + aim.side() * zoom), -0.52F + equipProcess * -0.6F + aim.lift() * zoom, -0.72F + aim.forward() * zoom);
			return true;
		}
	};
}
