/*
 * Carries one double from server to client and, in a queued task, stores it in the static
 * DimensionalRifts.clientRiftKey field.
 */
package garnevex.core.packet.type.clientbound.pylon;

import java.util.function.Supplier;

import garnevex.common.pylon.DimensionalRifts;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server → client: the current rift key.
 */
public class PacketRiftKey extends AbstractOverdrivePacket<PacketRiftKey> {

    private final double key;

    public PacketRiftKey(double key) {
        this.key = key;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(key);
    }

    public static PacketRiftKey decode(FriendlyByteBuf buf) {
        return new PacketRiftKey(buf.readDouble());
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // This is a plain assignment, so the last packet processed wins and earlier keys are not
        // kept.
        ctx.get().enqueueWork(() -> DimensionalRifts.clientRiftKey = key);
        return true;
    }

}
