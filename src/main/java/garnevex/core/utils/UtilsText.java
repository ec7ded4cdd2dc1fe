package garnevex.core.utils;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Translatable texts under the mod's key prefixes. */
public final class UtilsText
{
    private UtilsText() {}

    /** "gui.garnevex." + key. */
    public static MutableComponent gui(String key, Object... args)
    {
        return Component.m_237110_("gui.garnevex." + key, args);
    }

    public static MutableComponent tooltip(String key, Object... args)
    {
        return Component.m_237110_("tooltip.garnevex." + key, args);
    }

    /** "dimension.garnevex." + the dimension's path. */
    public static MutableComponent dimension(String name)
    {
        return Component.m_237115_("dimension.garnevex." + name);
    }

    /** Whether the current language has a name for the dimension. */
    public static boolean dimensionExists(String name)
    {
        // Language.has
        return Language.m_128107_().m_6722_("dimension.garnevex." + name);
    }
}
