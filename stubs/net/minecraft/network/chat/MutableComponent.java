// Stand-in for Minecraft (net.minecraft): a component with its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Builds its string from the literal text, or from the current language's text for the key with
 * only %s, %n$s and %% filled in, then appends each sibling's string; any other % sequence stays
 * as written.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    final String text;
    final String key;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.apply(format);
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(java.util.function.UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : format(Language.m_128107_().getOrDefault(key)));
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }

    /** Fills %s and %n$s with the arguments; %% is a percent sign. */
    private String format(String pattern) {
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder b = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = m.group();
            if (m.group(2).equals("%")) replacement = "%";
            else if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(b, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(b).toString();
    }

    /** Equal when text, arguments, style and siblings are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && toString().equals(c.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return Serializer.toJson(this);
    }

    /** append */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }
}
