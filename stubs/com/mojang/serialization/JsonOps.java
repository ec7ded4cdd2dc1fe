// Stand-in for DataFixerUpper: DynamicOps over Gson JSON trees.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Booleans come out as 1 or 0 through DynamicOps' createBoolean, where DataFixerUpper's JsonOps
 * writes JSON true or false.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement createByte(byte value) { return new JsonPrimitive(value); }
    public JsonElement createShort(short value) { return new JsonPrimitive(value); }
    public JsonElement createInt(int value) { return new JsonPrimitive(value); }
    public JsonElement createLong(long value) { return new JsonPrimitive(value); }
    public JsonElement createFloat(float value) { return new JsonPrimitive(value); }
    public JsonElement createDouble(double value) { return new JsonPrimitive(value); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((k, v) -> object.add(k.getAsString(), v));
        return object;
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean fails here, where DataFixerUpper reads it as 1 or 0.
        return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<JsonElement> get(JsonElement input, String key) {
        JsonElement value = input instanceof JsonObject o ? o.get(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    /** Whole numbers become ints (longs past the int range), others doubles. */
    public <U> U convertTo(DynamicOps<U> out, JsonElement input) {
        if (input instanceof JsonObject o) {
            Map<U, U> map = new LinkedHashMap<>();
            o.entrySet().forEach(e -> map.put(out.createString(e.getKey()), convertTo(out, e.getValue())));
            return out.createMap(map);
        }
        if (input instanceof JsonArray a) {
            Stream.Builder<U> items = Stream.builder();
            a.forEach(e -> items.add(convertTo(out, e)));
            return out.createList(items.build());
        }
        if (input instanceof JsonPrimitive p && p.isNumber()) {
            double d = p.getAsDouble();
            // Here 3 becomes an int and 0.5 a double, where DataFixerUpper picks the smallest type
            // that holds the value, a byte and a float.
            if (d != Math.rint(d)) return out.createDouble(d);
            long l = p.getAsLong();
            return l == (int) l ? out.createInt((int) l) : out.createLong(l);
        }
        if (input instanceof JsonPrimitive p && p.isBoolean()) return out.createByte((byte) (p.getAsBoolean() ? 1 : 0));
        return out.createString(input.getAsString());
    }
}
