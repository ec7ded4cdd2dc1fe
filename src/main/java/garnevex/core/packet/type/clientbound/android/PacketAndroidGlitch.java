/*
 * Carries a single tick count to the receiving side and passes it to PacketBarrierMethods from
 * queued work.
 */
package garnevex.core.packet.type.clientbound.android;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.PacketBarrierMethods;

import net.minecraft.network.FriendlyByteBuf;

public class PacketAndroidGlitch extends AbstractOverdrivePacket<PacketAndroidGlitch> {
    private final int ticks;

    public PacketAndroidGlitch(int ticks) {
        this.ticks = ticks;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        // This is the only field, so the buffer holds just this one value, which decode reads back
        // with the matching read call.
        outBuffer.m_130130_(this.ticks);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // Handling is queued on the context rather than run here.
        ctx.get().enqueueWork(() -> PacketBarrierMethods.handlePacketAndroidGlitch(this.ticks));
        return true;
    }

    public static PacketAndroidGlitch decode(FriendlyByteBuf inBuffer) {
        return new PacketAndroidGlitch(inBuffer.m_130242_());
    }
}
