package garnevex.registry;

import garnevex.common.pylon.TilePylon;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TileRegistry
{
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "garnevex");

    public static final RegistryObject<BlockEntityType<TilePylon>> TILE_PYLON = TILES.register("dimensional_pylon",
            () -> BlockEntityType.Builder.m_155273_(TilePylon::new, BlockRegistry.BLOCK_PYLON.get()).m_58966_(null));
}
