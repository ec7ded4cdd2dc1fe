// Stand-in for Minecraft (net.minecraft): the vanilla items the stand-in needs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /** AIR, the item of an empty stack */
    public static final Item f_41852_ = register("air");
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond");
    /** EMERALD */
    public static final Item f_42616_ = register("emerald");
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot");

    static {
        // plain vanilla items (quests ask for them and give them)
        for (String id : new String[] {"gold_ingot", "redstone", "bread", "sugar", "glowstone_dust", "spider_eye"})
            register(id);
    }

    /** Ensures the vanilla items are registered. */
    public static void bootstrap() {}

    private static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), new Item(new Item.Properties()));
    }
}
