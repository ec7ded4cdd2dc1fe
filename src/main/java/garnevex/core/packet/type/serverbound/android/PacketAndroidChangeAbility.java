/*
 * Carries one ability name from client to server, where queued work passes it and the sending
 * player to AndroidAbilities.changeAbility.
 */
package garnevex.core.packet.type.serverbound.android;

import java.util.function.Supplier;

import garnevex.core.android.AndroidAbilities;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server-bound request to change the player's android ability slot.
 */
public class PacketAndroidChangeAbility extends AbstractOverdrivePacket<PacketAndroidChangeAbility>
{
    private final String perk;

    public PacketAndroidChangeAbility(String perk)
    {
        this.perk = perk;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer)
    {
        // The string is the packet's only payload, so decode must read back exactly one string, in
        // the same form.
        outBuffer.m_130070_(perk);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            // The sender is looked up inside the queued work, and the request is dropped when it
            // is null; handle still returns true, before that work runs.
            if (ctx.get().getSender() != null)
                AndroidAbilities.changeAbility(ctx.get().getSender(), perk);
        });
        return true;
    }

    public static PacketAndroidChangeAbility decode(FriendlyByteBuf inBuffer)
    {
        return new PacketAndroidChangeAbility(inBuffer.m_130277_());
    }
}
