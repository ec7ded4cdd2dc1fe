package garnevex.common.dialog;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * An npc that talks: it remembers the one player it is in a conversation with.
 */
public interface DialogNpc
{
	@Nullable
	Player getDialogPlayer();

	void setDialogPlayer(@Nullable Player player);
}
