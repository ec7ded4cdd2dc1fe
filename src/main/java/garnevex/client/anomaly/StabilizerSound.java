/*
 * Loops the force-field sound at the stabilizer's block centre with linear attenuation, keeping a
 * reference to the tile. Each tick it either stops itself, when the tile reports removed, not
 * running or muffled, or resets its volume from the tile's percentage.
 */
package garnevex.client.anomaly;

import garnevex.common.tile.TileGravitationalStabilizer;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * The stabilizer's force-field loop as a world source at the block;
 * volume tracks the tile's percentage and stops with the tile.
 */
public class StabilizerSound extends AbstractTickableSoundInstance {
	private final TileGravitationalStabilizer tile;

	public StabilizerSound(SoundEvent sound, TileGravitationalStabilizer tile) {
		super(sound, SoundSource.BLOCKS, RandomSource.m_216327_());
		this.tile = tile;
		this.f_119575_ = tile.m_58899_().m_123341_() + 0.5D;
		this.f_119576_ = tile.m_58899_().m_123342_() + 0.5D;
		this.f_119577_ = tile.m_58899_().m_123343_() + 0.5D;
		this.f_119578_ = true;
		this.f_119580_ = SoundInstance.Attenuation.LINEAR;
		this.f_119573_ = volumeFor(tile);
	}

	static float volumeFor(TileGravitationalStabilizer tile) {
		// The volume is half the percentage, floored at 0; a percentage of 0.6 gives 0.3.
		return Math.max(0.0F, tile.getPercentage() * 0.5F);
	}

	public void stopPlaying() {
		m_119609_();
	}

	@Override
	public void m_7788_() {
		if (tile.m_58901_() || !tile.isRunning() || tile.isMuffled()) {
			// Stopping here marks the sound so StabilizerClient will make a new one the next time
			// it should play.
			m_119609_();
			return;
		}
		f_119573_ = volumeFor(tile);
	}
}
