/*
 * Sends an entity id and a cloaked flag to the receiving side, where handling is deferred through
 * the packet context's work queue to PacketBarrierMethods. encode and decode must stay in step:
 * the id comes first and the flag second.
 */
package garnevex.core.packet.type.clientbound.android;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.PacketBarrierMethods;

import net.minecraft.network.FriendlyByteBuf;

public class PacketAndroidCloak extends AbstractOverdrivePacket<PacketAndroidCloak> {
    private final int entityId;
    private final boolean cloaked;

    public PacketAndroidCloak(int entityId, boolean cloaked) {
        this.entityId = entityId;
        this.cloaked = cloaked;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        // decode reads in this same order, so reordering the writes without changing it would
        // misread the buffer.
        outBuffer.m_130130_(this.entityId);
        outBuffer.writeBoolean(this.cloaked);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // The handler runs later as queued work, not within this call; returning true does not
        // wait for it.
        ctx.get().enqueueWork(() -> PacketBarrierMethods.handlePacketAndroidCloak(this.entityId, this.cloaked));
        return true;
    }

    public static PacketAndroidCloak decode(FriendlyByteBuf inBuffer) {
        return new PacketAndroidCloak(inBuffer.m_130242_(), inBuffer.readBoolean());
    }
}
