package garnevex.common.tile;

import javax.annotation.Nullable;

import garnevex.client.anomaly.StabilizerClient;
import garnevex.common.block.type.TypeMachine;
import garnevex.common.inventory.InventoryGravitationalStabilizer;
import garnevex.common.item.ItemUpgrade;
import garnevex.core.block.GenericEntityBlock;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.item.CapabilityInventory;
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
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * The gravitational stabilizer. Its beam leaves the back of the block (its screen faces the
 * placer) and stops at the first block in its way, rescanned every rescanRate ticks. When that
 * block is an anomaly and the stabilizer can pay for the tick, it suppresses the anomaly. Stress is
 * the anomaly's unsuppressed radius over the largest radius an anomaly reaches; the cost runs from
 * baseEnergyPerTick at no stress to maxEnergyPerTick at full stress. A battery in the energy slot
 * tops the buffer up.
 */
public class TileGravitationalStabilizer extends GenericMachineTile {
    /** How far the beam reaches. */
    public static final int BEAM_LENGTH = 64;
    /** The share of the anomaly's mass one stabilizer takes out of its reach. */
    public static final float SUPPRESSION = 0.5F;
    public static final ItemUpgrade.UpgradeType[] UPGRADES = {ItemUpgrade.UpgradeType.MUFFLER};

    @Nullable
    private BlockPos hit;
    /** Stress on the target anomaly, or -1 without one. */
    private float percentage = -1;
    /** 0 = the comparator reads the stored energy, 1 = the stress. */
    private int comparatorMode;
    /** Client: the force-field sound playing for this stabilizer (StabilizerClient manages it), or null. */
    public Object clientSound;

    public final Property<Integer> comparatorModeProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> comparatorMode, mode -> comparatorMode = Math.floorMod(mode, 2)));
    public final Property<CompoundTag> capEnergyStorageProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.NBT.create(() -> getEnergyStorageCap().serializeNBT(registries()),
                    tag -> getEnergyStorageCap().deserializeNBT(registries(), tag)));
    public final Property<CompoundTag> stateProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.NBT.create(() -> {
                CompoundTag tag = new CompoundTag();
                tag.m_128356_("Hit", hit == null ? Long.MIN_VALUE : hit.m_121878_());
                tag.m_128350_("Stress", percentage);
                return tag;
            }, tag -> {
                long pos = NbtCompat.getLongOr(tag, "Hit", Long.MIN_VALUE);
                hit = pos == Long.MIN_VALUE ? null : BlockPos.m_122022_(pos);
                percentage = NbtCompat.getFloatOr(tag, "Stress", -1);
            }));

    public TileGravitationalStabilizer(BlockPos pos, BlockState state) {
        super(TileRegistry.TILE_GRAVITATIONAL_STABILIZER.get(), pos, state);
        addEnergyStorageCap(new CapabilityEnergyStorage(GarneVexConfig.STABILIZER_ENERGY_CAPACITY.get(), true, false)
                .setOwner(this).setPropertyManager(capEnergyStorageProp));
        // The energy slot, then one upgrade slot.
        addInventoryCap(new CapabilityInventory(2, true, true).setUpgrades(1).setValidUpgrades(UPGRADES).setOwner(this)
                .setValidator((slot, stack) -> slot == 0 ? UtilsItem.getEnergyCap(stack) != null : ItemUpgrade.isOfType(stack, UPGRADES)));
        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryGravitationalStabilizer(id, player.m_150109_(), getInventoryCap(), getCoordsData()),
                getContainerName(TypeMachine.GRAVITATIONAL_STABILIZER.id())));
        setTickable();
    }

    // ---- beam

    /** The beam leaves the back of the block. */
    public Direction getBeamDirection() {
        return getScreenSide().m_122424_();
    }

    /** The screen is on the front, which faces the placer. */
    public Direction getScreenSide() {
        BlockState state = m_58900_();
        return state.m_61138_(GenericEntityBlock.FACING) ? state.m_61143_(GenericEntityBlock.FACING) : Direction.NORTH;
    }

    /** The first block in the beam's way, or null when it reaches its full length. */
    @Nullable
    public BlockPos getHit() {
        return hit;
    }

    @Nullable
    public Vec3 getHitVec() {
        return hit == null ? null : Vec3.m_82512_(hit);
    }

    @Nullable
    public TileGravitationalAnomaly getTargetAnomaly() {
        return hit != null && f_58857_ != null && f_58857_.m_7702_(hit) instanceof TileGravitationalAnomaly anomaly ? anomaly : null;
    }

    private void rescan() {
        hit = null;
        Direction dir = getBeamDirection();
        for (int i = 1; i <= BEAM_LENGTH && hit == null; i++) {
            BlockPos pos = m_58899_().m_5484_(dir, i);
            if (!f_58857_.m_8055_(pos).m_60795_())
                hit = pos;
        }
    }

    /** Beam colour: blue at no stress, red at full stress. */
    public float[] getBeamColor() {
        float stress = Mth.m_14036_(percentage, 0, 1);
        return new float[]{0.3F + 0.7F * stress, 0.6F - 0.3F * stress, 1.0F - 0.7F * stress};
    }

    // ---- stress, energy and suppression

    public float getPercentage() {
        return percentage;
    }

    /** The energy one tick costs at the current stress. */
    public int getEnergyPerTick() {
        int base = GarneVexConfig.STABILIZER_BASE_ENERGY_PER_TICK.get();
        return base + (int) ((GarneVexConfig.STABILIZER_MAX_ENERGY_PER_TICK.get() - base) * Math.max(0, percentage));
    }

    @Override
    public void tickServer() {
        CapabilityEnergyStorage energy = getEnergyStorageCap();
        IEnergyStorage battery = UtilsItem.getEnergyCap(getInventoryCap().getStackInSlot(0));
        if (battery != null)
            EnergyUtil.move(battery, energy, energy.getMaxEnergyStored() - energy.getEnergyStored());
        if (ticks % GarneVexConfig.STABILIZER_RESCAN_RATE.get() == 1)
            rescan();
        TileGravitationalAnomaly anomaly = getTargetAnomaly();
        percentage = anomaly == null ? -1 : (float) Math.min(1, Math.cbrt(anomaly.getMass()) / TileGravitationalAnomaly.MAX_RADIUS);
        int cost = getEnergyPerTick();
        boolean running = anomaly != null && canRun() && energy.getEnergyStored() >= cost;
        if (running) {
            energy.removeEnergy(cost);
            anomaly.suppress(SUPPRESSION);
        }
        setRunning(running);
    }

    @Override
    public void tickClient() {
        StabilizerClient.tick(this);
    }

    public boolean isMuffled() {
        return !shouldPlaySound();
    }

    // ---- comparator

    public int getComparatorMode() {
        return comparatorMode;
    }

    /** Mode 0: the stored energy, mode 1: the stress, from 0 to 15. */
    public int getComparatorSignal() {
        CapabilityEnergyStorage energy = getEnergyStorageCap();
        float level = comparatorMode == 1 ? Math.max(0, percentage) : energy.getEnergyStored() / (float) energy.getMaxEnergyStored();
        return Math.round(level * 15);
    }

    @Override
    protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveNbt(tag, registries);
        tag.m_128405_("ComparatorMode", comparatorMode);
    }

    @Override
    protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadNbt(tag, registries);
        comparatorMode = NbtCompat.getIntOr(tag, "ComparatorMode", 0);
    }
}
