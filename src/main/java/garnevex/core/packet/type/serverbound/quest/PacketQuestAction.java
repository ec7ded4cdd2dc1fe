/*
 * Routes a quest id and an action code to Quests on the server. ABANDON abandons the quest by id,
 * and every other code, known or not, takes the completion path, which completes only an active
 * quest that Quests.canComplete accepts.
 */
package garnevex.core.packet.type.serverbound.quest;

import java.util.function.Supplier;

import garnevex.common.quest.ActiveQuest;
import garnevex.common.quest.Quests;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Player actions on an active quest:
 * {@link #COMPLETE} redeems a finished quest, {@link #ABANDON} discards an
 * active quest.
 */
public class PacketQuestAction extends AbstractOverdrivePacket<PacketQuestAction>
{
    /**
     * Action codes are sent as integers, and encode and decode must keep the id-then-action order.
     */
    public static final int COMPLETE = 0;
    public static final int ABANDON = 1;

    private final ResourceLocation quest;
    private final int action;

    public PacketQuestAction(ResourceLocation quest, int action)
    {
        this.quest = quest;
        this.action = action;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        buf.m_130085_(quest);
        buf.m_130130_(action);
    }

    public static PacketQuestAction decode(FriendlyByteBuf buf)
    {
        return new PacketQuestAction(buf.m_130281_(), buf.m_130242_());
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
            if (action == ABANDON)
            {
                Quests.abandon(player, quest);
                return;
            }
            // The active quest is fetched from the player's quest map. A missing entry or a
            // refused canComplete check changes nothing; for example, COMPLETE for an unknown id
            // does nothing.
            ActiveQuest active = Quests.of(player).get(quest);
            if (active != null && Quests.canComplete(player, active))
            {
                Quests.complete(player, active);
            }
        });
        return true;
    }
}
