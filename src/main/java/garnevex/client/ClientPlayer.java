package garnevex.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Client-only access to the local player, or null if there is none. */
public final class ClientPlayer {
    private ClientPlayer() { }

    /**
     * Callers must check for null before using the player.
     */
    @Nullable
    public static Player get() {
        return Minecraft.m_91087_().f_91074_;
    }
}
