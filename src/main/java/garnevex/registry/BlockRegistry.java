package garnevex.registry;

import garnevex.common.pylon.BlockPylon;
import garnevex.core.block.OverdriveBlockProperties;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry
{
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "garnevex");

    public static final RegistryObject<Block> BLOCK_PYLON = BLOCKS.register("dimensional_pylon",
            () -> new BlockPylon(OverdriveBlockProperties.from(props().m_60913_(3.5F, 6.0F))));

    /** Fresh block properties for the mod's blocks. */
    public static BlockBehaviour.Properties props()
    {
        return BlockBehaviour.Properties.m_284310_();
    }
}
