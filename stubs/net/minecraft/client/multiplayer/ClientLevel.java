// Stand-in for Minecraft (net.minecraft): the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** shared: the server's level, whose blocks and entities the client shows */
    public ClientLevel(long gameTime, RegistryAccess registries, RecipeManager recipes, Level shared) {
        super(true, registries, recipes, shared);
        this.gameTime = gameTime;
    }

    /** addParticle: the client's particle engine makes it */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().f_91061_.createParticle(options, this, x, y, z, dx, dy, dz);
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** players: the players this client shows (here its own) */
    public java.util.List<net.minecraft.client.player.AbstractClientPlayer> m_6907_() {
        net.minecraft.client.player.LocalPlayer own = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        return own == null ? java.util.List.of() : java.util.List.of(own);
    }
}
