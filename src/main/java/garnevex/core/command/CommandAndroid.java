/*
 * Registers the android debug commands under garnevex android and runs each against the executing
 * player's android and android-energy attachments. The single requires predicate on the root node
 * gates every subcommand. Handlers fetch the attachment through orElseThrow, so a player without
 * it makes the command throw instead of returning 0. State changes are followed by requestUpdate,
 * revertToHuman or syncEnergy, and each handler then sends a text summary back through the source.
 */
package garnevex.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import garnevex.core.android.PerkUnlocking;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Subcommands under "garnevex android". Each one acts on the player who runs it.
 */
public class CommandAndroid
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The tree offers info, buy <perk>, toggle <perk>, energy <amount> and set <android>. Both
        // perk arguments suggest the keys of IAndroidPerk.PERKS, and amount is parsed as an
        // integer no lower than 0, so negatives never reach the energy handler.
        dispatcher.register(Commands.m_82127_("garnevex").requires(s -> s.m_6761_(2)).then(Commands.m_82127_("android").then(Commands.m_82127_("info").executes(CommandAndroid::info)).then(Commands.m_82127_("buy").then(Commands.m_82129_("perk", StringArgumentType.word()).suggests((c, b) -> SharedSuggestionProvider.m_82970_(IAndroidPerk.PERKS.keySet(), b)).executes(CommandAndroid::buy))).then(Commands.m_82127_("toggle").then(Commands.m_82129_("perk", StringArgumentType.word()).suggests((c, b) -> SharedSuggestionProvider.m_82970_(IAndroidPerk.PERKS.keySet(), b)).executes(CommandAndroid::toggle))).then(Commands.m_82127_("energy").then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).executes(CommandAndroid::energy))).then(Commands.m_82127_("set").then(Commands.m_82129_("android", BoolArgumentType.bool()).executes(CommandAndroid::set)))));
    }

    private static ICapabilityAndroid android(ServerPlayer player)
    {
        // orElseThrow raises NoSuchElementException when the attachment is absent.
        return AttachmentRegistry.android(player).orElseThrow();
    }

    private static int info(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ICapabilityAndroid android = android(player);
        AndroidEnergy energy = AttachmentRegistry.androidEnergy(player).orElseThrow();
        // A single line joins android state, turning time, stored/max energy, owned and enabled
        // perks and the active ability.
        String text = "Android: " + android.isAndroid() + ", turning: " + android.getTurningTime() + ", energy: " + energy.getEnergyStored() + "/" + energy.getMaxEnergyStored() + ", perks: " + android.getPerkManager().getOwned() + ", enabled: " + android.getPerkManager().getEnabled() + ", ability: " + android.getActiveAbility();
        c.getSource().m_288197_(() -> Component.m_237113_(text), false);
        return 1;
    }

    private static int buy(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        // The word argument is looked up by exact key; a name outside PERKS gives the Unknown perk
        // error and a result of 0.
        IAndroidPerk perk = IAndroidPerk.PERKS.get(StringArgumentType.getString(c, "perk"));
        if (perk == null)
        {
            c.getSource().m_81352_(Component.m_237113_("Unknown perk"));
            return 0;
        }
        boolean ok = PerkUnlocking.tryBuy(player, android(player), perk);
        // The text is built inside the supplier, so the level and requirement shown are read after
        // tryBuy. On failure it shows the check result and the XP needed for the level after the
        // current one, e.g. a perk at level 2 reports level 3's requirement.
        c.getSource().m_288197_(() -> Component.m_237113_(ok ? "Bought " + perk.getName() + ", level " + android(player).getPerkManager().getLevel(perk) : "Cannot buy " + perk.getName() + ": " + PerkUnlocking.check(player, android(player), perk) + " (needs XP level " + perk.getRequiredXP(android(player), android(player).getPerkManager().getLevel(perk) + 1) + ", items " + perk.getRequiredItems() + ")"), false);
        return ok ? 1 : 0;
    }

    private static int toggle(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ICapabilityAndroid android = android(player);
        // The raw string goes to togglePerk without the PERKS lookup that buy performs.
        android.getPerkManager().togglePerk(StringArgumentType.getString(c, "perk"));
        android.requestUpdate();
        // The reply lists the enabled set as read after the toggle.
        c.getSource().m_288197_(() -> Component.m_237113_("Enabled: " + android.getPerkManager().getEnabled()), false);
        return 1;
    }

    private static int energy(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        AndroidEnergy energy = AttachmentRegistry.androidEnergy(player).orElseThrow();
        // The amount is capped at capacity, e.g. 50000 against a maximum of 20000 stores 20000.
        energy.setEnergy(Math.min(IntegerArgumentType.getInteger(c, "amount"), energy.getMaxEnergyStored()));
        // syncEnergy runs only after the new value is set, so it works from the capped level.
        AndroidEnergy.syncEnergy(player);
        c.getSource().m_288197_(() -> Component.m_237113_("Energy: " + energy.getEnergyStored()), false);
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> c) throws CommandSyntaxException
    {
        ServerPlayer player = c.getSource().m_81375_();
        ICapabilityAndroid android = android(player);

        if (BoolArgumentType.getBool(c, "android"))
        {
            // Turning time is reset to 0 before the android flag is set, and requestUpdate is
            // called last; the false branch leaves everything to revertToHuman.
            android.setTurningTime(0);
            android.setAndroid(true);
            android.requestUpdate();
        }
        else
        {
            android.revertToHuman(player);
        }

        // Reports isAndroid as read after either branch.
        c.getSource().m_288197_(() -> Component.m_237113_("Android: " + android.isAndroid()), false);
        return 1;
    }
}
