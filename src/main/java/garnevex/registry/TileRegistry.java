package garnevex.registry;

import garnevex.common.block.BlockTritaniumCrate;
import garnevex.common.pylon.TilePylon;
import garnevex.common.tile.TileChunkloader;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.common.tile.TileContractMarket;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.common.tile.station.TileAndroidStation;
import garnevex.common.tile.TileStarMap;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TileRegistry
{
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "garnevex");

    public static final RegistryObject<BlockEntityType<TilePylon>> TILE_PYLON = TILES.register("dimensional_pylon",
            () -> BlockEntityType.Builder.m_155273_(TilePylon::new, BlockRegistry.BLOCK_PYLON.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileGravitationalAnomaly>> TILE_GRAVITATIONAL_ANOMALY = TILES.register("gravitational_anomaly",
            () -> BlockEntityType.Builder.m_155273_(TileGravitationalAnomaly::new, BlockRegistry.BLOCK_GRAVITATIONAL_ANOMALY.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileContractMarket>> TILE_CONTRACT_MARKET = TILES.register("contract_market",
            () -> BlockEntityType.Builder.m_155273_(TileContractMarket::new, BlockRegistry.BLOCK_CONTRACT_MARKET.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileGravitationalStabilizer>> TILE_GRAVITATIONAL_STABILIZER = TILES.register("gravitational_stabilizer",
            () -> BlockEntityType.Builder.m_155273_(TileGravitationalStabilizer::new, BlockRegistry.BLOCK_GRAVITATIONAL_STABILIZER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileAndroidStation>> TILE_ANDROID_STATION = TILES.register("android_station",
            () -> BlockEntityType.Builder.m_155273_(TileAndroidStation::new, BlockRegistry.BLOCK_ANDROID_STATION.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileFusionReactorController>> TILE_FUSION_REACTOR_CONTROLLER = TILES.register("fusion_reactor_controller",
            () -> BlockEntityType.Builder.m_155273_(TileFusionReactorController::new, BlockRegistry.BLOCK_FUSION_REACTOR_CONTROLLER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileChunkloader>> TILE_CHUNKLOADER = TILES.register("chunkloader",
            () -> BlockEntityType.Builder.m_155273_(TileChunkloader::new, BlockRegistry.BLOCK_CHUNKLOADER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TileStarMap>> TILE_STAR_MAP = TILES.register("star_map",
            () -> BlockEntityType.Builder.m_155273_(TileStarMap::new, BlockRegistry.BLOCK_STAR_MAP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<BlockTritaniumCrate.TileTritaniumCrate>> TILE_TRITANIUM_CRATE = TILES.register("tritanium_crate",
            () -> BlockEntityType.Builder.m_155273_(BlockTritaniumCrate.TileTritaniumCrate::new, BlockRegistry.BLOCK_TRITANIUM_CRATE.get()).m_58966_(null));
}
