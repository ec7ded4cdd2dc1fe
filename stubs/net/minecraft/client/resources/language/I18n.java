// Stand-in for Minecraft (net.minecraft): client-side translation with String.format arguments.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class I18n {
    /** get: the translated, formatted text; a missing key gives the key */
    public static String m_118938_(String key, Object... args) {
        String pattern = Language.m_128107_().getOrDefault(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
