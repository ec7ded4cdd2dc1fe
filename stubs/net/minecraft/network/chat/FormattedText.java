// Stand-in for Minecraft (net.minecraft): text with styles, such as a component.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text. */
    String getString();

    /** of: plain text */
    static FormattedText m_130775_(String text) {
        return () -> text;
    }
}
