/*
 * Gives type-checked reads of compound and list tags: most getters look the entry up once, accept
 * it only if it is of the expected tag kind, and otherwise return the supplied default, an empty
 * tag or an empty Optional, so a missing or wrongly typed entry gives the fallback rather than
 * null. The codec helpers store and read one value under one key with NbtOps and drop failures
 * silently in both directions. Every method is static and keeps no state.
 */
package garnevex.core.compat;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

/**
 * Type-checked {@link CompoundTag}/{@link ListTag} accessors with defaults or
 * {@link Optional} results, plus codec-based store/read helpers.
 */
public final class NbtCompat
{
    private NbtCompat() {}

    public static int getIntOr(CompoundTag tag, String key, int def)
    {
        // Any numeric tag type matches, so a value stored as a byte, short, long or double is
        // converted instead of falling back to def; a missing key or a tag of another kind gives
        // def.
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7047_() : def;
    }

    public static long getLongOr(CompoundTag tag, String key, long def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7046_() : def;
    }

    public static float getFloatOr(CompoundTag tag, String key, float def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7057_() : def;
    }

    public static double getDoubleOr(CompoundTag tag, String key, double def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7061_() : def;
    }

    public static byte getByteOr(CompoundTag tag, String key, byte def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7063_() : def;
    }

    public static short getShortOr(CompoundTag tag, String key, short def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7053_() : def;
    }

    public static boolean getBooleanOr(CompoundTag tag, String key, boolean def)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7063_() != 0 : def;
    }

    // 8 = string tag id
    public static String getStringOr(CompoundTag tag, String key, String def)
    {
        return tag.m_128425_(key, 8) ? tag.m_128461_(key) : def;
    }

    /** A missing key yields a detached empty tag, not null. */
    public static CompoundTag getCompoundOrEmpty(CompoundTag tag, String key)
    {
        return tag.m_128469_(key);
    }

    public static ListTag getListOrEmpty(CompoundTag tag, String key)
    {
        // The fallback list is new and not put into tag, so elements added to it are not stored.
        return tag.m_128423_(key) instanceof ListTag list ? list : new ListTag();
    }

    public static Optional<CompoundTag> getCompound(CompoundTag tag, String key)
    {
        // The returned compound is the very one held by tag, so edits to it change tag itself.
        return tag.m_128423_(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public static Optional<ListTag> getList(CompoundTag tag, String key)
    {
        return tag.m_128423_(key) instanceof ListTag l ? Optional.of(l) : Optional.empty();
    }

    public static Optional<String> getString(CompoundTag tag, String key)
    {
        return tag.m_128425_(key, 8) ? Optional.of(tag.m_128461_(key)) : Optional.empty();
    }

    public static Optional<Integer> getInt(CompoundTag tag, String key)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? Optional.of(n.m_7047_()) : Optional.empty();
    }

    public static Optional<Long> getLong(CompoundTag tag, String key)
    {
        return tag.m_128423_(key) instanceof NumericTag n ? Optional.of(n.m_7046_()) : Optional.empty();
    }

    /** The tag's key set. */
    public static Set<String> keySet(CompoundTag tag)
    {
        return tag.m_128431_();
    }

    /**
     * Positional list-element accessors. These check the index range and the element type
     * first and fall back to the default otherwise.
     */
    public static CompoundTag getCompoundOrEmpty(ListTag list, int i)
    {
        // The range test runs first and short-circuits, so an index of -1 or one past the end
        // returns the fallback instead of throwing; with a two-element list, index 2 gives a new
        // empty compound.
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public static String getStringOr(ListTag list, int i, String def)
    {
        // Compares the element's type id with the string id before reading it as a string, so a
        // numeric element at i gives def.
        return i >= 0 && i < list.size() && list.get(i).m_7060_() == 8 ? list.get(i).m_7916_() : def;
    }

    public static int getIntOr(ListTag list, int i, int def)
    {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.m_7047_() : def;
    }

    public static float getFloatOr(ListTag list, int i, float def)
    {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.m_7057_() : def;
    }

    public static double getDoubleOr(ListTag list, int i, double def)
    {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.m_7061_() : def;
    }

    /** The tag's string value, or empty when the tag is null or not a string tag. */
    public static Optional<String> asString(Tag tag)
    {
        return tag != null && tag.m_7060_() == 8 ? Optional.of(tag.m_7916_()) : Optional.empty();
    }

    /**
     * Write/read a value under {@code key} through a {@link Codec} using {@code NbtOps}.
     */
    public static <T> void store(CompoundTag tag, String key, Codec<T> codec, T value)
    {
        // An encode failure leaves tag unchanged, keeping any earlier value under key, and reports
        // nothing to the caller.
        codec.encodeStart(NbtOps.f_128958_, value).result().ifPresent(t -> tag.m_128365_(key, t));
    }

    public static <T> Optional<T> read(CompoundTag tag, String key, Codec<T> codec)
    {
        Tag t = tag.m_128423_(key);
        // A value the codec cannot parse yields empty, the same as a missing key.
        return t == null ? Optional.empty() : codec.parse(NbtOps.f_128958_, t).result();
    }
}
