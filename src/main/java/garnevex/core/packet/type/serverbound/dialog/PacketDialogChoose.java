/*
 * Sends one dialog option index to the server, which either ends the sender's conversation or
 * passes the index on to it.
 */
package garnevex.core.packet.type.serverbound.dialog;

import java.util.function.Supplier;

import garnevex.common.dialog.Conversation;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Player's response to an open dialog. {@code option < 0} ends the
 * conversation; otherwise the given option of the player's current
 * conversation is chosen server-side.
 */
public class PacketDialogChoose extends AbstractOverdrivePacket<PacketDialogChoose>
{
    private final int option;

    public PacketDialogChoose(int option)
    {
        this.option = option;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        // The option is written with m_130130_ and read with m_130242_, so encode and decode must
        // change together.
        buf.m_130130_(option);
    }

    public static PacketDialogChoose decode(FriendlyByteBuf buf)
    {
        return new PacketDialogChoose(buf.m_130242_());
    }

    @Override
    public boolean handle(Supplier<PacketContext> contextSupplier)
    {
        var ctx = contextSupplier.get();
        ctx.enqueueWork(() ->
        {
            ServerPlayer player = ctx.getSender();
            if (player == null)
            {
                return;
            }
            // Any negative value, such as -1, ends the conversation, and no Conversation lookup is
            // made.
            if (option < 0)
            {
                Conversation.end(player);
                return;
            }
            Conversation conversation = Conversation.of(player);
            // When the player has no current conversation, a non-negative choice is ignored
            // without error.
            if (conversation != null)
            {
                conversation.choose(option);
            }
        });
        return true;
    }
}
