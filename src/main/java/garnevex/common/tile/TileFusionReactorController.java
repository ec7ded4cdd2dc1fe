package garnevex.common.tile;

import java.util.ArrayList;
import java.util.List;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryFusionReactorController;
import garnevex.core.block.GenericEntityBlock;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.matter.CapabilityMatterStorage;
import garnevex.core.compat.EnergyUtil;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.property.Property;
import garnevex.core.property.PropertyTypes;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.core.utils.UtilsItem;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * The fusion reactor controller. It stands in a ring of RING_BLOCK blocks behind its screen (its own place
 * completes the ring), and a gravitational anomaly on the ring's axis, at most maxAnomalyDistance above or below
 * its centre, powers it. Every structureCheckDelay ticks it checks both; with both it generates energyPerTick x
 * efficiency x the anomaly's strength, and drains matterDrainPerTick x strength from what matter it holds.
 */
public class TileFusionReactorController extends GenericMachineTile
{
    /** The block the ring is built of. */
    public static final Block RING_BLOCK = Blocks.f_50075_;
    public static final int RADIUS = 5;
    /** x, z pairs of the ring's blocks relative to the controller (x to the side, z back from the screen). */
    public static final int[] POSITIONS;
    public static final int POSITIONS_COUNT;

    static
    {
        // every place whose distance from the centre (0, RADIUS) rounds to RADIUS, but the controller's own
        List<Integer> ring = new ArrayList<>();
        for (int x = -RADIUS; x <= RADIUS; x++)
            for (int z = 0; z <= 2 * RADIUS; z++)
                if ((x != 0 || z != 0) && Math.round(Math.sqrt(x * x + (z - RADIUS) * (z - RADIUS))) == RADIUS)
                {
                    ring.add(x);
                    ring.add(z);
                }
        POSITIONS = ring.stream().mapToInt(Integer::intValue).toArray();
        POSITIONS_COUNT = POSITIONS.length / 2;
    }

    /** What the monitor says; the text is the lang key gui.garnevex.fusion_reactor.info.<id>. */
    public enum MonitorInfo
    {
        INVALID_STRUCTURE, NO_ANOMALY, OK;

