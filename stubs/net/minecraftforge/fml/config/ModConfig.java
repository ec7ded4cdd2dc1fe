// Stand-in for Forge: a registered config spec. Nothing is written to disk; values live in memory.
package net.minecraftforge.fml.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
    public static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    /** COMMON and CLIENT load with the mods, SERVER when a server starts. */
    public static void setLoaded(Type type, boolean loaded) {
        for (ModConfig config : CONFIGS) if (config.type == type) config.spec.setLoaded(loaded);
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
