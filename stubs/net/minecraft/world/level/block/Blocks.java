// Stand-in for Minecraft (net.minecraft): the vanilla blocks the stand-in needs (each but air with its block item).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = BuiltInRegistries.f_256975_.register(new ResourceLocation("air"), new Block(BlockBehaviour.Properties.m_284310_()));

    /** BEDROCK, BARRIER, END_PORTAL_FRAME: blocks a player cannot break */
    public static final Block f_50752_ = register("bedrock", BlockBehaviour.Properties.m_284310_().m_60913_(-1, 3600000));
    public static final Block f_50375_ = register("barrier", BlockBehaviour.Properties.m_284310_().m_60913_(-1, 3600000));
    public static final Block f_50135_ = register("end_portal_frame", BlockBehaviour.Properties.m_284310_().m_60913_(-1, 3600000));

    /** IRON_BLOCK */
    public static final Block f_50075_ = register("iron_block", BlockBehaviour.Properties.m_284310_().m_60913_(5, 6).m_60918_(SoundType.f_56743_));

    /** Registers the vanilla blocks and their items. */
    public static void bootstrap() {
        register("stone", BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6));
        register("dirt", BlockBehaviour.Properties.m_284310_().m_60913_(0.5f, 0.5f));
    }

    private static Block register(String id, BlockBehaviour.Properties properties) {
        Block block = BuiltInRegistries.f_256975_.register(new ResourceLocation(id), new Block(properties));
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), new BlockItem(block, new Item.Properties()));
        return block;
    }
}
