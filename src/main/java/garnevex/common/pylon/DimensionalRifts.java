package garnevex.common.pylon;

import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.pylon.PacketRiftKey;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The rift field: a smooth value between 0 and 1 over the x/z plane that pylons draw their power
 * from. The field is shifted by a key derived from the world seed; clients get only the key
 * ({@link PacketRiftKey}), so they can draw the field without learning the seed.
 */
@Mod.EventBusSubscriber(modid = "garnevex")
public final class DimensionalRifts
{
	/** Blocks between two lattice points of the coarse layer. */
	private static final double SCALE = 64.0;

	/** The key the client was sent; NaN until it arrives. */
	public static double clientRiftKey = Double.NaN;

	private DimensionalRifts()
	{
	}

	/** The key of a world: a fixed offset in 0..65536 drawn from its seed. */
	public static double riftKey(long seed)
	{
		return (mix(seed ^ 0x5DEECE66DL) >>> 16) / (double) (1L << 48) * 65536.0;
	}

	public static float valueAt(long seed, BlockPos pos)
	{
		return valueAt(riftKey(seed), pos.m_123341_(), pos.m_123343_());
	}

	public static float clientValueAt(int x, int z)
	{
		return Double.isNaN(clientRiftKey) ? 0 : valueAt(clientRiftKey, x, z);
	}

	/** Two octaves of value noise, the second at a quarter of the weight. */
	private static float valueAt(double key, int x, int z)
	{
		double coarse = noise((x + key) / SCALE, (z - key) / SCALE);
		double fine = noise((x - key) / (SCALE / 4), (z + key) / (SCALE / 4));
		return (float) Mth.m_14008_((coarse * 0.8 + fine * 0.2), 0.0, 1.0);
	}

	/** Smoothly interpolated lattice noise in 0..1. */
	private static double noise(double x, double z)
	{
		long x0 = (long) Math.floor(x);
		long z0 = (long) Math.floor(z);
		double fx = smooth(x - x0);
		double fz = smooth(z - z0);
		double top = lerp(fx, lattice(x0, z0), lattice(x0 + 1, z0));
		double bottom = lerp(fx, lattice(x0, z0 + 1), lattice(x0 + 1, z0 + 1));
		return lerp(fz, top, bottom);
	}

	private static double lattice(long x, long z)
	{
		return (mix(x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL) >>> 11) / (double) (1L << 53);
	}

	private static long mix(long v)
	{
		v = (v ^ (v >>> 33)) * 0xFF51AFD7ED558CCDL;
		v = (v ^ (v >>> 33)) * 0xC4CEB9FE1A85EC53L;
		return v ^ (v >>> 33);
	}

	private static double smooth(double t)
	{
		return t * t * (3 - 2 * t);
	}

	private static double lerp(double t, double a, double b)
	{
		return a + (b - a) * t;
	}

	/** The client needs the key as soon as it joins, to draw the field. */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			NetworkHandler.sendToClientPlayer(player, new PacketRiftKey(riftKey(player.m_284548_().m_7328_())));
	}
}
