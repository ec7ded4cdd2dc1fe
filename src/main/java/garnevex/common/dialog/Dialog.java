package garnevex.common.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * A single dialog node: the npc line and its outgoing options. The npc line is picked from
 * several variants by the conversation's seed, so it stays the same while a conversation is open.
 */
public final class Dialog
{
	/**
	 * May be empty; line() then returns an empty component.
	 */
	private final String[] lines;
	private final Function<Player, Object[]> args;
	private final List<DialogOption> options = new ArrayList<>();
	/** Camera shot names sent with this dialog. */
	private String[] shots = new String[0];

	/** Sets the camera shots this dialog picks one from. */
	public Dialog shots(String... shots)
	{
		this.shots = shots;
		return this;
	}

	/** Gives the dialog every camera shot. */
	public Dialog randomShots()
	{
		// Sends all eight shot names.
		return shots("close_up", "dramatic_close_up", "wide_normal", "wide_opposite", "from_behind_left_close", "from_behind_left_far", "from_behind_right_close", "from_behind_right_far");
	}

	public String[] shots()
	{
		return shots;
	}


	/**
	 * @param lines one or more line keys; the conversation's seed picks one of them
	 */
	public Dialog(String... lines)
	{
		this(player -> new Object[0], lines);
	}

	/**
	 * @param args filled into the line at show time, read fresh from the player
	 */
	public Dialog(Function<Player, Object[]> args, String... lines)
	{
		this.lines = lines;
		this.args = args;
	}

	public Dialog option(DialogOption option)
	{
		this.options.add(option);
		return this;
	}

	public List<DialogOption> options()
	{
		return options;
	}

	/** The npc line for this player and show, picked from the variants and filled with the args. */
	public Component line(Player player, long seed)
	{
		if(lines.length == 0)
		{
			return Component.m_237119_();
		}
		// floorMod keeps the index non-negative: a value of -7 with 3 lines gives 2. XOR with this
		// object's identity hash gives each dialog its own pick for the same seed.
		int index = (int) Math.floorMod(seed ^ System.identityHashCode(this), (long) lines.length);
		return Component.m_237110_(lines[index], args.apply(player));
	}
}
