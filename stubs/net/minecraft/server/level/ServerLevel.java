// Stand-in for Minecraft (net.minecraft): a level on the server.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;

    public ServerLevel(MinecraftServer server, long seed, long gameTime, RegistryAccess registries, RecipeManager recipes) {
        super(false, registries, recipes, null);
        this.server = server;
        this.seed = seed;
        this.gameTime = gameTime;
    }

    /** getSeed */
    public long m_7328_() {
        return seed;
    }

    /** getLevel */
    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** sendParticles: particles are drawn nowhere; returns how many were sent */
    public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
