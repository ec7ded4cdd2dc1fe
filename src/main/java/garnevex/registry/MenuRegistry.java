package garnevex.registry;

import garnevex.common.inventory.InventoryAndroidStation;
import garnevex.common.inventory.InventoryChunkloader;
import garnevex.common.inventory.InventoryFusionReactorController;
import garnevex.common.inventory.InventoryContractMarket;
import garnevex.common.inventory.InventoryGravitationalStabilizer;
import garnevex.common.inventory.InventoryStarMap;
import garnevex.common.pylon.InventoryPylon;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuRegistry
{
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "garnevex");

    public static final RegistryObject<MenuType<InventoryPylon>> MENU_PYLON = MENUS.register("dimensional_pylon",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryPylon(id, inventory)));
    public static final RegistryObject<MenuType<InventoryFusionReactorController>> MENU_FUSION_REACTOR_CONTROLLER = MENUS.register("fusion_reactor_controller",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryFusionReactorController(id, inventory)));
    public static final RegistryObject<MenuType<InventoryChunkloader>> MENU_CHUNKLOADER = MENUS.register("chunkloader",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryChunkloader(id, inventory)));
    public static final RegistryObject<MenuType<InventoryContractMarket>> MENU_CONTRACT_MARKET = MENUS.register("contract_market",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryContractMarket(id, inventory)));
    public static final RegistryObject<MenuType<InventoryGravitationalStabilizer>> MENU_GRAVITATIONAL_STABILIZER = MENUS.register("gravitational_stabilizer",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryGravitationalStabilizer(id, inventory)));
    public static final RegistryObject<MenuType<InventoryAndroidStation>> MENU_ANDROID_STATION = MENUS.register("android_station",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryAndroidStation(id, inventory)));
    public static final RegistryObject<MenuType<InventoryStarMap>> MENU_STAR_MAP = MENUS.register("star_map",
            () -> IForgeMenuType.create((id, inventory, data) -> new InventoryStarMap(id, inventory)));
}
