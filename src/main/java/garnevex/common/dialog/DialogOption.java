package garnevex.common.dialog;

import java.util.function.BiPredicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * One selectable reply: question variants, an action, and checks for whether it is shown
 * and whether it can be chosen.
 */
public final class DialogOption
{
	/**
	 * Not final, because withQuestions replaces it.
	 */
	private String[] questions;
	private final Action action;
	/**
	 * By default an option is always visible and usable, with an empty icon.
	 */
	private BiPredicate<Player, Entity> visible = (player, npc) -> true;
	private String icon = "";
	private BiPredicate<Player, Entity> canInteract = (player, npc) -> true;

	/** @param questions one or more question keys; the conversation's seed picks one of them */
	public DialogOption(Action action, String... questions)
	{
		this.action = action;
		this.questions = questions;
	}

	/** Sets the icon shown with the question. */
	public DialogOption icon(String icon)
	{
		this.icon = icon;
		return this;
	}

	public String icon()
	{
		return icon;
	}

	/** Replaces the question variants. */
	public DialogOption withQuestions(String... questions)
	{
		this.questions = questions;
		return this;
	}

	public DialogOption visibleIf(BiPredicate<Player, Entity> visible)
	{
		this.visible = visible;
		return this;
	}

	/** Question stays visible; the option can't be chosen when this is false. */
	public DialogOption usableIf(BiPredicate<Player, Entity> canInteract)
	{
		this.canInteract = canInteract;
		return this;
	}

	public boolean isVisible(Player player, Entity npc)
	{
		return visible.test(player, npc);
	}

	public boolean canInteract(Player player, Entity npc)
	{
		return canInteract.test(player, npc);
	}

	public void run(Conversation conversation)
	{
		action.run(conversation);
	}

	/** The question for this show, picked from the variants by the seed. */
	public Component question(long seed)
	{
		if(questions.length == 0)
		{
			return Component.m_237119_();
		}
		// Same scheme as Dialog.line. The identity hash of each option makes options pick
		// independently under one seed.
		int index = (int) Math.floorMod(seed ^ System.identityHashCode(this), (long) questions.length);
		return Component.m_237115_(questions[index]);
	}

	/** Translation keys for the generic questions under one prefix, e.g. {@code variants("quit", 6)}. */
	private static String[] variants(String key, int count)
	{
		// variants("back", 3) gives dialog.generic.back.0.question through .2.question. A count of
		// 0 gives an empty array, so question() returns an empty component.
		String[] keys = new String[count];
		for(int i = 0; i < count; i++)
		{
			keys[i] = "dialog.generic." + key + "." + i + ".question";
		}
		return keys;
	}

	/** An option that opens another dialog, remembering where it came from. */
	public static DialogOption goTo(Dialog next, String... questions)
	{
		// remember is true, so back() returns to the dialog that held this option.
		return new DialogOption(c -> c.show(next, true), questions);
	}

	/** An option that ends the whole conversation. */
	public static DialogOption quit()
	{
		// Ends the conversation and tells the client to close.
		return new DialogOption(Conversation::end, variants("quit", 6)).icon("mini_quit");
	}

	/** An option that returns to the dialog shown before this one, or the start if there is none. */
	public static DialogOption back()
	{
		// back and backHome share questions and icon. back pops one level, while backHome clears
		// the whole history.
		return new DialogOption(Conversation::back, variants("back", 3)).icon("mini_quit");
	}

	/** An option that returns to the starting dialog. */
	public static DialogOption backHome()
	{
		return new DialogOption(Conversation::backToStart, variants("back", 3)).icon("mini_quit");
	}

	/** The trade option, which opens the vanilla merchant screen. */
	public static DialogOption trade()
	{
		return new DialogOption(Conversation::trade, variants("trade", 4)).icon("trade");
	}

	/** What an option does; it runs against the running {@link Conversation}. */
	@FunctionalInterface
	public interface Action
	{
		void run(Conversation conversation);
	}
}
