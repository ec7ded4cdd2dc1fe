// Stand-in for Minecraft (net.minecraft): a Netty ByteBuf with the game's encodings (varints, UTF, UUID, ids, stacks, text).
package net.minecraft.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's FriendlyByteBuf extends Netty's ByteBuf and has all its methods; this stub only
 * wraps one and offers just the calls below.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) { source.writeInt(value); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long value) { source.writeLong(value); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeFloat(float value) { source.writeFloat(value); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double value) { source.writeDouble(value); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeBoolean(boolean value) { source.writeBoolean(value); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeByte(int value) { source.writeByte(value); return this; }
    public byte readByte() { return source.readByte(); }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeBlockPos (as BlockPos.asLong) */
    public FriendlyByteBuf m_130064_(net.minecraft.core.BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    /** readBlockPos */
    public net.minecraft.core.BlockPos m_130135_() {
        return net.minecraft.core.BlockPos.m_122022_(readLong());
    }

    /** writeVarInt: 7 bits per byte, low bits first */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    /** writeUtf: byte length as a varint, then UTF-8, at most 32767 characters */
    public FriendlyByteBuf m_130070_(String value) {
        return writeUtf(value, 32767);
    }

    /** readUtf */
    public String m_130277_() {
        return readUtf(32767);
    }

    private FriendlyByteBuf writeUtf(String value, int maxLength) {
        // Minecraft throws Netty's EncoderException here, and DecoderException on the matching
        // read, where this stub throws IllegalArgumentException.
        if (value.length() > maxLength) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    private String readUtf(int maxLength) {
        int length = m_130242_();
        if (length > maxLength * 3 || length < 0) throw new IllegalArgumentException("The received encoded string buffer length is out of bounds: " + length);
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        if (value.length() > maxLength) throw new IllegalArgumentException("The received string is longer than allowed " + maxLength);
        return value;
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeComponent: as JSON */
    public FriendlyByteBuf m_130083_(Component component) {
        return writeUtf(Component.Serializer.toJson(component), 262144);
    }

    /** readComponent */
    public Component m_130238_() {
        return Component.Serializer.fromJson(readUtf(262144));
    }

    /** writeNbt: the compound, or a single 0 byte for null */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) source.writeByte(0);
        else try {
            NbtIo.write(tag, new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        if (source.getByte(source.readerIndex()) == 0) {
            source.skipBytes(1);
            return null;
        }
        try {
            // No size cap applies here, while Minecraft limits a compound read from the network to
            // 2097152 bytes.
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** writeItem: present flag, then the item's numeric id, the count and the tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130130_(BuiltInRegistries.f_257033_.getId(stack.m_41720_()));
            source.writeByte(stack.m_41613_());
            // This stub always sends the stack's tag; Minecraft sends it only for items that can
            // be damaged or that override multiplayer NBT, and sends null otherwise.
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.byId(m_130242_()), source.readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }
}
