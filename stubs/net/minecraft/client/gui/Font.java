// Stand-in for Minecraft (net.minecraft): the GUI font, 6 px per character, lines 9 px apart.
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** width of a text */
    public int m_92852_(net.minecraft.network.chat.Component text) {
        return m_92895_(text.getString());
    }
}
