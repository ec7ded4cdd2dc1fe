// Stand-in for Minecraft (net.minecraft): a stack of items with a count and an optional NBT tag.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public final class ItemStack implements ICapabilityProvider {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    /** CODEC: {id: "ns:path", Count: int, tag: {...} (optional)} */
    public static final Codec<ItemStack> f_41582_ = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString()));
            map.put(ops.createString("Count"), ops.createInt(stack.m_41613_()));
            if (stack.tag != null) map.put(ops.createString("tag"), NbtOps.f_128958_.convertTo(ops, stack.tag));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> {
                Item item;
                try {
                    item = BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation(id)).orElse(null);
                } catch (IllegalArgumentException e) {
                    return DataResult.error(e::getMessage);
                }
                if (item == null) return DataResult.error(() -> "Unknown item id: " + id);
                return ops.get(input, "Count").flatMap(ops::getNumberValue).flatMap(count -> {
                    ItemStack stack = new ItemStack(item, count.intValue());
                    DataResult<T> tag = ops.get(input, "tag");
                    if (tag.result().isEmpty()) return DataResult.success(stack);
                    if (!(ops.convertTo(NbtOps.f_128958_, tag.result().get()) instanceof CompoundTag compound))
                        return DataResult.error(() -> "Item tag is not a compound: " + tag);
                    stack.tag = compound;
                    return DataResult.success(stack);
                });
            });
        }
    };

    private final Item item;
    private int count;
    private CompoundTag tag;
    /** Forge: the capabilities the item gives this stack (Item.initCapabilities), made on first use. */
    private ICapabilityProvider capabilities;
    private boolean capabilitiesMade;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: reads a stack written by save; an unknown or invalid item gives the empty stack */
    public static ItemStack m_41712_(CompoundTag saved) {
        try {
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(saved.m_128461_("id")));
            ItemStack stack = new ItemStack(item, saved.m_128423_("Count") instanceof NumericTag n ? n.m_7063_() : 0);
            if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
            return stack.m_41619_() ? f_41583_ : stack;
        } catch (IllegalArgumentException e) {
            return f_41583_;
        }
    }

    /** save: writes id, Count (a byte) and tag into the given compound, and returns it */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** getItem: air for an empty stack */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().maxStackSize;
    }

    /** split: takes up to amount off this stack into a new one */
    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack taken = m_41777_();
        taken.m_41764_(n);
        m_41774_(n);
        return taken;
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    /** matches: same item, count and tag */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** Forge: a capability of the stack, from the provider its item made for it */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (m_41619_()) return LazyOptional.empty();
        if (!capabilitiesMade) {
            capabilitiesMade = true;
            capabilities = item.initCapabilities(this, null);
        }
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
    }

    /** hurtAndBreak: takes damage (kept as the tag's "Damage"); at the item's durability it breaks, onBroken hears it and
     * the stack empties. An item without durability takes none. */
    public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBroken) {
        if (m_41619_() || item.maxDamage <= 0) return;
        int damage = (int) m_41784_().m_128454_("Damage") + amount;
        m_41784_().m_128405_("Damage", damage);
        if (damage >= item.maxDamage) {
            onBroken.accept(entity);
            m_41774_(1);
        }
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** getTag: null when the stack has none */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** hasCustomHoverName: display.Name is set */
    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
    }

    /** is(tag) */
    public boolean m_204117_(TagKey<Item> tag) {
        return !m_41619_() && tag.contains(BuiltInRegistries.f_257033_.m_7981_(m_41720_()));
    }

    /** getTooltipLines: the hover name, then what the item adds */
    public java.util.List<Component> m_41651_(net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
        java.util.List<Component> lines = new java.util.ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** getHoverName: the custom name, else the item's name */
    public Component m_41786_() {
        if (m_41788_()) {
            try {
                return Component.Serializer.fromJson(tag.m_128469_("display").m_128461_("Name"));
            } catch (RuntimeException e) {
                // an unreadable name falls back to the item's name
            }
        }
        return m_41720_().m_7626_(this);
    }

    /** setHoverName (stored as JSON in display.Name) */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        tag.m_128365_("display", display);
        if (name != null) display.m_128359_("Name", Component.Serializer.toJson(name));
        else display.m_128473_("Name");
        return this;
    }

    /** resetHoverName */
    public void m_41787_() {
        if (tag == null) return;
        CompoundTag display = tag.m_128469_("display");
        display.m_128473_("Name");
        if (display.m_128456_()) tag.m_128473_("display");
        if (tag.m_128456_()) tag = null;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
