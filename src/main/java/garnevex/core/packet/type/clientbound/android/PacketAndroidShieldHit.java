/*
 * Carries an entity id and three float coordinates to the receiving side, which hands them to
 * PacketBarrierMethods as queued work.
 */
package garnevex.core.packet.type.clientbound.android;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.PacketBarrierMethods;

import net.minecraft.network.FriendlyByteBuf;

public class PacketAndroidShieldHit extends AbstractOverdrivePacket<PacketAndroidShieldHit> {
    private final int entityId;
    private final float x;
    private final float y;
    private final float z;

    public PacketAndroidShieldHit(int entityId, float x, float y, float z) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        // Field order is id, x, y, z; decode relies on Java evaluating constructor arguments left
        // to right to read them back in that order, so these writes and those reads must keep the
        // same sequence.
        outBuffer.m_130130_(this.entityId);
        outBuffer.writeFloat(this.x);
        outBuffer.writeFloat(this.y);
        outBuffer.writeFloat(this.z);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // The lambda captures this packet's fields, so the queued work sees the decoded values
        // even after handle has returned.
        ctx.get().enqueueWork(() -> PacketBarrierMethods.handlePacketAndroidShieldHit(this.entityId, this.x, this.y, this.z));
        return true;
    }

    public static PacketAndroidShieldHit decode(FriendlyByteBuf inBuffer) {
        return new PacketAndroidShieldHit(inBuffer.m_130242_(), inBuffer.readFloat(), inBuffer.readFloat(), inBuffer.readFloat());
    }
}
