// Stand-in for Minecraft (net.minecraft): the en_us translations, read from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
    /**
     * Minecraft starts with its own en_us table loaded; here the table is empty until load runs,
     * so every key comes back unchanged.
     */
    private static Language instance = new Language(Map.of());
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    /** getInstance */
    public static Language m_128107_() {
        return instance;
    }

    /** has */
    public boolean m_6722_(String key) {
        return table.containsKey(key);
    }

    /** A missing key gives the key itself. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    /** Loads the translations of "minecraft" and of the given namespaces (the loaded mods). */
    public static void load(Collection<String> namespaces) {
        Map<String, String> table = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Set<String> all = new LinkedHashSet<>(List.of("minecraft"));
            all.addAll(namespaces);
            for (String ns : all)
                for (URL url : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json")))
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                            table.put(e.getKey(), e.getValue().getAsString());
                    }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        instance = new Language(table);
    }

    /** getVisualOrder */
    public net.minecraft.util.FormattedCharSequence m_5536_(net.minecraft.network.chat.FormattedText text) {
        String string = text.getString();
        // Styles of the text are dropped and only its plain string is kept, unlike Minecraft.
        return () -> string;
    }
}
