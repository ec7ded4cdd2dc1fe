package garnevex.common.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** The mod's tags; each lists its members in data/<namespace>/tags. */
public class OverdriveTags
{
    public static class Items
    {
        public static final TagKey<Item> INGOT_TRITANIUM = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/tritanium"));
    }
}
