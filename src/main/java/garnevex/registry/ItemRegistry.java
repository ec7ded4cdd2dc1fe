/*
 * Registers the mod's items in one deferred register: star-map buildables, block items, armor,
 * batteries, crafting parts, energy weapons and weapon modules. Suppliers run during the item
 * registry event, after Forge has registered blocks, so the get() calls on BlockRegistry entries
 * find their values. Field initializers and the static block run in source order when the class
 * loads, and registrations are queued in that order. The barrel and colour helpers also record
 * entries in maps keyed by short name; holo sights are registered without being stored.
 */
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
import garnevex.common.item.tools.electric.ItemEnergyPack;
import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.common.item.tools.electric.ItemOmniTool;
import garnevex.common.item.tools.electric.ItemPhaser;
import garnevex.common.item.tools.electric.ItemPlasmaShotgun;
import garnevex.common.item.tools.electric.WeaponStats;
import garnevex.common.item.weapon.ItemWeaponModule;
import garnevex.common.item.weapon.WeaponModuleEffect;
import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.starmap.Buildable;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry
{
    /**
     * ITEMS is declared first because every initializer below it calls ITEMS.register while the
     * class is initializing, including the static block's helpers.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "garnevex");

    public static final RegistryObject<Item> BUILDING_BASE = ITEMS.register("building_base", () -> new ItemStarmapBuildable(Buildable.BASE));
    public static final RegistryObject<Item> BUILDING_DEFENSE_PLATFORM = ITEMS.register("building_defense_platform", () -> new ItemStarmapBuildable(Buildable.DEFENSE_PLATFORM));
    public static final RegistryObject<Item> BUILDING_RESIDENTIAL = ITEMS.register("building_residential", () -> new ItemStarmapBuildable(Buildable.RESIDENTIAL));
    public static final RegistryObject<Item> BUILDING_POWER_GENERATOR = ITEMS.register("building_power_generator", () -> new ItemStarmapBuildable(Buildable.POWER_GENERATOR));
    public static final RegistryObject<Item> BUILDING_MATTER_EXTRACTOR = ITEMS.register("building_matter_extractor", () -> new ItemStarmapBuildable(Buildable.MATTER_EXTRACTOR));
    public static final RegistryObject<Item> BUILDING_SHIP_HANGAR = ITEMS.register("building_ship_hangar", () -> new ItemStarmapBuildable(Buildable.SHIP_HANGAR));
    public static final RegistryObject<Item> BUILDING_SHIP_FACTORY = ITEMS.register("building_ship_factory", () -> new ItemStarmapBuildable(Buildable.SHIP_FACTORY));
    public static final RegistryObject<Item> SCOUT_SHIP = ITEMS.register("scout_ship", () -> new ItemStarmapBuildable(Buildable.SCOUT_SHIP));
    public static final RegistryObject<Item> COLONIZER_SHIP = ITEMS.register("colonizer_ship", () -> new ItemStarmapBuildable(Buildable.COLONIZER_SHIP));
    public static final RegistryObject<Item> FIGHTER_SHIP = ITEMS.register("fighter_ship", () -> new ItemStarmapBuildable(Buildable.FIGHTER));
    public static final RegistryObject<Item> DESTROYER_SHIP = ITEMS.register("destroyer_ship", () -> new ItemStarmapBuildable(Buildable.DESTROYER));

    /**
     * A BlockItem supplier calls get() on its block, which works only after blocks are registered,
     * so that call must stay inside the lambda and not run at class load.
     */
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
    public static final RegistryObject<Item> ITEM_ANDROID_SPAWNER = ITEMS.register("android_spawner", () -> new BlockItem(BlockRegistry.BLOCK_ANDROID_SPAWNER.get(), props()));
    public static final RegistryObject<Item> ITEM_ANDROID_STATION = ITEMS.register("android_station", () -> new BlockItem(BlockRegistry.BLOCK_ANDROID_STATION.get(), props()));
    public static final RegistryObject<Item> ITEM_STAR_MAP = ITEMS.register("star_map", () -> new BlockItem(BlockRegistry.BLOCK_STAR_MAP.get(), props()));
    public static final RegistryObject<Item> ITEM_TRITANIUM_CRATE = ITEMS.register("tritanium_crate", () -> new BlockItem(BlockRegistry.BLOCK_TRITANIUM_CRATE.get(), props()));
    /**
     * Map.of throws on a repeated key and has no fixed iteration order, so the EnumMap copy makes
     * iteration follow BatteryType declaration order. The three register calls run left to right
     * as the arguments are evaluated.
     */
    public static final Map<ItemBattery.BatteryType, RegistryObject<Item>> ITEM_BATTERIES = new EnumMap<>(Map.of(
            ItemBattery.BatteryType.REGULAR, ITEMS.register("battery", () -> new ItemBattery(ItemBattery.BatteryType.REGULAR)),
            ItemBattery.BatteryType.HIGHCAPACITY, ITEMS.register("high_capacity_battery", () -> new ItemBattery(ItemBattery.BatteryType.HIGHCAPACITY)),
            ItemBattery.BatteryType.CREATIVE, ITEMS.register("creative_battery", () -> new ItemBattery(ItemBattery.BatteryType.CREATIVE))));
    public static final RegistryObject<Item> ITEM_DATA_PAD = ITEMS.register("data_pad", () -> new ItemDataPad(props().m_41487_(1)));

    /**
     * The rogue android parts and the spine are plain Item instances built with the same
     * single-argument properties call, so this class gives them no behaviour.
     */
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_HEAD = ITEMS.register("rogue_android_head", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_ARMS = ITEMS.register("rogue_android_arms", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_LEGS = ITEMS.register("rogue_android_legs", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_ROGUE_ANDROID_CHEST = ITEMS.register("rogue_android_chest", () -> new Item(props().m_41487_(1)));
    public static final RegistryObject<Item> ITEM_TRITANIUM_SPINE = ITEMS.register("tritanium_spine", () -> new Item(props().m_41487_(1)));

    // what the mad scientist sells
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_RED = ITEMS.register("android_pill_red", () -> new Item(props()));
    /**
     * Like the red pill, these are plain items with default properties.
     */
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_BLUE = ITEMS.register("android_pill_blue", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_ANDROID_PILL_YELLOW = ITEMS.register("android_pill_yellow", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_H_COMPENSATOR = ITEMS.register("h_compensator", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_DILITHIUM_CRYSTAL = ITEMS.register("dilithium_crystal", () -> new Item(props()));
    public static final RegistryObject<Item> ITEM_EARL_GRAY_TEA = ITEMS.register("earl_gray_tea", () -> new Item(props()));

    // Energy weapons: capacity, damage, FE per shot, cooldown, range, colour, zoom, max heat, bolts, bolt size,
    // knockback, bolt speed, spread (hip, aimed, more at full heat), heat (per shot, growth when hot), sound.
    public static final RegistryObject<Item> ITEM_PHASER = ITEMS.register("phaser", () -> new ItemPhaser(props(),
            new WeaponStats(32_000, 6, 200, 4, 32, 0xFF4020, 0, 100, 1, 0.5f, 0.4f, 3.0f,
                    new WeaponStats.Accuracy(1.5f, 0.5f, 3), new WeaponStats.Heat(20, 0.5f), SoundRegistry.SOUND_WEAPON_LASER_FIRE)));
    /**
     * Reading the values in the order of the comment above, the rifle holds 64,000 FE at 250 per
     * shot, which gives 256 shots from full. At 10 heat per shot it reaches its max heat of 120
     * after 12 shots, if none is shed between them.
     */
    public static final RegistryObject<Item> ITEM_PHASER_RIFLE = ITEMS.register("phaser_rifle", () -> new ItemEnergyWeapon(props(),
            new WeaponStats(64_000, 5, 250, 2, 48, 0x30A0FF, 0.3f, 120, 1, 0.4f, 0.3f, 4.0f,
                    new WeaponStats.Accuracy(2, 0.4f, 4), new WeaponStats.Heat(10, 0.5f), SoundRegistry.SOUND_WEAPON_LASER_FIRE)));
    /**
     * The sniper's 48,000 FE at 2,000 per shot gives 24 shots. At 60 heat per shot against a max
     * of 100, the second shot brings heat to 120, which is past the max.
     */
    public static final RegistryObject<Item> ITEM_ION_SNIPER = ITEMS.register("ion_sniper", () -> new ItemEnergyWeapon(props(),
            new WeaponStats(48_000, 30, 2000, 30, 96, 0xA040FF, 0.7f, 100, 1, 0.6f, 1.5f, 6.0f,
                    new WeaponStats.Accuracy(4, 0.05f, 2), new WeaponStats.Heat(60, 0.5f), SoundRegistry.SOUND_WEAPON_LASER_FIRE)));
    /**
     * The shotgun fires 8 bolts per shot for 800 FE, so 48,000 FE gives 60 shots or 480 bolts. Its
     * spread of 12 from the hip and 6 aimed is the largest here, and, like the omni tool, it has 0
     * for heat growth when hot.
     */
    public static final RegistryObject<Item> ITEM_PLASMA_SHOTGUN = ITEMS.register("plasma_shotgun", () -> new ItemPlasmaShotgun(props(),
            new WeaponStats(48_000, 15, 800, 10, 16, 0x40FF60, 0, 100, 8, 0.5f, 1.0f, 2.5f,
                    new WeaponStats.Accuracy(12, 6, 4), new WeaponStats.Heat(25, 0), SoundRegistry.SOUND_WEAPON_PLASMA_SHOTGUN_SHOT)));
    /**
     * The omni tool has the shortest range of the five weapons: 8, against 16 to 96 for the
     * others. At 100 FE per shot it gets 320 shots from 32,000 FE.
     */
    public static final RegistryObject<Item> ITEM_OMNI_TOOL = ITEMS.register("omni_tool", () -> new ItemOmniTool(props(),
            new WeaponStats(32_000, 3, 100, 5, 8, 0xFFD040, 0, 100, 1, 0.3f, 0.2f, 2.5f,
                    new WeaponStats.Accuracy(2, 1, 2), new WeaponStats.Heat(15, 0), SoundRegistry.SOUND_WEAPON_LASER_FIRE)));
    public static final RegistryObject<Item> ITEM_ENERGY_PACK = ITEMS.register("energy_pack", () -> new ItemEnergyPack(props()));

    // Weapon modules: damage, energy, cooldown, range, fire seconds, explosion, heal, block damage, ricochets, zoom,
    // aimed accuracy, hip accuracy, hip spread, colour.
    public static final Map<String, RegistryObject<Item>> ITEM_WEAPON_MODULE_BARRELS = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so iterating either map lists modules in the order the
     * static block adds them. Both maps must exist before that block runs, which their position
     * above it ensures.
     */
    public static final Map<String, RegistryObject<Item>> ITEM_WEAPON_MODULE_COLORS = new LinkedHashMap<>();

    /**
     * The static block runs between the field initializers above and below it, so module items are
     * queued after the energy weapons and before the sniper scope.
     */
    static
    {
        // Each module differs from a neutral pattern in only some of its 14 values. The pattern is
        // 1 for damage, energy, cooldown, range, block damage and both accuracies, 0 for the rest,
        // and -1 for colour. Here damage goes to 1.3 and energy to 1.2.
        barrel("damage", new WeaponModuleEffect(1.3f, 1.2f, 1, 1, 0, 0, 0, 1, 0, 0, 1, 1, 0, -1));
        barrel("fire", new WeaponModuleEffect(1, 1.1f, 1, 1, 5, 0, 0, 1, 0, 0, 1, 1, 0, -1));
        barrel("explosion", new WeaponModuleEffect(1, 1.5f, 1.2f, 1, 0, 0.3f, 0, 1, 0, 0, 1, 1, 0, -1));
        barrel("heal", new WeaponModuleEffect(1, 1.2f, 1, 1, 0, 0, 0.5f, 1, 0, 0, 1, 1, 0, -1));
        // Doomsday differs from the pattern the most: damage 2, energy 3, cooldown 1.5, 3 fire
        // seconds, explosion 0.5, hip accuracy 1.5 and hip spread 1.
        barrel("doomsday", new WeaponModuleEffect(2, 3, 1.5f, 1, 3, 0.5f, 0, 1, 0, 0, 1, 1.5f, 1, -1));
        barrel("block", new WeaponModuleEffect(1, 1.2f, 1, 1, 0, 0, 0, 2, 0, 0, 1, 1, 0, -1));
        // A colour module matches the neutral pattern in every value except the last, which takes
        // the RGB passed in.
        color("gold", 0xD4AF37);
        color("red", 0xCC0000);
        color("blue", 0x0066FF);
        // Sights place their three arguments in the zoom and the two accuracy positions. For
        // example, "wide" gives zoom 0.1, aimed accuracy 0.7 and hip accuracy 0.9.
        sights("normal", 0.2f, 0.6f, 1);
        sights("wide", 0.1f, 0.7f, 0.9f);
        sights("small", 0.25f, 0.5f, 1);
        sights("dot", 0.15f, 0.5f, 1);
    }

    /**
     * The sniper scope uses the same SCOPE slot and effect layout as the holo sights, with zoom
     * 0.6, aimed accuracy 0.3 and hip accuracy 1.
     */
    public static final RegistryObject<Item> ITEM_SNIPER_SCOPE = ITEMS.register("sniper_scope", () -> new ItemWeaponModule(props(),
            WeaponModuleSlot.SCOPE, new WeaponModuleEffect(1, 1, 1, 1, 0, 0, 0, 1, 0, 0.6f, 0.3f, 1, 0, -1)));

    /**
     * Each sight is registered as weapon_module_holo_sights_<name> and its RegistryObject is not
     * kept, so these items can be reached only through the item registry by that name.
     */
    private static void sights(String name, float zoom, float zoomedAccuracy, float hipAccuracy)
    {
        ITEMS.register("weapon_module_holo_sights_" + name, () -> new ItemWeaponModule(props(), WeaponModuleSlot.SCOPE,
                new WeaponModuleEffect(1, 1, 1, 1, 0, 0, 0, 1, 0, zoom, zoomedAccuracy, hipAccuracy, 0, -1)));
    }

    /**
     * Registers weapon_module_barrel_<name> in the BARREL slot and records it under the short
     * name. A repeated name throws from ITEMS.register before the map is touched.
     */
    private static void barrel(String name, WeaponModuleEffect effect)
    {
        ITEM_WEAPON_MODULE_BARRELS.put(name, ITEMS.register("weapon_module_barrel_" + name, () -> new ItemWeaponModule(props(), WeaponModuleSlot.BARREL, effect)));
    }

    /**
     * Works like barrel, but uses the COLOR slot and the registry name weapon_module_color_<name>.
     */
    private static void color(String name, int rgb)
    {
        ITEM_WEAPON_MODULE_COLORS.put(name, ITEMS.register("weapon_module_color_" + name, () -> new ItemWeaponModule(props(), WeaponModuleSlot.COLOR,
                new WeaponModuleEffect(1, 1, 1, 1, 0, 0, 0, 1, 0, 0, 1, 1, 0, rgb))));
    }

    /** Fresh item properties for the mod's items. */
    public static Item.Properties props()
    {
        // Returns a new Properties on each call because the builder is mutable; otherwise a
        // setting chained by one item, such as the data pad's, would carry over to every item
        // registered after it.
        return new Item.Properties();
    }
}
