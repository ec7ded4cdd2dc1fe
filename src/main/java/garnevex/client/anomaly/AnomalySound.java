/*
 * Loops the wind sound at the block's corner coordinates with built-in attenuation turned off. Its
 * own tick replaces the volume with a linear fade based on the listener's distance and a range
 * that the client can update.
 */
package garnevex.client.anomaly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * The anomaly's wind sound: a world source whose volume fades with the
 * distance to the listener over a per-anomaly range.
 */
public class AnomalySound extends AbstractTickableSoundInstance {
	private double range;

	public AnomalySound(SoundEvent sound, SoundSource source, BlockPos pos, float volume, double range) {
		super(sound, source, RandomSource.m_216327_());
		this.f_119575_ = pos.m_123341_();
		this.f_119576_ = pos.m_123342_();
		this.f_119577_ = pos.m_123343_();
		this.f_119573_ = volume;
		this.range = range;
		// With no attenuation, the fade in the tick is the only falloff.
		this.f_119580_ = SoundInstance.Attenuation.NONE;
		this.f_119578_ = true;
	}

	public void stopPlaying() {
		m_119609_();
	}

	public void setVolume(float volume) {
		this.f_119573_ = volume;
	}

	public void setRange(double range) {
		this.range = range;
	}

	@Override
	public void m_7788_() {
		Player player = Minecraft.m_91087_().f_91074_;
		// With no player, the volume keeps its last value.
		if (player == null) {
			return;
		}
		double distance = new Vec3(f_119575_, f_119576_, f_119577_).m_82554_(player.m_20182_());
		// With a range of 10 and the player 4 blocks away, the volume is 0.6; at or beyond the
		// range it stays at 0.
		f_119573_ = Math.max(0.0F, 1.0F - (float) (distance / range));
	}
}
