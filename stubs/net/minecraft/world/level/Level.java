// Stand-in for Minecraft (net.minecraft): a world: game time, block states, block entities (ticked on the server) and entities,
// in one loaded area. The client's level shares the server level's blocks and entities.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelReader {
    private static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** isClientSide */
    public final boolean f_46443_;
    private final RegistryAccess registryAccess;
    private final RecipeManager recipes;
    protected long gameTime;
    private final RandomSource random = RandomSource.wrap(new Random());
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    /** The client levels that show this one. */
    private final List<Level> views = new ArrayList<>();

    /** shared: the level whose blocks and entities this one shows, or null for a level of its own */
    protected Level(boolean clientSide, RegistryAccess registryAccess, RecipeManager recipes, Level shared) {
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
        this.recipes = recipes;
        blocks = shared == null ? new HashMap<>() : shared.blocks;
        blockEntities = shared == null ? new LinkedHashMap<>() : shared.blockEntities;
        entities = shared == null ? new ArrayList<>() : shared.entities;
        if (shared != null) shared.views.add(this);
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getServer: null on the client */
    public abstract MinecraftServer m_7654_();

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return recipes;
    }

    /** dimension: the overworld, the only one */
    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** isLoaded: the loaded area is x and z within ±1024, y from -64 to 319 */
    public boolean m_46749_(BlockPos pos) {
        return Math.abs(pos.m_123341_()) < 1024 && Math.abs(pos.m_123343_()) < 1024 && pos.m_123342_() >= -64 && pos.m_123342_() < 320;
    }

    /** getChunkAt: the chunk holding the position */
    public LevelChunk m_46745_(BlockPos pos) {
        return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * setBlock: false when unchanged or outside the loaded area. A block entity stays while the block does (it gets the
     * new state), is removed when the block changes, and is made (then loaded) for a new EntityBlock.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state || !m_46749_(pos)) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos).m_7651_();
            // the client's copy goes too
            for (Level view : views) view.asOwnCopy(be, be::m_7651_);
            be = null;
        }
        if (be != null) be.m_155250_(state);
        else if (state.m_60734_() instanceof EntityBlock block && (be = block.m_142194_(pos, state)) != null) {
            be.m_142339_(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
        return true;
    }

    /** destroyBlock: replaces the block with air; with drop, its drops (Block.m_49635_) fall as item entities */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof ServerLevel server) {
            LootParams.Builder params = new LootParams.Builder(server).m_287289_(LootContextParams.f_81462_, m_7702_(pos));
            for (ItemStack stack : state.m_60734_().m_49635_(state, params))
                if (!stack.m_41619_()) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return 320;
    }

    /** hasNeighborSignal: there is no redstone here */
    public boolean m_276867_(BlockPos pos) {
        return false;
    }

    /** mayInteract: nothing is protected here */
    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    /** sendBlockUpdated: the client shares the blocks, so nothing to send */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** playSound at a block (plain) */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** playSound (plain) */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** The block entities of the loaded area, by position. */
    public Map<BlockPos, BlockEntity> blockEntities() {
        return Collections.unmodifiableMap(blockEntities);
    }

    /** getEntity: by its number, or null */
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    /** Removes an entity from the level. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** getEntitiesOfClass: those of the class whose box meets the area */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().m_82381_(area)) found.add(type.cast(e));
        return found;
    }

    /** clip: the first non-air block on the ray (every block a full cube), else a miss at its end */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 a = context.from, d = context.to.m_82546_(a);
        double[] start = {a.f_82479_, a.f_82480_, a.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = dir[i] > 0 ? 1 : dir[i] < 0 ? -1 : 0;
            tDelta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / dir[i]);
            tMax[i] = step[i] > 0 ? (cell[i] + 1 - start[i]) * tDelta[i] : step[i] < 0 ? (start[i] - cell[i]) * tDelta[i] : Double.MAX_VALUE;
        }
        Direction face = nearest(-dir[0], -dir[1], -dir[2]);
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(a.m_82549_(d.m_82490_(t)), face, pos, false);
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            tMax[axis] += tDelta[axis];
            cell[axis] += step[axis];
            face = new Direction[][] {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}}[axis][step[axis] > 0 ? 1 : 0];
        }
        Vec3 end = context.to;
        return BlockHitResult.m_82426_(end, nearest(-dir[0], -dir[1], -dir[2]),
                new BlockPos((int) Math.floor(end.f_82479_), (int) Math.floor(end.f_82480_), (int) Math.floor(end.f_82481_)));
    }

    /** The side whose axis dominates the vector. */
    public static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** Stand-in for saving the loaded area's chunks: {Blocks: [{X, Y, Z, State}], BlockEntities: [{x, y, z, ...what the block
     * entity saves}]}, air left out. */
    public CompoundTag saveBlocks() {
        ListTag states = new ListTag(), entities = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag tag = at(new CompoundTag(), pos, "X", "Y", "Z");
            tag.m_128365_("State", state.save());
            states.add(tag);
        });
        blockEntities.forEach((pos, be) -> entities.add(at(be.m_187482_(), pos, "x", "y", "z")));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Blocks", states);
        tag.m_128365_("BlockEntities", entities);
        return tag;
    }

    private static CompoundTag at(CompoundTag tag, BlockPos pos, String x, String y, String z) {
        tag.m_128405_(x, pos.m_123341_());
        tag.m_128405_(y, pos.m_123342_());
        tag.m_128405_(z, pos.m_123343_());
        return tag;
    }

    private static BlockPos at(CompoundTag tag, String x, String y, String z) {
        return new BlockPos((int) tag.m_128454_(x), (int) tag.m_128454_(y), (int) tag.m_128454_(z));
    }

    /** Stand-in for loading the saved chunks: the states are set, then each saved block entity is made by its block, loaded
     * with its data, put in the level and told it is loaded (onLoad). */
    public void loadBlocks(CompoundTag saved) {
        if (saved.m_128423_("Blocks") instanceof ListTag states)
            for (Tag t : states) {
                CompoundTag tag = (CompoundTag) t;
                BlockState state = BlockState.load(tag.m_128469_("State"));
                if (!state.m_60795_()) blocks.put(at(tag, "X", "Y", "Z"), state);
            }
        if (saved.m_128423_("BlockEntities") instanceof ListTag entities)
            for (Tag t : entities) {
                CompoundTag tag = (CompoundTag) t;
                BlockPos pos = at(tag, "x", "y", "z");
                BlockEntity be = m_8055_(pos).m_60734_() instanceof EntityBlock block ? block.m_142194_(pos, m_8055_(pos)) : null;
                if (be == null) continue;
                be.m_142466_(tag);
                be.m_142339_(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
    }

    /** Advances the game time by one tick; the server's level then ticks its entities (players tick themselves). Each level
     * runs each block entity's ticker: a client level on the shared block entity seen as its own copy. */
    public void tick() {
        gameTime++;
        if (!f_46443_) for (Entity e : new ArrayList<>(entities)) if (!(e instanceof Player) && !e.m_213877_()) e.m_8119_();
        for (BlockEntity be : new ArrayList<>(blockEntities.values()))
            if (!be.m_58901_()) asOwnCopy(be, () -> tickBlockEntity(be));
    }

    /** Runs the action with the shared block entity in this level, as the copy this level would hold of it. */
    private void asOwnCopy(BlockEntity be, Runnable action) {
        Level owner = be.m_58904_();
        be.m_142339_(this);
        try {
            action.run();
        } finally {
            be.m_142339_(owner);
        }
    }

    /** Runs the action with every shared block entity in this level, as the copies this level would hold of them. */
    public void asOwnCopies(Runnable action) {
        Map<BlockEntity, Level> owners = new IdentityHashMap<>();
        for (BlockEntity be : blockEntities.values()) {
            owners.put(be, be.m_58904_());
            be.m_142339_(this);
        }
        try {
            action.run();
        } finally {
            owners.forEach(BlockEntity::m_142339_);
        }
    }

    /** addParticle: a server level shows none */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = be.m_58900_();
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }

    /** noCollision: no block's collision shape meets the box */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return false;
                }
        return true;
    }

    /** removeBlock: replaces the block with air, with no drops */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** getHeight: the y above the column's highest block, or the bottom of the loaded area (-64) */
    public int m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        for (int y = m_151558_() - 1; y >= -64; y--)
            if (blocks.containsKey(new BlockPos(x, y, z))) return y + 1;
        return -64;
    }
}
