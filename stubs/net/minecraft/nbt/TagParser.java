// Stand-in for Minecraft (net.minecraft): reads NBT written as text (SNBT), as /give takes it: {key: value, ...}, [a, b],
// "text" or 'text' or bare words, numbers with an optional b, s, L, f or d suffix, true and false.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    /** parseTag: a compound */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        Tag tag = parser.value();
        parser.skip();
        if (!(tag instanceof CompoundTag compound) || parser.at < text.length()) throw parser.error("Expected one compound");
        return compound;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, text, at);
    }

    private void skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
    }

    private boolean take(char c) {
        skip();
        if (at < text.length() && text.charAt(at) == c) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!take(c)) throw error("Expected '" + c + "'");
    }

    private Tag value() throws CommandSyntaxException {
        if (take('{')) {
            CompoundTag tag = new CompoundTag();
            if (take('}')) return tag;
            do {
                String key = word();
                expect(':');
                tag.m_128365_(key, value());
            } while (take(','));
            expect('}');
            return tag;
        }
        // Typed arrays such as [I; 1, 2] are not read here: the semicolon ends in a
        // CommandSyntaxException, while Minecraft's parser gives byte, int or long array tags.
        if (take('[')) {
            List<Tag> items = new ArrayList<>();
            if (!take(']')) {
                do items.add(value()); while (take(','));
                expect(']');
            }
            return NbtOps.f_128958_.createList(items.stream());
        }
        skip();
        boolean quoted = at < text.length() && (text.charAt(at) == '"' || text.charAt(at) == '\'');
        String word = word();
        return quoted ? StringTag.m_129297_(word) : scalar(word);
    }

    /** A quoted string (with \ escapes) or a bare word of letters, digits and _-.+: */
    private String word() throws CommandSyntaxException {
        skip();
        if (at >= text.length()) throw error("Expected a value");
        char quote = text.charAt(at);
        StringBuilder b = new StringBuilder();
        if (quote == '"' || quote == '\'') {
            // Any character after a backslash is kept as is here, whereas Minecraft's parser,
            // through Brigadier's StringReader, accepts only an escaped backslash or quote and
            // fails on any other.
            for (at++; at < text.length() && text.charAt(at) != quote; at++) b.append(text.charAt(at) == '\\' ? text.charAt(++at) : text.charAt(at));
            if (at++ >= text.length()) throw error("Unclosed string");
            return b.toString();
        }
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "_-.+".indexOf(text.charAt(at)) >= 0)) b.append(text.charAt(at++));
        if (b.isEmpty()) throw error("Expected a value");
        return b.toString();
    }

    private static Tag scalar(String word) {
        if (word.equals("true") || word.equals("false")) return NbtOps.f_128958_.createByte((byte) (word.equals("true") ? 1 : 0));
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String number = word.substring(0, word.length() - 1);
            return switch (suffix) {
                case 'b' -> NbtOps.f_128958_.createByte(Byte.parseByte(number));
                case 's' -> NbtOps.f_128958_.createShort(Short.parseShort(number));
                case 'l' -> NbtOps.f_128958_.createLong(Long.parseLong(number));
                case 'f' -> NbtOps.f_128958_.createFloat(Float.parseFloat(number));
                case 'd' -> NbtOps.f_128958_.createDouble(Double.parseDouble(number));
                default -> word.contains(".") ? NbtOps.f_128958_.createDouble(Double.parseDouble(word)) : NbtOps.f_128958_.createInt(Integer.parseInt(word));
            };
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(word);
        }
    }
}
