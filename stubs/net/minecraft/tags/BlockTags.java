// Stand-in for Minecraft (net.minecraft): the block tags the mod reads (their members are data files).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** MINEABLE_WITH_AXE */
    public static final TagKey<Block> f_144280_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/axe"));
    /** MINEABLE_WITH_PICKAXE */
    public static final TagKey<Block> f_144282_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/pickaxe"));
    /** MINEABLE_WITH_SHOVEL */
    public static final TagKey<Block> f_144283_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/shovel"));
    /** NEEDS_DIAMOND_TOOL */
    public static final TagKey<Block> f_144284_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_diamond_tool"));
}
