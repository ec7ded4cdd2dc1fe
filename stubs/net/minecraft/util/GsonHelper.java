// Stand-in for Minecraft (net.minecraft): typed reads of JSON object members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    private static JsonElement member(JsonObject json, String key, String kind, boolean required) {
        JsonElement e = json.get(key);
        if (e == null) {
            if (required) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + kind);
            return null;
        }
        boolean ok = switch (kind) {
            case "JsonArray" -> e.isJsonArray();
            case "JsonObject" -> e.isJsonObject();
            // A string such as "true" fails here, unlike Minecraft, which reads any JSON primitive
            // as a boolean.
            case "Boolean" -> e instanceof JsonPrimitive p && p.isBoolean();
            case "Int", "Float" -> e instanceof JsonPrimitive p && p.isNumber();
            default -> e instanceof JsonPrimitive;
        };
        // The message prints the element itself, where Minecraft names its JSON type instead.
        if (!ok) throw new JsonSyntaxException("Expected " + key + " to be a " + kind + ", was " + e);
        return e;
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        return member(json, key, "string", true).getAsString();
    }

    /** getAsString with a default */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        JsonElement e = member(json, key, "string", false);
        return e == null ? fallback : e.getAsString();
    }

    /** getAsBoolean with a default */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        JsonElement e = member(json, key, "Boolean", false);
        return e == null ? fallback : e.getAsBoolean();
    }

    /** getAsInt with a default */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        JsonElement e = member(json, key, "Int", false);
        return e == null ? fallback : e.getAsInt();
    }

    /** getAsJsonArray with a default */
    public static JsonArray m_13832_(JsonObject json, String key, JsonArray fallback) {
        JsonElement e = member(json, key, "JsonArray", false);
        return e == null ? fallback : e.getAsJsonArray();
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String key) {
        return member(json, key, "JsonObject", true).getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key) {
        return member(json, key, "JsonArray", true).getAsJsonArray();
    }

    /** getAsFloat with a default */
    public static float m_13820_(JsonObject json, String key, float fallback) {
        JsonElement e = member(json, key, "Float", false);
        return e == null ? fallback : e.getAsFloat();
    }
}
