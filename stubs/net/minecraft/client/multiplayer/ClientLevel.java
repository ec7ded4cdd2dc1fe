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
}
