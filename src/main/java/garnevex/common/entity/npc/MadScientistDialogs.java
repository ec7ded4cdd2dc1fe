/*
 * Builds the conversation tree the mad scientist shows a player, with start choosing one of three
 * roots: junkie, android or human. Each root is a Dialog whose DialogOptions carry actions and
 * visibility predicates. The helpers becomeAndroid, cocktail and tradeRoute attach quest branches
 * to a root. Quest state is read and changed through Quests, and android state through the
 * attachment from AttachmentRegistry, so predicates decide which options appear and actions move
 * quests forward.
 */
package garnevex.common.entity.npc;

import garnevex.common.dialog.Dialog;
import garnevex.common.dialog.DialogOption;
import garnevex.common.quest.Quests;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Dialog flow for the {@link MadScientist}.
 *
 * <p>Builds the dialog tree and the gating predicates; quest steps route through
 * {@link Quests} and the {@link garnevex.core.android.api.ICapabilityAndroid} attachment.
 */
public final class MadScientistDialogs {

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private MadScientistDialogs() {
    }

    // --- local gating predicates ----------------------------------------------

    private static boolean isAndroid(Player player) {
        // A player without the android attachment counts as not an android, because the empty
        // Optional falls back to false.
        return AttachmentRegistry.android(player).map(ICapabilityAndroid::isAndroid).orElse(false);
    }

    /** Builds {@code "<base><i><end>"} keys for i in [0, count). */
    private static String[] variants(String base, String end, int count) {
        // Example: variants("a.", ".b", 2) gives {"a.0.b", "a.1.b"}; a count of zero gives an
        // empty array.
        var keys = new String[count];
        for (int i = 0; i < count; i++) {
            keys[i] = base + i + end;
        }
        return keys;
    }

    // --- quest / NPC constants -------------------------------------------------

    private static final ResourceLocation PUNY_HUMANS = quest("puny_humans");
    /**
     * Quest ids read by the gating predicates and passed to Quests; all are in the garnevex
     * namespace via quest().
     */
    private static final ResourceLocation COCKTAIL = quest("cocktail_of_ascension");
    private static final ResourceLocation TRADE_ROUTE = quest("trade_route");

    /**
     * NPC id passed to completeByConversation together with each quest.
     */
    private static final String NPC = "garnevex:mad_scientist";

    private static final String JUNKIE = "dialog.mad_scientist.junkie.cocktail_quest";

    private static ResourceLocation quest(String path) {
        return new ResourceLocation("garnevex", path);
    }

    private static ServerPlayer server(Player player) {
        // Precondition: the player must be a ServerPlayer, or this cast throws ClassCastException.
        return (ServerPlayer) player;
    }

    /** The option that offers becoming an android. */
    private static DialogOption becomeAndroid() {
        Dialog requirements = new Dialog("dialog.mad_scientist.requirements.line").shots("close_up");
        // The conversion option shows only once doneBefore(..., 1) holds for the puny-humans
        // quest; if completeByConversation returns false, nothing happens and the dialog stays
        // open.
        requirements.option(new DialogOption(c -> {
            // Only transform once the quest has actually been completed by this conversation.
            if (Quests.completeByConversation(c.player(), PUNY_HUMANS, NPC,
                    "garnevex:puny_humans_complete")) {
                AttachmentRegistry.android(c.player())
                        .ifPresent(android -> android.startTransformation(c.player()));
                c.end();
            }
        }, "dialog.mad_scientist.convert.question")
                .visibleIf((p, n) -> Quests.doneBefore(server(p), PUNY_HUMANS, 1)));
        requirements.option(DialogOption.backHome());

        // Entry option: calls start only when the quest is not already active, then shows the
        // requirements dialog; it is hidden from androids and after the quest is completed.
        return new DialogOption(c -> {
            if (!Quests.isActive(c.player(), PUNY_HUMANS)) {
                Quests.start(c.player(), PUNY_HUMANS);
            }
            c.show(requirements, true);
        }, "dialog.mad_scientist.requirements.question")
                .visibleIf((p, n) -> !isAndroid(p) && !Quests.isCompleted(server(p), PUNY_HUMANS));
    }

