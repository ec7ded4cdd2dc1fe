// Stand-in for Minecraft (net.minecraft): the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(long gameTime, RegistryAccess registries, RecipeManager recipes) {
        super(true, registries, recipes);
        this.gameTime = gameTime;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }
}
