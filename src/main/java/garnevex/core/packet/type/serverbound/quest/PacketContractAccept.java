/*
 * Turns a contract item in the sender's hand into a started quest. Queued work reads the stack
 * from the hand named in the packet, extracts its contract tag only when the item is an
 * ItemContract, and asks Quests to start the quest from that tag.
 */
package garnevex.core.packet.type.serverbound.quest;

import java.util.function.Supplier;

import garnevex.common.item.ItemContract;
import garnevex.common.quest.Quests;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * The player accepts the quest contract held in the given hand; the server
 * starts the quest and consumes the contract if that succeeds.
 */
public class PacketContractAccept extends AbstractOverdrivePacket<PacketContractAccept>
{
    private final InteractionHand hand;

    public PacketContractAccept(InteractionHand hand)
    {
        this.hand = hand;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        // The hand is sent as an enum value, and decode reads it back using InteractionHand.class.
        buf.m_130068_(hand);
    }

    public static PacketContractAccept decode(FriendlyByteBuf buf)
    {
        return new PacketContractAccept(buf.m_130066_(InteractionHand.class));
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
            ItemStack stack = player.m_21120_(hand);
            CompoundTag contract = stack.m_41720_() instanceof ItemContract ? ItemContract.contract(stack) : null;
            // Quests.startFromContract is called only with a non-null tag. The stack shrinks by
            // one only when that call returns true, so a refused contract stays in the hand.
            if (contract != null && Quests.startFromContract(player, contract))
            {
                stack.m_41774_(1);
            }
        });
        return true;
    }
}
