package garnevex.core.utils;

import java.util.function.Consumer;

import garnevex.core.compat.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Reads and writes the root tag of item stacks, and positions and dimensions as tags. */
public final class UtilsNbt
{
    private UtilsNbt() {}

    public static boolean hasTag(ItemStack stack)
    {
        return stack.m_41783_() != null;
    }

    /** The stack's own tag, or a new empty one (not attached) when it has none. */
    public static CompoundTag readTag(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? new CompoundTag() : tag;
    }

    public static void setTag(ItemStack stack, CompoundTag tag)
    {
        stack.m_41751_(tag);
    }

    /** Edits the stack's tag in place, creating it first when missing. */
    public static void writeTag(ItemStack stack, Consumer<CompoundTag> writer)
    {
        writer.accept(stack.m_41784_());
    }

    public static CompoundTag writeBlockPos(BlockPos pos)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        return tag;
    }

    public static BlockPos readBlockPos(CompoundTag tag)
    {
        return new BlockPos(NbtCompat.getIntOr(tag, "x", 0), NbtCompat.getIntOr(tag, "y", 0), NbtCompat.getIntOr(tag, "z", 0));
    }

    public static CompoundTag writeDimensionToTag(ResourceKey<Level> dimension)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", dimension.m_135782_().toString());
        return tag;
    }

    /** A missing id reads as the overworld. */
    public static ResourceKey<Level> readDimensionFromTag(CompoundTag tag)
    {
        // ResourceKey.create(Registries.DIMENSION, id)
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(NbtCompat.getStringOr(tag, "id", "minecraft:overworld")));
    }
}
