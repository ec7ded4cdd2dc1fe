// Stand-in for Forge: fired around drawing a player.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * This stub keeps only the player and renderer, while Forge's event also carries the pose stack,
 * buffer source, packed light and partial tick.
 */
public class RenderPlayerEvent extends Event {
    private final Player player;
    private final PlayerRenderer renderer;

    public RenderPlayerEvent(Player player, PlayerRenderer renderer) {
        this.player = player;
        this.renderer = renderer;
    }

    public Player getEntity() {
        return player;
    }

    public PlayerRenderer getRenderer() {
        return renderer;
    }

    /** Before the player is drawn; cancelling skips it. */
    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, PlayerRenderer renderer) {
            super(player, renderer);
        }
    }
}
