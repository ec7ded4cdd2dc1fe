package garnevex.common.tile;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import garnevex.client.anomaly.AnomalyClient;
import garnevex.common.item.ItemSpacetimeEqualizer;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.gravity.AnomalyConsumeEvent;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

/**
 * The gravitational anomaly. Everything follows from its mass: with r = cbrt(mass × (1 - suppression)),
 * capped at 32, blocks break within r, entities are pulled within 2r, and entities closer than r / 16
 * to the centre are consumed and add to the mass.
 */
public class TileGravitationalAnomaly extends BlockEntity {
    public static final long DEFAULT_MASS = 2048;
    public static final double MAX_RADIUS = 32;
    /** Pull per tick at distance d: G × mass / d² blocks/tick², capped at MAX_ACCELERATION. */
    private static final double G = 0.0004;
    private static final double MAX_ACCELERATION = 0.5;

    private long mass = DEFAULT_MASS;
    /** 0 = unsuppressed, 1 = fully suppressed. */
    private float suppression;
    /** The share left unsuppressed by the stabilizers that suppressed it since its last tick. */
    private float unsuppressed = 1;

    private List<Entity> nearby = List.of();
    /** Offsets {dx, dy, dz} of the break sphere, nearest first. */
    private int[][] sweep;
    private int sweepRadius = -1;
    private int cursor;
    private boolean sweepFound;
    private int idle;
    private final ArrayDeque<BlockPos> toBreak = new ArrayDeque<>();
    /** Client: the wind sound playing for this anomaly (AnomalyClient manages it), or null. */
    public Object clientSound;

    public TileGravitationalAnomaly(BlockPos pos, BlockState state) {
        super(TileRegistry.TILE_GRAVITATIONAL_ANOMALY.get(), pos, state);
    }

    // ---- values

    public long getMass() {
        return mass;
    }

    public float getSuppression() {
        return suppression;
    }

    private double radius() {
        return Math.min(Math.cbrt(mass * (1.0 - suppression)), MAX_RADIUS);
    }

    public double getBlockBreakRange() {
        return radius();
    }

    public double getMaxRange() {
        return radius() * 2.0;
    }

    public double getEventHorizon() {
        return radius() / 16.0;
    }

    /** Break strength at the centre; blocks with a hardness up to the strength at their distance break. */
    public float getBreakStrength() {
        return getBreakStrength(0.0F, (float) getMaxRange());
    }

    /** r / 2 at the centre, falling linearly to 0 at maxRange. */
    public float getBreakStrength(float distance, float maxRange) {
        return maxRange <= 0 ? 0 : (float) (radius() / 2.0) * Math.max(0.0F, 1.0F - distance / maxRange);
    }

    public double getAcceleration(double distanceSq) {
        return Math.min(MAX_ACCELERATION, G * mass * (1.0 - suppression) / Math.max(distanceSq, 1.0));
    }

    public static boolean gravitationEnabled() {
        return GarneVexConfig.ANOMALY_GRAVITATION.get();
    }

    /** Creative and spectator players, and those wearing the equalizer, are neither pulled nor consumed. */
    public static boolean isPlayerProtected(Player player) {
        return player.m_7500_() || player.m_5833_() || playerHasEqualizer(player);
    }

    /** Whether the player wears the spacetime equalizer. */
    public static boolean playerHasEqualizer(Player player) {
        return player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ItemSpacetimeEqualizer;
    }

    /** A stabilizer takes this share of what is left out of the anomaly's reach until its next tick. */
    public void suppress(float share) {
        unsuppressed *= 1 - share;
    }

    public void setMassAndSync(long mass) {
        this.mass = mass;
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    // ---- ticking (server; AnomalyClient does the client side)

    public void tick(Level level) {
        if (level.f_46443_) {
            AnomalyClient.tick(this);
            return;
        }
        if (suppression != 1 - unsuppressed) {
            suppression = 1 - unsuppressed;
            level.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
        unsuppressed = 1;
        long time = level.m_46467_();
        manageEntities(level, time);
        if (GarneVexConfig.ANOMALY_BLOCK_DESTRUCTION.get()) {
            manageBlocks(level, time);
        }
    }

    /**
     * Consumes entities inside the event horizon and pulls the others within max range toward the
     * centre. Players are pulled by their own client.
     */
    private void manageEntities(Level level, long time) {
        Vec3 centre = Vec3.m_82512_(m_58899_());
        double range = getMaxRange();
        if (time % GarneVexConfig.ANOMALY_ENTITY_SCAN_RATE.get() == 0) {
            nearby = level.m_45976_(Entity.class, new AABB(m_58899_()).m_82400_(range));
        }
        double horizonSq = getEventHorizon() * getEventHorizon();
        long gained = 0;
        int drainRate = GarneVexConfig.ANOMALY_EQUALIZER_DAMAGE_RATE.get();
        for (Entity entity : nearby) {
            double distanceSq = entity.m_20182_().m_82557_(centre);
            // the equalizer pays for its shield within range
            if (entity instanceof Player player && playerHasEqualizer(player) && distanceSq < range * range
                    && drainRate > 0 && time % drainRate == 0) {
                player.m_6844_(EquipmentSlot.CHEST).m_41622_(1, player, p -> {});
            }
            if (!entity.m_6084_() || entity instanceof Player player && isPlayerProtected(player)) {
                continue;
            }
            if (distanceSq <= horizonSq) {
                gained += consume(entity);
            } else if (gravitationEnabled() && !(entity instanceof Player) && distanceSq < range * range) {
                double acceleration = getAcceleration(distanceSq);
                Vec3 dir = centre.m_82546_(entity.m_20182_()).m_82541_();
                entity.m_5997_(dir.f_82479_ * acceleration, dir.f_82480_ * acceleration, dir.f_82481_ * acceleration);
            }
        }
        if (gained > 0) {
            setMassAndSync(mass + gained);
        }
    }

    /** Mass gained: the stack size of an item, the max health of a living entity, else 1. 0 if canceled. */
    private long consume(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new AnomalyConsumeEvent.Pre(entity, m_58899_()))) {
            return 0;
        }
        long gained = entity instanceof ItemEntity item ? item.m_32055_().m_41613_()
                : entity instanceof LivingEntity living ? (long) living.m_21233_() : 1;
        entity.m_6074_(); // kill
        MinecraftForge.EVENT_BUS.post(new AnomalyConsumeEvent.Post(entity, m_58899_()));
        return gained;
    }

