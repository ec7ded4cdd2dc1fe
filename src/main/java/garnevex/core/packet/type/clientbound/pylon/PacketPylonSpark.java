/*
 * Sends one pylon arc to a client as two points and a colour. encode writes six doubles and then
 * an int, decode reads them in that same order, and handle queues PylonEffects.arc with the
 * rebuilt values.
 */
package garnevex.core.packet.type.clientbound.pylon;

import java.util.function.Supplier;

import garnevex.client.pylon.PylonEffects;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/**
 * Server → client: a lightning arc of a pylon, from one point to another, in one colour.
 */
public class PacketPylonSpark extends AbstractOverdrivePacket<PacketPylonSpark> {

    private final Vec3 from;
    private final Vec3 to;
    private final int color;

    public PacketPylonSpark(Vec3 from, Vec3 to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // The write order must match decode: the three components of from, then those of to, then
        // the colour. Swapping any of them would draw the arc between the wrong points.
        buf.writeDouble(from.f_82479_);
        buf.writeDouble(from.f_82480_);
        buf.writeDouble(from.f_82481_);
        buf.writeDouble(to.f_82479_);
        buf.writeDouble(to.f_82480_);
        buf.writeDouble(to.f_82481_);
        buf.writeInt(color);
    }

    public static PacketPylonSpark decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first three reads become from, the next
        // three become to, and the final int becomes the colour.
        return new PacketPylonSpark(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readInt());
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> PylonEffects.arc(from, to, color));
        return true;
    }
}
