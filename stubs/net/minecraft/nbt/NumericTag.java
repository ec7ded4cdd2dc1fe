// Stand-in for Minecraft (net.minecraft): the numeric NBT tags (byte, short, int, long, float, double), by id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One class here covers all six numeric types, told apart by id, whereas Minecraft has a class per
 * type, such as ByteTag or IntTag.
 */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    public Number getAsNumber() {
        return value;
    }

    /** getAsInt */
    public int m_7047_() {
        return value.intValue();
    }

    /** getAsLong */
    public long m_7046_() {
        return value.longValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return value.floatValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return value.doubleValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return value.byteValue();
    }

    /** getAsShort */
    public short m_7053_() {
        return value.shortValue();
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public String toString() {
        return value + switch (id) { case 1 -> "b"; case 2 -> "s"; case 4 -> "L"; case 5 -> "f"; case 6 -> "d"; default -> ""; };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + id;
    }
}
