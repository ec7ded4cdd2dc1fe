// Stand-in for Minecraft (net.minecraft): a fluid's block (the stand-in registers none).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
