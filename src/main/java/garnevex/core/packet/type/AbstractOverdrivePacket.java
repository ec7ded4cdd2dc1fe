package garnevex.core.packet.type;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Base of the mod's packets. Each packet writes itself in encode, is read back by its own static
 * decode(FriendlyByteBuf), and runs on the receiving side in handle.
 */
public abstract class AbstractOverdrivePacket<T extends AbstractOverdrivePacket<T>>
{
    public abstract void encode(FriendlyByteBuf buf);

    /** Returns whether the packet was handled. */
    public abstract boolean handle(Supplier<PacketContext> ctx);
}
