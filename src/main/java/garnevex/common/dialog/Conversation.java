package garnevex.common.dialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.dialog.PacketDialogShow;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.Merchant;

/**
 * The conversation runtime: per-player state for talking to an npc, plus the rules for
 * showing dialogs and running the chosen options.
 */
public final class Conversation
{
	/**
	 * Keyed by player UUID, so each player has at most one conversation and begin replaces it.
	 */
	private static final Map<UUID, Conversation> ACTIVE = new HashMap<>();

	/** Squared max distance before an open dialog drops. */
	private static final double MAX_DISTANCE_SQR = 8.0D * 8.0D;

	private final ServerPlayer player;
	private final Mob npc;
	private final Dialog start;
	/** Per-player variant seed, fixed for the conversation. */
	private final long seed;

	private final Deque<Dialog> history = new ArrayDeque<>();
	private Dialog current;
	/** Options of the dialog on screen, in display order; a click's index indexes this list. */
	private final List<DialogOption> shown = new ArrayList<>();

	private Conversation(ServerPlayer player, Mob npc, Dialog start)
	{
		this.player = player;
		this.npc = npc;
		this.start = start;
		// Drawn once, so re-showing a dialog picks the same line and question variants.
		this.seed = player.m_217043_().m_188505_();
	}

	/** Opens {@code start} for {@code player} with {@code npc}, replacing any open dialog. */
	public static void begin(ServerPlayer player, Mob npc, Dialog start)
	{
		// Ends the old conversation first, so its npc is released before this one is claimed.
		end(player);
		Conversation conversation = new Conversation(player, npc, start);
		ACTIVE.put(player.m_20148_(), conversation);
		if(npc instanceof DialogNpc dialogNpc)
		{
			dialogNpc.setDialogPlayer(player);
		}
		conversation.show(start, false);
	}

	/** The player's open conversation, or {@code null}. */
	public static Conversation of(ServerPlayer player)
	{
		return ACTIVE.get(player.m_20148_());
	}

	/** Drops the player's conversation if any and releases the npc, without telling the client. */
	public static void end(ServerPlayer player)
	{
		Conversation conversation = ACTIVE.remove(player.m_20148_());
		// Releases the npc only if it still points at this player, so another player's claim isn't
		// cleared.
		if(conversation != null && conversation.npc instanceof DialogNpc dialogNpc && dialogNpc.getDialogPlayer() == player)
		{
			dialogNpc.setDialogPlayer(null);
		}
	}

	public ServerPlayer player()
	{
		return player;
	}

	public Mob npc()
	{
		return npc;
	}

	/** Runs the option the player clicked. The index is validated against what this client was sent. */
	public void choose(int index)
	{
		// Drops the dialog if either side died, they are in different levels, or they are more
		// than 8 blocks apart.
		if(!stillValid())
		{
			end();
			return;
		}
		// A bad index is ignored and the dialog stays open.
		if(index < 0 || index >= shown.size())
		{
			return;
		}
		DialogOption option = shown.get(index);
		// Options that can't be used are still shown, so the check is repeated here before
		// running.
		if(option.canInteract(player, npc))
		{
			option.run(this);
		}
	}

	private boolean stillValid()
	{
		return npc.m_6084_()
				&& player.m_6084_()
				&& player.m_9236_() == npc.m_9236_()
				&& player.m_20280_(npc) <= MAX_DISTANCE_SQR;
	}

	/** Shows a dialog, optionally pushing the one on screen onto the back stack. */
	public void show(Dialog dialog, boolean remember)
	{
		if(remember && current != null)
		{
			history.push(current);
		}
		current = dialog;
		// Refilled in the same order as the packet's options, so a client index maps to the right
		// option.
		shown.clear();

		List<PacketDialogShow.Option> options = new ArrayList<>();
		for(DialogOption option : dialog.options())
		{
			if(option.isVisible(player, npc))
			{
				shown.add(option);
				options.add(new PacketDialogShow.Option(option.question(seed), option.canInteract(player, npc), option.icon()));
			}
		}

		Component line = dialog.line(player, seed);
		NetworkHandler.sendToClientPlayer(player, new PacketDialogShow(npc.m_19879_(), line, options, List.of(dialog.shots())));
	}

	/** Returns to the previous dialog, or the start if there is none. */
	public void back()
	{
		// With an empty history this shows the start without pushing anything.
		show(history.isEmpty() ? start : history.pop(), false);
	}

	/** Returns to the starting dialog. */
	public void backToStart()
	{
		history.clear();
		show(start, false);
	}

	/** Ends the whole dialog: closes it for the client and releases the player. */
	public void end()
	{
		NetworkHandler.sendToClientPlayer(player, PacketDialogShow.close());
		end(player);
	}

	/** Ends the dialog and opens the vanilla merchant screen if the npc has offers, else just closes it. */
	public void trade()
	{
		// Ends without sending a close packet, because the merchant screen replaces the dialog.
		// Otherwise the close is sent explicitly.
		end(player);
		if(npc instanceof Merchant merchant && !merchant.m_6616_().isEmpty())
		{
			merchant.m_7189_(player);
			merchant.m_45301_(player, npc.m_5446_(), 1);
		}
		else
		{
			NetworkHandler.sendToClientPlayer(player, PacketDialogShow.close());
		}
	}
}
