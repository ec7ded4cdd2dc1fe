// Stand-in for Minecraft (net.minecraft): a compound NBT tag, named child tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put: returns the tag it replaced */
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, new NumericTag(1, value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(3, value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag(4, value));
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(5, value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, new NumericTag(6, value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** putBoolean: stored as a byte 0 or 1 */
    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    /** get: the child tag, or null */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type id); 99 matches any numeric type */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof NumericTag);
    }

    /** getString: "" when missing or not a string */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getLong: 0 when missing or not a number */
    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0;
    }

    /** merge: copies the other's children in; compounds under the same key merge in turn */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }

    /** getCompound: the child compound, or a new empty one (not attached) */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129297_(k).toString()).append(':').append(v));
        return b.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    /** CODEC: a compound, in any format the codec is given */
    public static final com.mojang.serialization.Codec<CompoundTag> f_128325_ = new com.mojang.serialization.Codec<>() {
        public <T> com.mojang.serialization.DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, CompoundTag input) {
            return com.mojang.serialization.DataResult.success(NbtOps.f_128958_.convertTo(ops, input));
        }

        public <T> com.mojang.serialization.DataResult<CompoundTag> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            Tag tag = ops.convertTo(NbtOps.f_128958_, input);
            return tag instanceof CompoundTag c ? com.mojang.serialization.DataResult.success(c)
                    : com.mojang.serialization.DataResult.error(() -> "Not a compound tag: " + tag);
        }
    };
}
