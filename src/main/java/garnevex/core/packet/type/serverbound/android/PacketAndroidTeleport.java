/*
 * Carries three doubles from client to server. On receipt the queued work builds a Vec3 from them
 * and calls AndroidAbilities.teleport for the sending player.
 */
package garnevex.core.packet.type.serverbound.android;

import java.util.function.Supplier;

import garnevex.core.android.AndroidAbilities;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/**
 * Server-bound request to teleport to the target the client previewed.
 */
public class PacketAndroidTeleport extends AbstractOverdrivePacket<PacketAndroidTeleport>
{
    private final double x, y, z;

    public PacketAndroidTeleport(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer)
    {
        // Written in the order x, y, z; decode reads them back in that same order.
        outBuffer.writeDouble(x);
        outBuffer.writeDouble(y);
        outBuffer.writeDouble(z);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            // A missing sender skips the teleport. getSender is asked again for the call, and both
            // calls read the same context.
            if (ctx.get().getSender() != null)
                AndroidAbilities.teleport(ctx.get().getSender(), new Vec3(x, y, z));
        });
        return true;
    }

    public static PacketAndroidTeleport decode(FriendlyByteBuf inBuffer)
    {
        return new PacketAndroidTeleport(inBuffer.readDouble(), inBuffer.readDouble(), inBuffer.readDouble());
    }
}
