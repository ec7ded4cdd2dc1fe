// Stand-in for Minecraft (net.minecraft): the client's languages (en_us only).
package net.minecraft.client.resources.language;

public class LanguageManager {
    /** getSelected: the language code */
    public String m_264236_() {
        return "en_us";
    }
}