    /**
     * Sweeps the break sphere nearest first, scanBatchSize positions a tick, until blocksPerBatch
     * candidates wait; every batchTickRate ticks they are broken. A sweep finding nothing idles
     * idleScanTicks.
     */
    private void manageBlocks(Level level, long time) {
        double range = getBlockBreakRange();
        int radius = (int) Math.ceil(range);
        if (radius != sweepRadius) {
            sweep = sphere(radius);
            sweepRadius = radius;
            cursor = 0;
        }
        int perBatch = GarneVexConfig.ANOMALY_BLOCKS_PER_BATCH.get();
        if (idle > 0) {
            idle--;
        } else {
            for (int i = 0; i < GarneVexConfig.ANOMALY_SCAN_BATCH_SIZE.get() && toBreak.size() < perBatch; i++) {
                double distance = cursor < sweep.length ? distance(sweep[cursor]) : Double.MAX_VALUE;
                if (distance > range) {
                    if (!sweepFound) {
                        idle = GarneVexConfig.ANOMALY_IDLE_SCAN_TICKS.get();
                    }
                    cursor = 0;
                    sweepFound = false;
                    break;
                }
                int[] offset = sweep[cursor++];
                BlockPos pos = m_58899_().m_7918_(offset[0], offset[1], offset[2]);
                if (canBreak(level, pos, distance)) {
                    toBreak.add(pos);
                    sweepFound = true;
                }
            }
        }
        if (time % GarneVexConfig.ANOMALY_BATCH_TICK_RATE.get() == 0) {
            for (int broken = 0; broken < perBatch && !toBreak.isEmpty(); ) {
                BlockPos pos = toBreak.poll();
                if (canBreak(level, pos, Math.sqrt(pos.m_123331_(m_58899_())))) {
                    breakBlock(level, pos);
                    broken++;
                }
            }
        }
    }

    private static int[][] sphere(int radius) {
        List<int[]> offsets = new ArrayList<>();
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++)
                    if ((x != 0 || y != 0 || z != 0) && x * x + y * y + z * z <= radius * radius)
                        offsets.add(new int[]{x, y, z});
        offsets.sort(Comparator.comparingDouble(TileGravitationalAnomaly::distance));
        return offsets.toArray(new int[0][]);
    }

    private static double distance(int[] offset) {
        return Math.sqrt(offset[0] * offset[0] + offset[1] * offset[1] + offset[2] * offset[2]);
    }

    private boolean canBreak(Level level, BlockPos pos, double distance) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (state.m_60734_() instanceof LiquidBlock) {
            return "minecraft".equals(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135827_())
                    ? GarneVexConfig.ANOMALY_VANILLA_FLUIDS.get() : GarneVexConfig.ANOMALY_FORGE_FLUIDS.get();
        }
        float hardness = state.m_60800_(level, pos); // getDestroySpeed
        return hardness >= 0 && hardness <= getBreakStrength((float) distance, (float) getBlockBreakRange());
    }

    /**
     * Fluids and, with both options off, blocks are consumed at once (+1 mass); otherwise the block
     * becomes a falling block or drops its items, which are pulled in and consumed.
     */
    private void breakBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof LiquidBlock) && GarneVexConfig.ANOMALY_FALLING_BLOCKS.get()) {
            FallingBlockEntity.m_201971_(level, pos, state); // fall
        } else if (!(state.m_60734_() instanceof LiquidBlock) && GarneVexConfig.ANOMALY_BLOCK_ENTITIES.get()) {
            level.m_46953_(pos, true, null);
        } else if (level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) {
            setMassAndSync(mass + 1);
        }
    }

    /** setRemoved: the client stops the wind sound and forgets the tile. */
    @Override
    public void m_7651_() {
        super.m_7651_();
        if (f_58857_ != null && f_58857_.f_46443_) {
            AnomalyClient.onRemoved(this);
        }
    }

    // ---- saving and client sync

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("Mass", mass);
    }

    /** load */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Mass")) {
            mass = tag.m_128454_("Mass");
        }
        suppression = NbtCompat.getFloatOr(tag, "Suppression", 0);
    }

    /** getUpdateTag: the saved data and the suppression */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = m_187482_();
        tag.m_128350_("Suppression", suppression);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
