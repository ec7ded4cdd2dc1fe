/*
 * Runs the client side of each gravitational anomaly tile on every tick. tick first records the
 * tile in a weakly held set, then spawns one particle on a sphere around it, keeps its looping
 * wind sound alive and tuned, and pushes the local player toward its centre. The sound lives in
 * the tile's clientSound field, which stopSound clears, so the next tick builds a fresh one.
 * loaded and onRemoved also prune the set, and loaded filters it by level.
 */
package garnevex.client.anomaly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import garnevex.client.particle.anomaly.ParticleOptionGravitationalAnomaly;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.SoundRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side service for the anomaly tile: spawns the swirling particles,
 * manages the wind sound, pulls the local player toward the anomaly, and
 * tracks the loaded anomaly tiles.
 */
public final class AnomalyClient {
	/**
	 * Weak keys let tiles that are no longer referenced drop out without an explicit removal. The
	 * set is unsynchronized.
	 */
	private static final Set<TileGravitationalAnomaly> LOADED = Collections.newSetFromMap(new WeakHashMap<>());

	private AnomalyClient() {
	}

	public static void tick(TileGravitationalAnomaly tile) {
		// Adding a tile that is already present does nothing, so calling this every tick is
		// harmless.
		LOADED.add(tile);
		spawnParticles(tile);
		manageSound(tile);
		manageClientEntityGravitation(tile);
	}

	private static void spawnParticles(TileGravitationalAnomaly tile) {
		Level level = tile.m_58904_();
		BlockPos pos = tile.m_58899_();
		// The cast through float trims the range's precision before it widens back to double.
		double radius = (float) tile.getBlockBreakRange();
		RandomSource rand = level.m_213780_();
		double cx = pos.m_123341_() + 0.5D;
		double cy = pos.m_123342_() + 0.5D;
		double cz = pos.m_123343_() + 0.5D;
		double theta = 2.0D * Math.PI * rand.m_188500_();
		// Using acos(2u - 1) spreads the points evenly over the sphere instead of bunching them at
		// the poles; u = 0.5 gives phi = pi/2, the equator.
		double phi = Math.acos(2.0D * rand.m_188500_() - 1.0D);
		double x = cx + radius * Math.sin(phi) * Math.cos(theta);
		double y = cy + radius * Math.sin(phi) * Math.sin(theta);
		double z = cz + radius * Math.cos(phi);
		// The anomaly centre is passed as the particle's last three arguments.
		level.m_7106_(new ParticleOptionGravitationalAnomaly(), x, y, z, cx, cy, cz);
	}

	private static void manageSound(TileGravitationalAnomaly tile) {
		// This check runs every tick, so switching the option off silences a playing sound at
		// once.
		if (!GarneVexConfig.ANOMALY_SOUND.get()) {
			stopSound(tile);
			return;
		}
		// A new sound is made when none is stored, when clientSound holds another type, or when
		// isLost reports the old one as gone.
		if (!(tile.clientSound instanceof AnomalySound sound) || isLost(tile, sound)) {
			stopSound(tile);
			AnomalySound newSound = new AnomalySound(SoundRegistry.SOUND_WINDY.get(), SoundSource.BLOCKS, tile.m_58899_(), 0.2F, tile.getMaxRange());
			tile.clientSound = newSound;
			Minecraft.m_91087_().m_91106_().m_120367_(newSound);
		}
		else {
			// Break strength at distance zero is scaled by 0.1 and capped at 0.5. A strength of 3
			// gives 0.3, and 8 gives 0.8, which is capped to 0.5.
			sound.setVolume(Math.min(0.5F, tile.getBreakStrength(0.0F, (float) tile.getMaxRange()) * 0.1F));
			sound.setRange(tile.getMaxRange());
		}
	}

	static boolean isLost(BlockEntity tile, AbstractTickableSoundInstance sound) {
		// The check only runs when the level's long counter is a multiple of 20, which throttles
		// the query to the sound manager. StabilizerClient uses it too.
		return tile.m_58904_().m_46467_() % 20L == 0L && !Minecraft.m_91087_().m_91106_().m_120403_(sound);
	}

	public static void onRemoved(TileGravitationalAnomaly tile) {
		stopSound(tile);
		LOADED.remove(tile);
	}

	/**
	 * Loaded anomaly tiles in the given level; removed tiles are dropped first.
	 */
	public static List<TileGravitationalAnomaly> loaded(Level level) {
		// Tiles for which m_58901_ returns true are pruned before filtering. Levels are matched by
		// identity, and each call returns a new list.
		LOADED.removeIf(BlockEntity::m_58901_);
		List<TileGravitationalAnomaly> result = new ArrayList<>();
		for (TileGravitationalAnomaly tile : LOADED) {
			if (tile.m_58904_() == level) {
				result.add(tile);
			}
		}
		return result;
	}

	public static void stopSound(TileGravitationalAnomaly tile) {
		if (tile.clientSound instanceof AnomalySound sound) {
			sound.stopPlaying();
		}
		tile.clientSound = null;
	}

	/**
	 * Pulls the local player toward the anomaly while within range,
	 * unless the player is protected.
	 */
	private static void manageClientEntityGravitation(TileGravitationalAnomaly tile) {
		if (!TileGravitationalAnomaly.gravitationEnabled()) {
			return;
		}
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null) {
			return;
		}
		// The range gains one block and is then squared to compare with the squared distance; a
		// max range of 7 gives 64.
		double rangeSq = tile.getMaxRange() + 1.0D;
		rangeSq *= rangeSq;
		BlockPos pos = tile.m_58899_();
		Vec3 blockPos = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
		Vec3 entityPos = player.m_20182_();
		double distanceSq = entityPos.m_82557_(blockPos);
		if (distanceSq < rangeSq) {
			// Protection is only checked once the player is inside the range.
			if (TileGravitationalAnomaly.isPlayerProtected(player)) {
				return;
			}
			double acceleration = tile.getAcceleration(distanceSq);
			// The push points from the player toward the centre. Its size is whatever
			// getAcceleration returns for the squared distance.
			Vec3 dir = blockPos.m_82546_(entityPos).m_82541_();
			player.m_5997_(dir.f_82479_ * acceleration, dir.f_82480_ * acceleration, dir.f_82481_ * acceleration);
		}
	}
}
