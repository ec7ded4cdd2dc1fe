/*
 * A packet with no data: its arrival alone makes queued server work call
 * AndroidAbilities.useAbility for the sender, if there is one.
 */
package garnevex.core.packet.type.serverbound.android;

import java.util.function.Supplier;

import garnevex.core.android.AndroidAbilities;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server-bound request to use the player's android ability.
 */
public class PacketAndroidUseAbility extends AbstractOverdrivePacket<PacketAndroidUseAbility>
{
    /**
     * Nothing is written, which matches decode: it reads nothing and builds a fresh instance.
     */
    @Override
    public void encode(FriendlyByteBuf outBuffer)
    {
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            if (ctx.get().getSender() != null)
                AndroidAbilities.useAbility(ctx.get().getSender());
        });
        return true;
    }

    public static PacketAndroidUseAbility decode(FriendlyByteBuf inBuffer)
    {
        return new PacketAndroidUseAbility();
    }
}
