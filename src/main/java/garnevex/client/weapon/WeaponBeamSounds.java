package garnevex.client.weapon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.common.item.tools.electric.ItemOmniTool;
import garnevex.common.item.tools.electric.ItemPhaser;
import garnevex.common.item.tools.electric.ItemPlasmaShotgun;
import garnevex.registry.SoundRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Tracks continuous-beam shooters and plasma shotgun chargers and plays their sounds. One sound
 *  instance per player, kept for the whole beam or charge. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class WeaponBeamSounds {

	/**
	 * Both maps are keyed by player UUID, holding at most one sound per player each.
	 */
	private static final Map<UUID, BeamSound> PLAYING = new HashMap<>();
	private static final Map<UUID, ChargeSound> CHARGING = new HashMap<>();
	/** Players whose current charge has already started its sound, so it plays once per charge. */
	private static final Set<UUID> CHARGE_STARTED = new HashSet<>();

	private WeaponBeamSounds() {}

	/** The looped sound the player's held weapon emits right now, or null. Phasers get the beam
	 *  sound, omni-tools a hum. */
	static SoundEvent beamSound(Player player) {
		if (!player.m_6117_()) return null;
		ItemStack weapon = player.m_21120_(player.m_7655_());
		if (!ItemEnergyWeapon.isBeamActive(player.m_9236_(), weapon)) return null;
		if (weapon.m_41720_() instanceof ItemPhaser) return SoundRegistry.SOUND_WEAPON_PHASER_BEAM.get();
		if (weapon.m_41720_() instanceof ItemOmniTool) return SoundRegistry.SOUND_WEAPON_OMNI_TOOL_HUM.get();
		return null;
	}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			// With no level, every beam sound entry is dropped.
			PLAYING.clear();
			return;
		}

		for (Player player : mc.f_91073_.m_6907_()) {
			SoundEvent wanted = beamSound(player);
			BeamSound playing = PLAYING.get(player.m_20148_());

			// A finished loop, or one for a different sound, is stopped so the wanted one can start.
			if (playing != null && (playing.m_7801_() || playing.event != wanted)) {
				playing.m_119609_();
				// Removed right away so the check below starts the wanted sound this same tick.
				PLAYING.remove(player.m_20148_());
				playing = null;
			}
			if (playing == null && wanted != null) {
				BeamSound sound = new BeamSound(player, wanted);
				PLAYING.put(player.m_20148_(), sound);
				mc.m_91106_().m_120367_(sound);
			}
		}
		// Drops instances that stopped themselves, including those of players who have left.
		PLAYING.values().removeIf(AbstractTickableSoundInstance::m_7801_);

		for (Player player : mc.f_91073_.m_6907_()) {
			boolean charging = isCharging(player);
			ChargeSound sound = CHARGING.get(player.m_20148_());
			if (!charging) {
				CHARGE_STARTED.remove(player.m_20148_());
				if (sound != null) {
					sound.m_119609_();
					CHARGING.remove(player.m_20148_());
				}
			} else if (CHARGE_STARTED.add(player.m_20148_())) {
				sound = new ChargeSound(player);
				CHARGING.put(player.m_20148_(), sound);
				mc.m_91106_().m_120367_(sound);
			}
		}
		// Only the sound entry goes here. CHARGE_STARTED keeps the player until the charge ends.
		CHARGING.values().removeIf(AbstractTickableSoundInstance::m_7801_);
	}

	/** True while the player is using a plasma shotgun. */
	static boolean isCharging(Player player) {
		return player.m_6117_() && player.m_21120_(player.m_7655_()).m_41720_() instanceof ItemPlasmaShotgun;
	}

	/** The charge-up sound: plays once, follows the player, and stops when the charge ends. */
	private static final class ChargeSound extends AbstractTickableSoundInstance {

		private final Player player;

		ChargeSound(Player player) {
			super(SoundRegistry.SOUND_WEAPON_PLASMA_SHOTGUN_CHARGING.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
			this.player = player;
			// Not looped: the charge sound plays through once.
			this.f_119578_ = false;
			this.f_119573_ = 0.6F;
			this.f_119575_ = player.m_20185_();
			this.f_119576_ = player.m_20186_();
			this.f_119577_ = player.m_20189_();
		}

		@Override
		public void m_7788_() {
			// Stops as soon as the player is removed or stops charging. Otherwise it follows the
			// player's position.
			if (this.player.m_213877_() || !WeaponBeamSounds.isCharging(this.player)) {
				this.m_119609_();
				return;
			}
			this.f_119575_ = this.player.m_20185_();
			this.f_119576_ = this.player.m_20186_();
			this.f_119577_ = this.player.m_20189_();
		}
	}

	/** Follows the player and stops itself once the player's beam sound is no longer this one. */
	private static final class BeamSound extends AbstractTickableSoundInstance {

		private final Player player;
		private final SoundEvent event;

		BeamSound(Player player, SoundEvent event) {
			super(event, SoundSource.PLAYERS, RandomSource.m_216327_());
			this.player = player;
			this.event = event;
			// Loops with no delay. The omni-tool hum plays quieter, at 0.4 against 0.6.
			this.f_119578_ = true;
			this.f_119579_ = 0;
			this.f_119573_ = event == SoundRegistry.SOUND_WEAPON_OMNI_TOOL_HUM.get() ? 0.4F : 0.6F;
			this.f_119580_ = SoundInstance.Attenuation.LINEAR;
			this.f_119575_ = player.m_20185_();
			this.f_119576_ = player.m_20186_();
			this.f_119577_ = player.m_20189_();
		}

		@Override
		public void m_7788_() {
			// Identity comparison works because both sides come from the same registry objects.
			if (this.player.m_213877_() || beamSound(this.player) != this.event) {
				this.m_119609_();
				return;
			}
			this.f_119575_ = this.player.m_20185_();
			this.f_119576_ = this.player.m_20186_();
			this.f_119577_ = this.player.m_20189_();
		}
	}
}
