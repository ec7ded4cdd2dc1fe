package garnevex.core.android.api;

import garnevex.core.android.api.perk.AndroidPerkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

/**
 * A player's android state: whether it is an android or turning into one, its perks, the active
 * ability on the wheel and the installed parts.
 */
public interface ICapabilityAndroid
{
    boolean isAndroid();

    void setAndroid(boolean android);

    /** True while the transformation counts down. */
    boolean isTurning();

    /** Ticks left of the transformation; 0 when not turning. */
    int getTurningTime();

    void setTurningTime(int turningTime);

    /** Begins the transformation into an android. */
    void startTransformation(Player player);

    /** Turns the player back into a human: no android, no perks, no energy. */
    void revertToHuman(ServerPlayer player);

    AndroidPerkManager getPerkManager();

    /** Name of the perk selected on the ability wheel; "" when none. */
    String getActiveAbility();

    void setActiveAbility(String ability);

    /** The installed parts: head, arms, legs, chest, other, battery. */
    Container getParts();

    /** Sends the state to the player's client (and its visuals to the players that see it). */
    void requestUpdate();

    void tickServer(Player player);

    void tickClient(Player player);
}
