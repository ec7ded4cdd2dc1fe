// Stand-in for Minecraft (net.minecraft): one state of a block. Each combination of property values is one shared object.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    /** All states of the block, by their values. */
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> states) {
        this.block = block;
        this.values = values;
        this.states = states;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** getDestroySpeed: the block's destroy time, -1 when unbreakable */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.destroyTime();
    }

    /** canBeReplaced: only air is replaceable in the stand-in */
    public boolean m_247087_() {
        return m_60795_();
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        @SuppressWarnings("unchecked") T value = (T) values.get(property);
        return value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        BlockState state = states.get(changed);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return state;
    }

    /** getSoundType */
    public SoundType m_60827_() {
        return block.soundType();
    }

    /** Forge: rotate in the world; unchanged (the same object) for a block that does not rotate */
    public BlockState rotate(Level level, BlockPos pos, Rotation rotation) {
        return block.m_6843_(this, rotation);
    }

    /** As the game saves a state: {Name: block id, Properties: {name: value}} */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), properties = new CompoundTag();
        tag.m_128359_("Name", BuiltInRegistries.f_256975_.m_7981_(block).toString());
        values.forEach((p, v) -> properties.m_128359_(p.m_61708_(), name(v)));
        if (!properties.m_128456_()) tag.m_128365_("Properties", properties);
        return tag;
    }

    /** Reads a saved state; unknown property values keep the default's, an unknown block gives air. */
    public static BlockState load(CompoundTag tag) {
        BlockState state = BuiltInRegistries.f_256975_.m_6612_(new ResourceLocation(tag.m_128461_("Name"))).orElse(Blocks.f_50016_).m_49966_();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(state.values);
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> p : state.values.keySet())
            for (Comparable<?> v : p.m_6908_()) if (name(v).equals(properties.m_128461_(p.m_61708_()))) values.put(p, v);
        return state.states.get(values);
    }

    private static String name(Comparable<?> value) {
        return value instanceof StringRepresentable s ? s.m_7912_() : String.valueOf(value);
    }

    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block));
        if (values.isEmpty()) return id;
        return id + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + name(e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    /** is: whether this is a state of the block */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** getCollisionShape: air has none, every other block is a full cube */
    public net.minecraft.world.phys.shapes.VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60795_() ? net.minecraft.world.phys.shapes.Shapes.m_83040_() : net.minecraft.world.phys.shapes.Shapes.m_83144_();
    }

    /** getProperties */
    public java.util.Collection<Property<?>> m_61147_() {
        return values.keySet();
    }
}
