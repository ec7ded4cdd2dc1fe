// Stand-in for Minecraft (net.minecraft): chat text, literal or translatable.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText, com.mojang.brigadier.Message {
    /** The plain text, translated, with the siblings appended. */
    String getString();

    /** copy: a mutable copy, siblings and style included */
    default MutableComponent m_6881_() {
        return Serializer.fromJson(Serializer.toJson(this));
    }

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_() {
        String text = getString();
        return () -> text;
    }

    /** literal */
    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments (components or plain values) for %s / %1$s */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The JSON form used on the network and in item names. */
    class Serializer {
        public static String toJson(Component component) {
            return tree(component).toString();
        }

        public static MutableComponent fromJson(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        private static JsonElement tree(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject json = new JsonObject();
            if (c.key == null) json.addProperty("text", c.text);
            else {
                json.addProperty("translate", c.key);
                if (c.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : c.args)
                        with.add(arg instanceof Component a ? tree(a) : arg instanceof Number n ? new JsonPrimitive(n) : arg instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(arg)));
                    json.add("with", with);
                }
            }
            c.style.toJson(json);
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(tree(s)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromTree(JsonElement element) {
            // A JSON array, which Minecraft reads as its first element with the others appended,
            // is turned here into plain text by getAsString, which throws unless the array has
            // exactly one element.
            if (!element.isJsonObject()) return m_237113_(element.getAsString());
            JsonObject json = element.getAsJsonObject();
            MutableComponent c;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = with.get(i).isJsonObject() ? fromTree(with.get(i)) : with.get(i).getAsString();
                c = m_237110_(json.get("translate").getAsString(), args);
            } else c = m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            c.m_130948_(Style.fromJson(json));
            if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> c.m_7220_(fromTree(e)));
            return c;
        }
    }
}
