// Stand-in for Minecraft (net.minecraft): the vanilla items the stand-in needs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /** AIR, the item of an empty stack */
    public static final Item f_41852_ = register("air");
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond");

    static {
        // plain vanilla items (quests ask for them and give them)
        for (String id : new String[] {"emerald", "iron_ingot", "gold_ingot", "redstone", "bread", "sugar", "glowstone_dust", "spider_eye"})
            register(id);
    }

    /** Ensures the vanilla items are registered. */
    public static void bootstrap() {}

    private static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), new Item(new Item.Properties()));
    }
}
