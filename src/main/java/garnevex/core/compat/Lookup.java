package garnevex.core.compat;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Supplies a {@code HolderLookup.Provider} for NBT serialization without needing a level
 * argument; the server is resolved from {@link ServerLifecycleHooks}.
 */
public final class Lookup
{
    private Lookup() {}

    /**
     * The registry lookup of the running server, or one built from the built-in registries
     * when no server is running.
     */
    public static HolderLookup.Provider registries()
    {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no server running, lookups see only built-in registry contents.
        return server != null ? server.m_206579_() : RegistryAccess.m_206165_(BuiltInRegistries.f_257047_);
    }
}
