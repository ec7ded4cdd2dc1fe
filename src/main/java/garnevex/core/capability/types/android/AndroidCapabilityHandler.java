/*
 * Server-side Forge event handlers that keep android players' state in step with the game. Clone,
 * respawn, login and dimension-change events ask the android attachment to send an update, and the
 * last three also sync energy. Respawn can refill energy, each server tick drives the android
 * logic, and jumping costs energy. Damage triggers a glitch, and attack and fall events are handed
 * to AndroidAbilities. Every handler reaches player data through AttachmentRegistry and does
 * nothing when the attachment is absent.
 */
package garnevex.core.capability.types.android;

import garnevex.core.android.AndroidAbilities;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex")
public class AndroidCapabilityHandler
{
	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event)
	{
		// Marks the cloned player's android data for an update, so the new entity is not left with
		// stale client state.
		AttachmentRegistry.android(event.getEntity()).ifPresent(ICapabilityAndroid::requestUpdate);
	}
	
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
		{
			AttachmentRegistry.android(player).ifPresent(android ->
			{
				android.requestUpdate();

				// Leaving the End does not refill energy, only a respawn after death does.
				if (android.isAndroid() && !event.isEndConquered())
				{
					AttachmentRegistry.androidEnergy(player).ifPresent(energy ->
					{
						// The refill tops up and never drains. With a config value of 1000, max
						// 800 and 300 stored, the target is 800 and the deficit is 500. With 900
						// stored the deficit is negative and nothing is added.
						int target = Math.min(GarneVexConfig.ANDROID_RECHARGE_ON_RESPAWN.get(),
								energy.getMaxEnergyStored());
						int deficit = target - energy.getEnergyStored();

						if (deficit > 0)
							energy.receiveEnergy(deficit, false);
					});
				}
			});

			// Runs for every server player, android or not, after the possible refill.
			AndroidEnergy.syncEnergy(player);
		}
	}
	
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event)
	{
		// Acting only in the END phase makes each android tick once per server tick, not twice.
		if (event.phase != TickEvent.Phase.END)
			return;

		for (Player playerEntity : event.getServer().m_6846_().m_11314_())
		{
			AttachmentRegistry.android(playerEntity).ifPresent(android -> android.tickServer(playerEntity));
		}
	}
	
	@SubscribeEvent
	public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event)
	{
		AttachmentRegistry.android(event.getEntity()).ifPresent(ICapabilityAndroid::requestUpdate);

		if (event.getEntity() instanceof ServerPlayer player)
			AndroidEnergy.syncEnergy(player);
	}
	
	@SubscribeEvent
	public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
	{
		AttachmentRegistry.android(event.getEntity()).ifPresent(ICapabilityAndroid::requestUpdate);

		if (event.getEntity() instanceof ServerPlayer player)
			AndroidEnergy.syncEnergy(player);
	}
	
	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event)
	{
		if (event.getEntity() instanceof ServerPlayer viewer)
			AndroidAbilities.onStartTracking(viewer, event.getTarget());
	}
	
	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event)
	{
		// Each jump drains 512 energy, scaled by AndroidData.scaledEnergy. Nothing is drained when
		// m_7500_ is true, and extraction is not simulated.
		if (event.getEntity() instanceof ServerPlayer player && !player.m_7500_() && isAndroid(player))
			AttachmentRegistry.androidEnergy(player).ifPresent(e ->
					e.extractEnergy(AndroidData.scaledEnergy(player, 512), false));
	}
	
	@SubscribeEvent
	public static void onDamaged(LivingDamageEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player && event.getAmount() > 0
				&& isAndroid(player) && GarneVexConfig.ANDROID_HURT_GLITCHING.get())
		{
			// Both lookups fall back to defaults, so a non-AndroidData attachment glitches for the
			// full 10 ticks.
			boolean spine = AttachmentRegistry.android(player)
					.map(a -> (a instanceof AndroidData d) && d.hasTritaniumSpine())
					.orElse(false);
			double glitch = AttachmentRegistry.android(player)
					.map(a -> (a instanceof AndroidData d) ? d.partMultiplier("glitch_time") : 1.0)
					.orElse(1.0);
			// With a spine and a multiplier of 1.5, round(7.5) gives 8 ticks. A multiplier of 0
			// gives 0 ticks and no glitch.
			int ticks = (int) Math.round((spine ? 5 : 10) * glitch);

			if (ticks > 0)
				AndroidData.glitch(player, ticks);

			// The sound plays even when the glitch was skipped for zero ticks.
			AndroidData.playGlitchSound(player, 0.2f);
		}
	}
	
	/** A raised shield (or the Auto Shield raising it) stops the hurt. */
	@SubscribeEvent
	public static void onAttacked(LivingAttackEvent event)
	{
		// Cancelling the event stops the attack before any damage is dealt, so onDamaged never
		// sees it.
		if (event.getEntity() instanceof ServerPlayer player && AndroidAbilities.onIncomingDamage(player, event.getSource(), event.getAmount()))
			event.setCanceled(true);
	}

	/** Landing while sneaking with the shockwave selected sets one off. */
	@SubscribeEvent
	public static void onFall(LivingFallEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			AndroidAbilities.onFall(player, event.getDistance());
	}

	/**
	 * Returns false when the player has no android attachment.
	 */
	public static boolean isAndroid(Player player)
	{
		return AttachmentRegistry.android(player)
				.map(ICapabilityAndroid::isAndroid)
				.orElse(false);
	}

}
