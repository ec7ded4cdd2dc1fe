// Stand-in for Minecraft (net.minecraft): the stacks one recipe slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient {
    private final ItemStack[] items;

    public Ingredient(ItemStack... items) {
        this.items = items;
    }

    /** of: any of the items */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    /** of: any item of the tag */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        java.util.List<ItemStack> items = new java.util.ArrayList<>();
        for (Item item : BuiltInRegistries.f_257033_) if (tag.contains(BuiltInRegistries.f_257033_.m_7981_(item))) items.add(new ItemStack(item));
        return new Ingredient(items.toArray(ItemStack[]::new));
    }

    /** Whether the stack is one of the items. */
    public boolean test(ItemStack stack) {
        return java.util.Arrays.stream(items).anyMatch(item -> item.m_41720_() == stack.m_41720_());
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }
}
