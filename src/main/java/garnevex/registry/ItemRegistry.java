package garnevex.registry;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.starmap.Buildable;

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

    /** Fresh item properties for the mod's items. */
    public static Item.Properties props()
    {
        return new Item.Properties();
    }
}
