package garnevex.common.tile;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryChunkloader;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the chunks within machines.chunkloaderRange of its own chunk forced while it runs (as its redstone mode
 * allows), and releases them when it stops or is removed.
 */
public class TileChunkloader extends GenericMachineTile
{
    /** The radius in chunks of the square it holds forced; -1 while it holds none. */
    private int forcedRange = -1;

    public TileChunkloader(BlockPos pos, BlockState state)
    {
        super(TileRegistry.TILE_CHUNKLOADER.get(), pos, state);
        addInventoryCap(new CapabilityInventory(6, true, true).setUpgrades(4).setValidUpgrades(InventoryChunkloader.UPGRADES)
                .setOwner(this));
        getInventoryCap().setValidator(machineValidator());
        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryChunkloader(id, inv, getInventoryCap(), getCoordsData()),
                getContainerName(TypeMachine.CHUNKLOADER.id())));
        setTickable();
    }

    @Override
    public void tickServer()
    {
        setRunning(canRun());
        int range = isRunning() ? GarneVexConfig.CHUNKLOADER_RANGE.get() : -1;
        if (range != forcedRange)
            force(range);
    }

    /** Releases the square it holds and forces the one of the range (none for -1). */
    private void force(int range)
    {
        ServerLevel level = (ServerLevel) f_58857_;
        int chunkX = m_58899_().m_123341_() >> 4, chunkZ = m_58899_().m_123343_() >> 4;
        for (int x = -forcedRange; x <= forcedRange; x++)
            for (int z = -forcedRange; z <= forcedRange; z++)
                level.m_8602_(chunkX + x, chunkZ + z, false);
        for (int x = -range; x <= range; x++)
            for (int z = -range; z <= range; z++)
                level.m_8602_(chunkX + x, chunkZ + z, true);
        forcedRange = range;
    }

    /** setRemoved: broken or unloaded, it lets its chunks go. */
    @Override
    public void m_7651_()
    {
        if (f_58857_ instanceof ServerLevel && forcedRange >= 0)
            force(-1);
        super.m_7651_();
    }
}
