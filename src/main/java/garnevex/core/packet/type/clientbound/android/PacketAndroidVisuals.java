/*
 * Sends an entity id and an int of visual flags to the receiving side, where queued work passes
 * both to PacketBarrierMethods.
 */
package garnevex.core.packet.type.clientbound.android;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.PacketBarrierMethods;

import net.minecraft.network.FriendlyByteBuf;

public class PacketAndroidVisuals extends AbstractOverdrivePacket<PacketAndroidVisuals> {
    /**
     * Each flag is a distinct power of two, so several can share the visuals int without overlap,
     * e.g. SPINE | HEAD | LEGS = 1 + 4 + 16 = 21, and each can be tested by its own bit.
     */
    public static final int SPINE = 1;
    public static final int SHIELD = 2;
    public static final int HEAD = 4;
    public static final int ARMS = 8;
    public static final int LEGS = 16;
    public static final int CHEST = 32;
    public static final int RANGED_SHIFT = 4;

    private final int entityId;
    private final int visuals;

    public PacketAndroidVisuals(int entityId, int visuals) {
        this.entityId = entityId;
        this.visuals = visuals;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        outBuffer.m_130130_(this.entityId);
        // Written after the id; decode reads two values in the same order, the first becoming
        // entityId and the second visuals.
        outBuffer.m_130130_(this.visuals);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> PacketBarrierMethods.handlePacketAndroidVisuals(this.entityId, this.visuals));
        return true;
    }

    public static PacketAndroidVisuals decode(FriendlyByteBuf inBuffer) {
        return new PacketAndroidVisuals(inBuffer.m_130242_(), inBuffer.m_130242_());
    }
}
