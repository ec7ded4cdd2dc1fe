// Stand-in for Minecraft (net.minecraft): an NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** getId: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound */
    byte m_7060_();

    /** getAsString: the text of a string tag, SNBT for the others */
    default String m_7916_() {
        return toString();
    }

    /** copy */
    Tag m_6426_();

    /** Writes the payload (without id or name). */
    void write(DataOutput out) throws IOException;
}
