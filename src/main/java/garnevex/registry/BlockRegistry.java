package garnevex.registry;

import garnevex.common.block.BlockGravitationalAnomaly;
import garnevex.common.block.BlockGravitationalStabilizer;
import garnevex.common.block.BlockMachine;
import garnevex.common.block.BlockTritaniumCrate;
import garnevex.common.block.type.TypeMachine;
import garnevex.common.pylon.BlockPylon;
import garnevex.common.tile.TileChunkloader;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.common.tile.TileContractMarket;
import garnevex.common.tile.station.TileAndroidStation;
import garnevex.common.tile.TileStarMap;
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
    public static final RegistryObject<Block> BLOCK_GRAVITATIONAL_ANOMALY = BLOCKS.register("gravitational_anomaly", BlockGravitationalAnomaly::new);
    public static final RegistryObject<Block> BLOCK_CONTRACT_MARKET = BLOCKS.register("contract_market",
            () -> new BlockMachine<>(TileContractMarket::new, TypeMachine.CONTRACT_MARKET, TileRegistry.TILE_CONTRACT_MARKET));
    public static final RegistryObject<Block> BLOCK_GRAVITATIONAL_STABILIZER = BLOCKS.register("gravitational_stabilizer", BlockGravitationalStabilizer::new);
    public static final RegistryObject<Block> BLOCK_ANDROID_STATION = BLOCKS.register("android_station",
            () -> new BlockMachine<>(TileAndroidStation::new, TypeMachine.ANDROID_STATION, TileRegistry.TILE_ANDROID_STATION));
    public static final RegistryObject<Block> BLOCK_FUSION_REACTOR_CONTROLLER = BLOCKS.register("fusion_reactor_controller",
            () -> new BlockMachine<>(TileFusionReactorController::new, TypeMachine.FUSION_REACTOR_CONTROLLER, TileRegistry.TILE_FUSION_REACTOR_CONTROLLER));
    public static final RegistryObject<Block> BLOCK_CHUNKLOADER = BLOCKS.register("chunkloader",
            () -> new BlockMachine<>(TileChunkloader::new, TypeMachine.CHUNKLOADER, TileRegistry.TILE_CHUNKLOADER));
    public static final RegistryObject<Block> BLOCK_STAR_MAP = BLOCKS.register("star_map",
            () -> new BlockMachine<>(TileStarMap::new, TypeMachine.STAR_MAP, TileRegistry.TILE_STAR_MAP));
    public static final RegistryObject<Block> BLOCK_TRITANIUM_CRATE = BLOCKS.register("tritanium_crate", BlockTritaniumCrate::new);

    /** Fresh block properties for the mod's blocks. */
    public static BlockBehaviour.Properties props()
    {
        return BlockBehaviour.Properties.m_284310_();
    }
}
