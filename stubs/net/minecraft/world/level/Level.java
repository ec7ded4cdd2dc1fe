// Stand-in for Minecraft (net.minecraft): a world, with its game time.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;

public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final RegistryAccess registryAccess;
    private final RecipeManager recipes;
    protected long gameTime;

    protected Level(boolean clientSide, RegistryAccess registryAccess, RecipeManager recipes) {
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
        this.recipes = recipes;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getServer: null on the client */
    public abstract MinecraftServer m_7654_();

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return recipes;
    }

    /** Advances the game time by one tick. */
    public void tick() {
        gameTime++;
    }
}
