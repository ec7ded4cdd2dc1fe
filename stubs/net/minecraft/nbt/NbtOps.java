// Stand-in for Minecraft (net.minecraft): DynamicOps over NBT tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    public Tag createByte(byte value) { return new NumericTag(1, value); }
    public Tag createShort(short value) { return new NumericTag(2, value); }
    public Tag createInt(int value) { return new NumericTag(3, value); }
    public Tag createLong(long value) { return new NumericTag(4, value); }
    public Tag createFloat(float value) { return new NumericTag(5, value); }
    public Tag createDouble(double value) { return new NumericTag(6, value); }
    public Tag createString(String value) { return StringTag.m_129297_(value); }

    /**
     * This stub always builds a ListTag, even when every element is a byte, int or long tag, where
     * Minecraft's NbtOps makes a byte, int or long array tag instead.
     */
    public Tag createList(Stream<Tag> input) {
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> tag.m_128365_(k.m_7916_(), v));
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Tag> get(Tag input, String key) {
        Tag value = input instanceof CompoundTag c ? c.m_128423_(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    public <U> U convertTo(DynamicOps<U> out, Tag input) {
        if (input instanceof NumericTag n) {
            Number v = n.getAsNumber();
            return switch (n.m_7060_()) {
                case 1 -> out.createByte(v.byteValue());
                case 2 -> out.createShort(v.shortValue());
                case 3 -> out.createInt(v.intValue());
                case 4 -> out.createLong(v.longValue());
                case 5 -> out.createFloat(v.floatValue());
                default -> out.createDouble(v.doubleValue());
            };
        }
        if (input instanceof ListTag l) return out.createList(l.stream().map(t -> convertTo(out, t)));
        if (input instanceof CompoundTag c) {
            Map<U, U> map = new LinkedHashMap<>();
            c.tags.forEach((k, v) -> map.put(out.createString(k), convertTo(out, v)));
            return out.createMap(map);
        }
        return out.createString(input.m_7916_());
    }
}
