package garnevex.registry;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import garnevex.common.item.ItemContract;
import garnevex.common.item.ItemDataPad;
import garnevex.common.item.ItemSpacetimeEqualizer;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.item.ItemTritaniumArmor;
import garnevex.common.item.ItemTritaniumWrench;
import garnevex.common.item.tools.ItemNetworkFlashDrive;
import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.common.starmap.Buildable;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry
{
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "garnevex");

    public static final RegistryObject<Item> BUILDING_BASE = ITEMS.register("building_base", () -> new ItemStarmapBuildable(Buildable.BASE));
    public static final RegistryObject<Item> BUILDING_DEFENSE_PLATFORM = ITEMS.register("building_defense_platform", () -> new ItemStarmapBuildable(Buildable.DEFENSE_PLATFORM));
    public static final RegistryObject<Item> SCOUT_SHIP = ITEMS.register("scout_ship", () -> new ItemStarmapBuildable(Buildable.SCOUT_SHIP));
    public static final RegistryObject<Item> FIGHTER_SHIP = ITEMS.register("fighter_ship", () -> new ItemStarmapBuildable(Buildable.FIGHTER));
    public static final RegistryObject<Item> DESTROYER_SHIP = ITEMS.register("destroyer_ship", () -> new ItemStarmapBuildable(Buildable.DESTROYER));

    public static final RegistryObject<Item> ITEM_DIMENSIONAL_PYLON = ITEMS.register("dimensional_pylon", () -> new BlockItem(BlockRegistry.BLOCK_PYLON.get(), props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_WRENCH = ITEMS.register("tritanium_wrench", ItemTritaniumWrench::new);
    public static final RegistryObject<Item> ITEM_NETWORK_FLASH_DRIVE = ITEMS.register("network_flash_drive", ItemNetworkFlashDrive::new);
    public static final RegistryObject<Item> ITEM_CONTRACT = ITEMS.register("contract", ItemContract::new);
    public static final RegistryObject<Item> ITEM_FUSION_REACTOR_CONTROLLER = ITEMS.register("fusion_reactor_controller", () -> new BlockItem(BlockRegistry.BLOCK_FUSION_REACTOR_CONTROLLER.get(), props()));
    public static final RegistryObject<Item> ITEM_CHUNKLOADER = ITEMS.register("chunkloader", () -> new BlockItem(BlockRegistry.BLOCK_CHUNKLOADER.get(), props()));
    public static final RegistryObject<Item> ITEM_CONTRACT_MARKET = ITEMS.register("contract_market", () -> new BlockItem(BlockRegistry.BLOCK_CONTRACT_MARKET.get(), props()));
    public static final RegistryObject<Item> ITEM_GRAVITATIONAL_STABILIZER = ITEMS.register("gravitational_stabilizer", () -> new BlockItem(BlockRegistry.BLOCK_GRAVITATIONAL_STABILIZER.get(), props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_HELMET = ITEMS.register("tritanium_helmet", () -> new ItemTritaniumArmor(ArmorItem.Type.HELMET, props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_CHESTPLATE = ITEMS.register("tritanium_chestplate", () -> new ItemTritaniumArmor(ArmorItem.Type.CHESTPLATE, props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_LEGGINGS = ITEMS.register("tritanium_leggings", () -> new ItemTritaniumArmor(ArmorItem.Type.LEGGINGS, props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_BOOTS = ITEMS.register("tritanium_boots", () -> new ItemTritaniumArmor(ArmorItem.Type.BOOTS, props()));
    public static final RegistryObject<Item> ITEM_SPACETIME_EQUALIZER = ITEMS.register("spacetime_equalizer", () -> new ItemSpacetimeEqualizer(props()));
    public static final RegistryObject<Item> ITEM_ANDROID_STATION = ITEMS.register("android_station", () -> new BlockItem(BlockRegistry.BLOCK_ANDROID_STATION.get(), props()));
    public static final RegistryObject<Item> ITEM_STAR_MAP = ITEMS.register("star_map", () -> new BlockItem(BlockRegistry.BLOCK_STAR_MAP.get(), props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_CRATE = ITEMS.register("tritanium_crate", () -> new BlockItem(BlockRegistry.BLOCK_TRITANIUM_CRATE.get(), props()));
    public static final Map<ItemBattery.BatteryType, RegistryObject<Item>> ITEM_BATTERIES = new EnumMap<>(Map.of(
            ItemBattery.BatteryType.REGULAR, ITEMS.register("battery", () -> new ItemBattery(ItemBattery.BatteryType.REGULAR)),
            ItemBattery.BatteryType.HIGHCAPACITY, ITEMS.register("high_capacity_battery", () -> new ItemBattery(ItemBattery.BatteryType.HIGHCAPACITY)),
            ItemBattery.BatteryType.CREATIVE, ITEMS.register("creative_battery", () -> new ItemBattery(ItemBattery.BatteryType.CREATIVE))));
    public static final RegistryObject<Item> ITEM_DATA_PAD = ITEMS.register("data_pad", () -> new ItemDataPad(props().m_41487_(1)));

    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_HEAD = ITEMS.register("rogue_android_head", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_ARMS = ITEMS.register("rogue_android_arms", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_LEGS = ITEMS.register("rogue_android_legs", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_CHEST = ITEMS.register("rogue_android_chest", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_TRITANIUM_SPINE = ITEMS.register("tritanium_spine", () -> new Item(props().m_41487_(1)));

    // what the mad scientist sells
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_RED = ITEMS.register("android_pill_red", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_BLUE = ITEMS.register("android_pill_blue", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_YELLOW = ITEMS.register("android_pill_yellow", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_H_COMPENSATOR = ITEMS.register("h_compensator", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_DILITHIUM_CRYSTAL = ITEMS.register("dilithium_crystal", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_EARL_GRAY_TEA = ITEMS.register("earl_gray_tea", () -> new Item(props()));
    public static final Map<String, RegistryObject<Item>> ITEM_WEAPON_MODULE_BARRELS = new LinkedHashMap<>();

    static
    {
        for (String barrel : new String[]{"damage", "fire", "explosion", "heal", "doomsday", "block"})
        {
            ITEM_WEAPON_MODULE_BARRELS.put(barrel, ITEMS.register("weapon_module_barrel_" + barrel, () -> new Item(props().m_41487_(1))));
        }
    }

    /** Fresh item properties for the mod's items. */
    public static Item.Properties props()
    {
        return new Item.Properties();
    }
}
