// Stand-in for Minecraft (net.minecraft): the GUI font, 6 px per character, lines 9 px apart.
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** width of a line */
    public int m_92724_(net.minecraft.util.FormattedCharSequence line) {
        return m_92895_(line.text());
    }

    /** split: the text wrapped into lines of at most maxWidth, breaking after spaces where it can; newlines break too */
    public java.util.List<net.minecraft.util.FormattedCharSequence> m_92923_(net.minecraft.network.chat.FormattedText text, int maxWidth) {
        java.util.List<net.minecraft.util.FormattedCharSequence> lines = new java.util.ArrayList<>();
        int perLine = Math.max(1, maxWidth / 6);
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            do {
                int cut = rest.length() <= perLine ? rest.length() : rest.lastIndexOf(' ', perLine) + 1;
                if (cut <= 0) cut = Math.min(perLine, rest.length());
                String line = rest.substring(0, cut);
                lines.add(() -> line);
                rest = rest.substring(cut);
            } while (!rest.isEmpty());
        }
        return lines;
    }

    /** width of a text */
    public int m_92852_(net.minecraft.network.chat.Component text) {
        return m_92895_(text.getString());
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /** drawInBatch, in the world (plain: nothing is drawn, the frame keeps the text); the x after the text */
    public int m_272191_(net.minecraft.util.FormattedCharSequence text, float x, float y, int color, boolean shadow, org.joml.Matrix4f pose,
            net.minecraft.client.renderer.MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        net.minecraft.client.Minecraft.m_91087_().lastFrame.worldText.add(text.text());
        return (int) x + m_92724_(text);
    }
}
