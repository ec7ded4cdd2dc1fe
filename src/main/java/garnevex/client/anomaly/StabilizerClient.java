/*
 * Drives the client side of each stabilizer tile on every tick. It adds a thinned stream of beam
 * particles from the block centre to the hit block, and it keeps the looping force-field sound
 * stored in the tile's clientSound alive. The sound is only started or restarted here; stopping it
 * is left to StabilizerSound's own tick or to stopSound.
 */
package garnevex.client.anomaly;

import garnevex.client.particle.anomaly.ParticleOptionStabilizerBeam;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.registry.SoundRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Client-side service for the stabilizer tile: the beam particles toward
 * the hit position and the looped force-field sound.
 */
public final class StabilizerClient {
	private StabilizerClient() {
	}

	public static void tick(TileGravitationalStabilizer tile) {
		spawnParticles(tile);
		manageSound(tile);
	}

	private static void spawnParticles(TileGravitationalStabilizer tile) {
		BlockPos hit = tile.getHit();
		// No beam is drawn without a hit position, stored energy and a target anomaly.
		if (hit == null || tile.getEnergyStorageCap().getEnergyStored() <= 0 || tile.getTargetAnomaly() == null) {
			return;
		}
		// Only draws below 0.3 pass, so roughly 30% of ticks add a particle.
		if (tile.m_58904_().m_213780_().m_188501_() >= 0.3F) {
			return; // Randomly thin out the number of particle additions
		}
		float[] color = tile.getBeamColor();
		Direction screen = tile.getScreenSide();
		// The beam's up vector comes from this direction through m_122424_. A screen facing DOWN
		// picks SOUTH, UP picks NORTH, and any horizontal side picks UP.
		Direction direction = switch (screen) {
			case DOWN -> Direction.SOUTH;
			case UP -> Direction.NORTH;
			default -> Direction.UP;
		};
		Direction up = direction.m_122424_();
		BlockPos pos = tile.m_58899_();
		// The arguments are the start at the block centre, the end at the hit centre, the up
		// vector, the RGB colour, and then 1.0, 0.3 and 80 as given.
		ParticleOptionStabilizerBeam options = new ParticleOptionStabilizerBeam().set(
				pos.m_123341_() + 0.5F, pos.m_123342_() + 0.5F, pos.m_123343_() + 0.5F,
				hit.m_123341_() + 0.5F, hit.m_123342_() + 0.5F, hit.m_123343_() + 0.5F,
				up.m_122429_(), up.m_122430_(), up.m_122431_(),
				color[0], color[1], color[2],
				1.0F, 0.3F, 80);
		tile.m_58904_().m_7106_(options, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 0.0D, 0.0D, 0.0D);
	}

	private static void manageSound(TileGravitationalStabilizer tile) {
		boolean shouldPlay = tile.isRunning() && !tile.isMuffled() && tile.getPercentage() > 0.0F;
		// Returning here does not stop a sound that is already playing.
		if (!shouldPlay) {
			return;
		}
		// The sound is rebuilt when it is missing, when m_7801_ reports it finished, or when
		// isLost reports it gone.
		if (!(tile.clientSound instanceof StabilizerSound sound)
				|| sound.m_7801_() || AnomalyClient.isLost(tile, sound)) {
			stopSound(tile);
			StabilizerSound newSound = new StabilizerSound(SoundRegistry.SOUND_FORCE_FIELD.get(), tile);
			tile.clientSound = newSound;
			Minecraft.m_91087_().m_91106_().m_120367_(newSound);
		}
	}

	public static void stopSound(TileGravitationalStabilizer tile) {
		if (tile.clientSound instanceof StabilizerSound sound) {
			sound.stopPlaying();
		}
		tile.clientSound = null;
	}
}
