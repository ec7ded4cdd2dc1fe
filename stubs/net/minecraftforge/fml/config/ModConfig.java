// Stand-in for Forge: a registered config spec and its file in the game folder's config/.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
    public static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    /** COMMON and CLIENT load with the mods, SERVER when a server starts. */
    public static void setLoaded(Type type, boolean loaded) {
        for (ModConfig config : CONFIGS) if (config.type == type) config.spec.setLoaded(loaded);
    }

    /** Reads the COMMON and CLIENT files from configDir, writing a missing one and correcting an invalid one. */
    public static void loadFiles(Path configDir) {
        for (ModConfig config : CONFIGS) {
            if (config.type == Type.SERVER) continue;
            try {
                config.spec.load(configDir.resolve(config.fileName));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not load config " + config.fileName, e);
            }
        }
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
