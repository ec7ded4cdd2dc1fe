// Stand-in for Minecraft (net.minecraft): the custom statistics the mod counts.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    /** TALKED_TO_VILLAGER */
    public static final ResourceLocation f_12940_ = new ResourceLocation("talked_to_villager");
}
