// Stand-in for Minecraft (net.minecraft): a text style (colour, formats, font). Kept, but text is printed plain.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Locale;

import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/**
 * Click and hover events and insertion text, which Minecraft's Style also carries, are not kept
 * here.
 */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class), null);

    /** A colour's name, or #RRGGBB. */
    private final String color;
    private final EnumSet<ChatFormatting> formats;
    private final ResourceLocation font;

    private Style(String color, EnumSet<ChatFormatting> formats, ResourceLocation font) {
        this.color = color;
        this.formats = formats;
        this.font = font;
    }

    /** withFont */
    public Style m_131150_(ResourceLocation font) {
        return new Style(color, formats, font);
    }

    /** withColor: an RGB colour */
    public Style m_178520_(int rgb) {
        return new Style(String.format("#%06X", rgb & 0xFFFFFF), formats, font);
    }

    /** applyFormat */
    public Style m_131140_(ChatFormatting format) {
        return apply(format);
    }

    Style apply(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return f_131099_;
        if (format.isColor()) return new Style(format.name().toLowerCase(Locale.ROOT), formats, font);
        EnumSet<ChatFormatting> set = EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set, font);
    }

    void toJson(JsonObject json) {
        if (color != null) json.addProperty("color", color);
        for (ChatFormatting f : formats) json.addProperty(f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase(Locale.ROOT), true);
        if (font != null) json.addProperty("font", font.toString());
    }

    static Style fromJson(JsonObject json) {
        Style style = json.has("color") ? new Style(json.get("color").getAsString(), EnumSet.noneOf(ChatFormatting.class), null) : f_131099_;
        for (ChatFormatting f : ChatFormatting.values()) {
            String key = f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase(Locale.ROOT);
            if (!f.isColor() && json.has(key) && json.get(key).getAsBoolean()) style = style.apply(f);
        }
        return json.has("font") ? style.m_131150_(new ResourceLocation(json.get("font").getAsString())) : style;
    }

    /** withBold */
    public Style m_131136_(Boolean on) {
        return with(ChatFormatting.BOLD, on);
    }

    /** withItalic */
    public Style m_131155_(Boolean on) {
        return with(ChatFormatting.ITALIC, on);
    }

    /** withUnderlined */
    public Style m_131162_(Boolean on) {
        return with(ChatFormatting.UNDERLINE, on);
    }

    /** withStrikethrough */
    public Style m_178522_(Boolean on) {
        return with(ChatFormatting.STRIKETHROUGH, on);
    }

    /** withObfuscated */
    public Style m_178524_(Boolean on) {
        return with(ChatFormatting.OBFUSCATED, on);
    }

    /**
     * False only removes a format here; Minecraft keeps each as true, false or null, so false
     * overrides a parent's true and null inherits it, and a null argument fails here on unboxing.
     */
    private Style with(ChatFormatting format, boolean on) {
        EnumSet<ChatFormatting> set = EnumSet.copyOf(formats);
        if (on) set.add(format);
        else set.remove(format);
        return new Style(color, set, font);
    }
}