    /** The “cocktail of ascension” quest. */
    private static void cocktail(Dialog main) {
        // Eight story lines for the cocktail quest, each with random shots.
        Dialog[] lines = new Dialog[8];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new Dialog("dialog.mad_scientist.junkie.cocktail_quest." + i + ".line").randomShots();
        }
        // Chain: each intermediate node points to the next.
        for (int i = 0; i < lines.length - 1; i++) {
            String question = (i + 1 >= 4 && i + 1 <= 6)
                    ? "dialog.mad_scientist.junkie.cocktail_quest." + (i + 1) + ".question"
                    : ". . . . . .";
            lines[i].option(DialogOption.goTo(lines[i + 1], question));
        }
        // The last line offers accept, which starts the quest, or decline; both go back to the
        // conversation start.
        lines[lines.length - 1].option(new DialogOption(c -> {
            Quests.start(c.player(), COCKTAIL);
            c.backToStart();
        }, "dialog.mad_scientist.junkie.cocktail_quest.question.accept"));
        lines[lines.length - 1].option(new DialogOption(
                c -> c.backToStart(), "dialog.mad_scientist.junkie.cocktail_quest.question.decline"));

        // The story entry shows only while the quest is neither active nor completed.
        main.option(DialogOption.goTo(lines[0], "dialog.mad_scientist.junkie.cocktail_quest.question")
                .visibleIf((p, n) -> !Quests.isActive(server(p), COCKTAIL)
                        && !Quests.isCompleted(server(p), COCKTAIL)));

        Dialog complete = new Dialog("dialog.mad_scientist.junkie.cocktail_quest.line");
        complete.option(DialogOption.quit()
                .withQuestions("dialog.mad_scientist.junkie.cocktail_quest.are_you_ok.question"));
        // Visible once doneBefore(..., 3) holds; the completion result is not checked, and the
        // completion line is shown in every case.
        main.option(new DialogOption(c -> {
            Quests.completeByConversation(c.player(), COCKTAIL, NPC,
                    "garnevex:cocktail_of_ascension_complete");
            c.show(complete, true);
        }, "dialog.mad_scientist.junkie.cocktail_quest.complete.question")
                .visibleIf((p, n) -> Quests.doneBefore(server(p), COCKTAIL, 3)));
    }

    /** The trade-route quest, available only once the conversation step is ready. */
    private static void tradeRoute(Dialog main) {
        // second is built before first so that first's option can show it; the quest completion
        // call runs when the player picks that option.
        Dialog second = new Dialog("dialog.mad_scientist.trade_route_quest.1.line");
        second.option(DialogOption.backHome());
        Dialog first = new Dialog("dialog.mad_scientist.trade_route_quest.0.line");
        first.option(new DialogOption(c -> {
            Quests.completeByConversation(c.player(), TRADE_ROUTE, NPC,
                    "garnevex:trade_route_quest_end");
            c.show(second, true);
        }, "dialog.mad_scientist.trade_route_quest.1.question"));
        // The entry shows only while conversationReady holds for the trade route with the
        // garnevex:trade_route_quest_end id.
        main.option(DialogOption.goTo(first, "dialog.mad_scientist.trade_route_quest.0.question")
                .visibleIf((p, n) -> Quests.conversationReady(server(p), TRADE_ROUTE,
                        "garnevex:trade_route_quest_end")));
    }

    /** Select the dialog tree for this player talking to this scientist. */
    public static Dialog start(Player player, MadScientist npc) {
        // Junkie scientists always use the junkie root; the player's android status is checked
        // only for other scientists.
        if (npc.isJunkie()) {
            Dialog main = new Dialog(variants("dialog.mad_scientist.junkie.main.", ".line", 2));
            main.option(becomeAndroid());
            cocktail(main);
            tradeRoute(main);
            main.option(DialogOption.trade());
            main.option(DialogOption.quit());
            return main;
        }

        if (isAndroid(player)) {
            Dialog undo = new Dialog("dialog.mad_scientist.undo.line").shots("close_up");
            undo.option(DialogOption.trade());
            undo.option(DialogOption.backHome());
            Dialog whatDidYouDo = new Dialog("dialog.mad_scientist.whatDidYouDo.line")
                    .shots("from_behind_left_close");
            whatDidYouDo.option(DialogOption.goTo(undo, "dialog.mad_scientist.undo.question"));
            whatDidYouDo.option(DialogOption.backHome());

            // Android root lines receive the player's m_5446_() value as a format argument; the
            // undo branch leads on to trading.
            Dialog main = new Dialog(
                    p -> new Object[]{p.m_5446_()},
                    variants("dialog.mad_scientist.main.line.", ".android", 3));
            main.option(DialogOption.goTo(whatDidYouDo, "dialog.mad_scientist.whatDidYouDo.question"));
            tradeRoute(main);
            main.option(DialogOption.trade());
            main.option(DialogOption.quit());
            return main;
        }

        // The human root has the conversion offer and trade route but, unlike the other roots, no
        // trade option.
        Dialog main = new Dialog(variants("dialog.mad_scientist.main.line.", ".human", 3));
        main.option(becomeAndroid());
        tradeRoute(main);
        main.option(DialogOption.quit());
        return main;
    }
}
