/*
 * Machine tile whose constructor registers a menu provider. Whenever the menu is opened, the
 * lambda builds an InventoryAndroidStation from the opening player's m_150109_, the empty
 * CapabilityInventory and this tile's coordinate data. The menu is titled with the android
 * station's container name.
 */
package garnevex.common.tile.station;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryAndroidStation;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The android station: its menu holds the part slots of the player who opens it.
 */
public class TileAndroidStation extends GenericMachineTile
{
    public TileAndroidStation(BlockPos pos, BlockState state)
    {
        super(TileRegistry.TILE_ANDROID_STATION.get(), pos, state);
        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryAndroidStation(id, player.m_150109_(), CapabilityInventory.EMPTY, getCoordsData()),
                getContainerName(TypeMachine.ANDROID_STATION.id())));
    }
}
