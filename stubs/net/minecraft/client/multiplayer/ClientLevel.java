// Stand-in for Minecraft (net.minecraft): the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** shared: the server's level, whose blocks and entities the client shows */
    public ClientLevel(long gameTime, RegistryAccess registries, RecipeManager recipes, Level shared) {
        super(true, registries, recipes, shared);
        this.gameTime = gameTime;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** players: the client's own player (the stand-in shows no other) */
    public java.util.List<net.minecraft.world.entity.player.Player> m_6907_() {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        return player != null && player.m_9236_() == this ? java.util.List.of(player) : java.util.List.of();
    }
}
