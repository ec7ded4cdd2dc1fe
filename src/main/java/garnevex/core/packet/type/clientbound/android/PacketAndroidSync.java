/*
 * Carries one compound tag of android state from server to client. encode writes the tag and
 * decode reads it back. handle queues its application through PacketBarrierMethods, so this class
 * itself refers to no client classes.
 */
package garnevex.core.packet.type.clientbound.android;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.PacketBarrierMethods;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Server → client: the player's own android state (flag, transformation, energy, perks, parts,
 * active ability, shield and cloak).
 */
public class PacketAndroidSync extends AbstractOverdrivePacket<PacketAndroidSync>
{
    private final CompoundTag data;

    public PacketAndroidSync(CompoundTag data)
    {
        this.data = data;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer)
    {
        outBuffer.m_130079_(data);
    }

    public static PacketAndroidSync decode(FriendlyByteBuf inBuffer)
    {
        return new PacketAndroidSync(inBuffer.m_130260_());
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx)
    {
        // The tag is handed over whole; which keys it holds and how they are read is up to
        // AndroidData.receive on the client.
        ctx.get().enqueueWork(() -> PacketBarrierMethods.handlePacketAndroidSync(data));
        // Returning true marks the packet handled as soon as the work is queued, before it has
        // run.
        return true;
    }
}
