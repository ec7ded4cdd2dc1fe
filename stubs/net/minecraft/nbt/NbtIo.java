// Stand-in for Minecraft (net.minecraft): binary NBT, plain or gzip-compressed, as a root compound named "".
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    /** readCompressed */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return read(in);
        }
    }

    /** writeCompressed */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            write(tag, out);
        }
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(10, in, 0);
    }

    private static Tag readPayload(int id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case 1: return new NumericTag(1, in.readByte());
            case 2: return new NumericTag(2, in.readShort());
            case 3: return new NumericTag(3, in.readInt());
            case 4: return new NumericTag(4, in.readLong());
            case 5: return new NumericTag(5, in.readFloat());
            case 6: return new NumericTag(6, in.readDouble());
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte type = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(type, in, depth + 1));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte type; (type = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    tag.tags.put(key, readPayload(type, in, depth + 1));
                }
                return tag;
            }
            // Byte, int and long array tags (ids 7, 11 and 12) end in this IOException in this
            // stub, unlike Minecraft, which reads them.
            default: throw new IOException("Unsupported NBT tag type " + id);
        }
    }
}
