package garnevex.core.packet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * What a packet handler sees of its delivery: the sending player on the server side and a way to
 * run work on the receiving side's main thread.
 */
public class PacketContext
{
    private final NetworkEvent.Context context;

    public PacketContext(NetworkEvent.Context context)
    {
        this.context = context;
    }

    public void enqueueWork(Runnable work)
    {
        context.enqueueWork(work);
    }

    /** The player who sent the packet; null for packets that reach the client. */
    @Nullable
    public ServerPlayer getSender()
    {
        return context.getSender();
    }
}
