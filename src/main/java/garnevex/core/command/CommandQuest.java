/*
 * Quest debug commands under garnevex quest that list loaded quests and the executing player's
 * active and completed ones, or start, complete or abandon one by id for that player. The three
 * subcommands that take an id share one argument factory whose suggestions come from the loaded
 * quest keys. Each handler forwards to Quests and turns a missing or rejected quest into an error
 * reply and a return of 0.
 */
package garnevex.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import garnevex.common.quest.ActiveQuest;
import garnevex.common.quest.Quest;
import garnevex.common.quest.Quests;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Subcommands under "garnevex quest", each acting on the player who runs it.
 */
public class CommandQuest
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(Commands.m_82127_("garnevex")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("quest")
                        .then(Commands.m_82127_("list").executes(CommandQuest::list))
                        .then(Commands.m_82127_("start").then(quest().executes(c -> start(c))))
                        .then(Commands.m_82127_("complete").then(quest().executes(c -> complete(c))))
                        .then(Commands.m_82127_("abandon").then(quest().executes(c -> abandon(c))))));
    }

    private static RequiredArgumentBuilder<CommandSourceStack, ResourceLocation> quest()
    {
        // Called once per subcommand so each gets its own builder; suggestions list the keys of
        // Quests.all() at the time they are asked for.
        return Commands.m_82129_("quest", ResourceLocationArgument.m_106984_()).suggests((c, b) -> SharedSuggestionProvider.m_82926_(Quests.all().keySet(), b));
    }

    private static int list(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        c.getSource().m_288197_(() -> Component.m_237113_("Quests loaded: " + Quests.all().keySet()), false);
        // Active quests are shown by id, while completed ones are printed as Quests.of returns
        // them.
        c.getSource().m_288197_(() -> Component.m_237113_("Active: " + Quests.of(player).active().stream().map(q -> q.id().toString()).toList() + "  Completed: " + Quests.of(player).completed()), false);
        return 1;
    }

    private static int start(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "quest");
        // A null result covers both an unknown id and one already active, so the error cannot tell
        // them apart; success sends no reply from here.
        if (Quests.start(player, id) == null)
        {
            c.getSource().m_81352_(Component.m_237113_("Unknown or already active quest " + id));
            return 0;
        }
        return 1;
    }

    private static int complete(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "quest");
        ActiveQuest active = Quests.of(player).get(id);
        Quest quest = Quests.get(id);
        // Both the player's active entry and the loaded definition must exist before
        // Quests.complete runs, so an active quest whose definition is gone is refused.
        if (active == null || quest == null)
        {
            c.getSource().m_81352_(Component.m_237113_("Not an active quest " + id));
            return 0;
        }
        Quests.complete(player, active);
        return 1;
    }

    private static int abandon(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "quest");
        // abandon reports only through its boolean; false gives the same error text as complete.
        if (!Quests.abandon(player, id))
        {
            c.getSource().m_81352_(Component.m_237113_("Not an active quest " + id));
            return 0;
        }
        c.getSource().m_288197_(() -> Component.m_237113_("Abandoned " + id), false);
        return 1;
    }
}