        public String id()
        {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private MonitorInfo info = MonitorInfo.INVALID_STRUCTURE;
    private float efficiency;
    private double strength;
    /** Matter owed from the drain, taken in whole units. */
    private double matterOwed;

    public final Property<CompoundTag> capEnergyStorageProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.NBT.create(() -> getEnergyStorageCap().serializeNBT(registries()),
                    tag -> getEnergyStorageCap().deserializeNBT(registries(), tag)));
    public final Property<CompoundTag> capMatterStorageProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.NBT.create(() -> getMatterStorageCap().serializeNBT(registries()),
                    tag -> getMatterStorageCap().deserializeNBT(registries(), tag)));
    public final Property<CompoundTag> stateProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.NBT.create(() -> {
                CompoundTag tag = new CompoundTag();
                tag.m_128405_("Info", info.ordinal());
                tag.m_128350_("Efficiency", efficiency);
                tag.m_128347_("Strength", strength);
                return tag;
            }, tag -> {
                info = MonitorInfo.values()[NbtCompat.getIntOr(tag, "Info", 0)];
                efficiency = NbtCompat.getFloatOr(tag, "Efficiency", 0);
                strength = NbtCompat.getDoubleOr(tag, "Strength", 0);
            }));

    public TileFusionReactorController(BlockPos pos, BlockState state)
    {
        super(TileRegistry.TILE_FUSION_REACTOR_CONTROLLER.get(), pos, state);
        addEnergyStorageCap(new CapabilityEnergyStorage(GarneVexConfig.FUSION_ENERGY_CAPACITY.get(), false, true)
                .setOwner(this).setPropertyManager(capEnergyStorageProp));
        addMatterStorageCap(new CapabilityMatterStorage(GarneVexConfig.FUSION_MATTER_CAPACITY.get(), true, false)
                .setOwner(this).setPropertyManager(capMatterStorageProp));
        // the energy slot charges what is put in it, then four upgrade slots
        addInventoryCap(new CapabilityInventory(5, true, true).setEnergyOutputSlots(1).setUpgrades(4)
                .setValidUpgrades(InventoryFusionReactorController.UPGRADES).setOwner(this));
        getInventoryCap().setValidator(machineValidator());
        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryFusionReactorController(id, player.m_150109_(), getInventoryCap(), getCoordsData()),
                getContainerName(TypeMachine.FUSION_REACTOR_CONTROLLER.id())));
        setTickable();
    }

    /** The controller's place plus (x, y, z) turned to the screen side: x to the side, y up, z back from the screen. */
    public static BlockPos getRelativePosition(int x, int y, int z, Direction side)
    {
        int backX = -side.m_122429_(), backZ = -side.m_122431_();
        return new BlockPos(-backZ * x + backX * z, y, backX * x + backZ * z);
    }

    /** The screen is on the front, which faces the placer. */
    public Direction getScreenSide()
    {
        BlockState state = m_58900_();
        return state.m_61138_(GenericEntityBlock.FACING) ? state.m_61143_(GenericEntityBlock.FACING) : Direction.NORTH;
    }

    public boolean isValidStructure()
    {
        return info != MonitorInfo.INVALID_STRUCTURE;
    }

    public MonitorInfo getMonitorInfo()
    {
        return info;
    }

    public float getEnergyEfficiency()
    {
        return efficiency;
    }

    /** The energy it generates each tick while running. */
    public int getEnergyPerTick()
    {
        return info == MonitorInfo.OK ? (int) (GarneVexConfig.FUSION_ENERGY_PER_TICK.get() * efficiency * strength) : 0;
    }

    /** The matter it drains each tick while running. */
    public double getMatterDrainPerTick()
    {
        return info == MonitorInfo.OK ? GarneVexConfig.FUSION_MATTER_DRAIN_PER_TICK.get() * strength : 0;
    }

    @Override
    public void tickServer()
    {
        if (ticks % GarneVexConfig.FUSION_STRUCTURE_CHECK_DELAY.get() == 1)
            checkStructure();
        boolean running = info == MonitorInfo.OK && canRun();
        setRunning(running);
        CapabilityEnergyStorage energy = getEnergyStorageCap();
        if (running)
        {
            energy.giveEnergy(getEnergyPerTick());
            matterOwed += getMatterDrainPerTick();
            int take = (int) matterOwed;
            if (take > 0)
            {
                matterOwed -= take;
                getMatterStorageCap().removeMatter(Math.min(take, getMatterStorageCap().getMatterStored()));
            }
        }
        for (ItemStack stack : getInventoryCap().getEnergyOutputItems())
        {
            IEnergyStorage item = stack.m_41619_() ? null : UtilsItem.getEnergyCap(stack);
            if (item != null)
                EnergyUtil.move(energy, item, energy.getEnergyStored());
        }
    }

    /** The ring, then the nearest anomaly on its axis; efficiency is 1 - distance / (maxAnomalyDistance + 1). */
    private void checkStructure()
    {
        Direction side = getScreenSide();
        for (int i = 0; i < POSITIONS_COUNT; i++)
            if (!f_58857_.m_8055_(m_58899_().m_121955_(getRelativePosition(POSITIONS[i * 2], 0, POSITIONS[i * 2 + 1], side))).m_60713_(RING_BLOCK))
            {
                setInfo(MonitorInfo.INVALID_STRUCTURE, 0, 0);
                return;
            }
        int max = GarneVexConfig.FUSION_MAX_ANOMALY_DISTANCE.get();
        for (int distance = 0; distance <= max; distance++)
            for (int y : new int[] {distance, -distance})
                if (f_58857_.m_7702_(m_58899_().m_121955_(getRelativePosition(0, y, RADIUS, side))) instanceof TileGravitationalAnomaly anomaly)
                {
                    // the anomaly's strength is the log of its mass x 10
                    setInfo(MonitorInfo.OK, 1 - distance / (max + 1f), Math.log10(anomaly.getMass() * 10.0));
                    return;
                }
        setInfo(MonitorInfo.NO_ANOMALY, 0, 0);
    }

    private void setInfo(MonitorInfo info, float efficiency, double strength)
    {
        this.info = info;
        this.efficiency = efficiency;
        this.strength = strength;
    }
}
