/*
 * A server-side spawner for rogue androids. Each tick it updates its running state and drops ids
 * of androids that are gone or dead. On world times that are multiples of spawnDelay, it tries one
 * spawn if it is under its limit. spawn picks a type and a random column, checks the placement
 * rule, then configures the entity, adds it and records its UUID. The settings and the live count
 * are tracked properties, and the UUID list is saved and loaded so the limit holds across reloads.
 */
package garnevex.common.tile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import garnevex.common.block.type.TypeMachine;
import garnevex.common.entity.RogueAndroid;
import garnevex.common.inventory.InventoryAndroidSpawner;
import garnevex.common.item.weapon.ItemWeaponModule;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.property.PropertyTypes;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.core.utils.UtilsNbt;
import garnevex.registry.EntityRegistry;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Spawns rogue androids, melee or ranged at random, within its range every spawn delay (at world times that are a
 * multiple of it) while it runs, until its amount of them live. They join its scoreboard team, follow the path of the
 * flash drives in its slots, and wear the visor colour of the colour module in its first slot.
 */
public class TileAndroidSpawner extends GenericMachineTile
{
    /**
     * These defaults hold until changed through the properties or until loadNbt finds the keys.
     */
    private int maxSpawn = 4;
    private int spawnRange = 8;
    private int spawnDelay = 200;
    private String teamName = "";
    /**
     * Mirrors spawned.size() so the count can be exposed as a tracked property.
     */
    private int spawnedCount;
    /**
     * UUIDs of the androids it made and still counts toward maxSpawn.
     */
    private final List<UUID> spawned = new ArrayList<>();

    public final Property<Integer> maxSpawnProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> maxSpawn, value -> maxSpawn = value));
    public final Property<Integer> spawnRangeProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> spawnRange, value -> spawnRange = value));
    public final Property<Integer> spawnDelayProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> spawnDelay, value -> spawnDelay = value));
    public final Property<String> teamProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.STRING.create(() -> teamName, value -> teamName = value));
    private final Property<Integer> spawnedProp = getPropertyManager()
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> spawnedCount, value -> spawnedCount = value));

    public TileAndroidSpawner(BlockPos pos, BlockState state)
    {
        super(TileRegistry.TILE_ANDROID_SPAWNER.get(), pos, state);
        // Seven slots: slot 0 holds the weapon module used for the visor colour, and slots 1 to 6
        // hold the path's flash drives.
        addInventoryCap(new CapabilityInventory(7, true, true).setOwner(this));
        setMenuProvider(new SimpleMenuProvider(
                (id, inv, player) -> new InventoryAndroidSpawner(id, inv, getInventoryCap(), getCoordsData()),
                getContainerName(TypeMachine.ANDROID_SPAWNER.id())));
        setTickable();
    }

    @Override
    public void tickServer()
    {
        // The cast requires this tick to run only on a server level.
        ServerLevel level = (ServerLevel) f_58857_;
        setRunning(canRun());
        // An id is dropped when the level cannot return its entity, the entity is not a
        // RogueAndroid, or it is not alive. Dropping it frees a place toward maxSpawn.
        spawned.removeIf(id -> !(level.m_8791_(id) instanceof RogueAndroid android) || !android.m_6084_());
        spawnedCount = spawned.size();
        // spawnDelay > 0 avoids a modulo by zero. With a delay of 200, attempts happen only at
        // times 0, 200, 400 and so on, at most one per such tick.
        if (isRunning() && spawnDelay > 0 && level.m_46467_() % spawnDelay == 0 && spawned.size() < maxSpawn)
            spawn(level);
    }

    private void spawn(ServerLevel level)
    {
        // A coin flip between the ranged and melee types.
        EntityType<? extends RogueAndroid> type = level.m_213780_().m_188499_() ? EntityRegistry.RANGED_ROGUE_ANDROID.get() : EntityRegistry.MELEE_ROGUE_ANDROID.get();
        // Both offsets lie from -spawnRange to spawnRange; for example, a range of 8 gives
        // nextInt(17) - 8, that is -8 to 8. The spot is always one block above the spawner's
        // level.
        BlockPos pos = m_58899_().m_7918_(level.m_213780_().m_188503_(spawnRange * 2 + 1) - spawnRange, 1, level.m_213780_().m_188503_(spawnRange * 2 + 1) - spawnRange);
        // A failed placement check abandons this attempt; the next try waits for the next multiple
        // of spawnDelay.
        if (!SpawnPlacements.m_217074_(type, level, MobSpawnType.SPAWNER, pos, level.m_213780_()))
            return;
        RogueAndroid android = type.m_20615_(level);
        // Centres the android on the block in x and z.
        android.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        android.m_6518_(level, new DifficultyInstance(), MobSpawnType.SPAWNER, null, null);
        android.setSpawnerPos(m_58899_());
        List<BlockPos> path = getPath();
        // An android gets a path only when at least one drive holds a position; the spawn range
        // goes with it.
        if (!path.isEmpty())
            android.setPath(path, spawnRange);
        // A colour below 0 means the module gives none. Otherwise the top byte is set so the visor
        // colour is fully opaque.
        if (getInventoryCap().getStackInSlot(0).m_41720_() instanceof ItemWeaponModule module && module.getEffect().color() >= 0)
            android.setVisorColor(0xFF000000 | module.getEffect().color());
        if (!teamName.isEmpty())
        {
            // The android joins the named team, which is created if no team by that name exists
            // yet.
            PlayerTeam team = level.m_6188_().m_83489_(teamName);
            level.m_6188_().m_6546_(android.m_6302_(), team != null ? team : level.m_6188_().m_83492_(teamName));
        }
        level.m_7967_(android);
        // The UUID is recorded only after the entity is added, so failed attempts never count.
        spawned.add(android.m_20148_());
        spawnedCount = spawned.size();
    }

    /** The positions stored on the flash drives in slots 1 to 6, in slot order. */
    private List<BlockPos> getPath()
    {
        List<BlockPos> path = new ArrayList<>();
        for (int slot = 1; slot <= 6; slot++)
        {
            ItemStack drive = getInventoryCap().getStackInSlot(slot);
            // Only drives whose tag has "block_pos" add a point, so empty or blank slots are
            // skipped and the path may have fewer than six points.
            if (UtilsNbt.hasTag(drive) && UtilsNbt.readTag(drive).m_128441_("block_pos"))
                path.add(UtilsNbt.readBlockPos(NbtCompat.getCompoundOrEmpty(UtilsNbt.readTag(drive), "block_pos")));
        }
        return path;
    }

    /** Removes every android this spawner made that still lives (the menu's Kill All). */
    public void removeAllAndroids()
    {
        // Does nothing on the client.
        if (!(f_58857_ instanceof ServerLevel level))
            return;
        for (UUID id : spawned)
        {
            Entity android = level.m_8791_(id);
            // An android the level cannot return is not removed, but it is still forgotten by the
            // clear below.
            if (android != null)
                android.m_146870_();
        }
        // Every id is forgotten, so the spawner can fill up to maxSpawn again.
        spawned.clear();
        spawnedCount = 0;
    }

    public int getSpawnedCount()
    {
        return spawnedCount;
    }

    public int getMaxSpawn()
    {
        return maxSpawn;
    }

    public int getSpawnRange()
    {
        return spawnRange;
    }

    public int getSpawnDelay()
    {
        return spawnDelay;
    }

    public String getTeamName()
    {
        return teamName;
    }

    @Override
    protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveNbt(tag, registries);
        tag.m_128405_("MaxSpawn", maxSpawn);
        tag.m_128405_("SpawnRange", spawnRange);
        tag.m_128405_("SpawnDelay", spawnDelay);
        tag.m_128359_("Team", teamName);
        ListTag ids = new ListTag();
        for (UUID id : spawned)
            ids.add(StringTag.m_129297_(id.toString()));
        tag.m_128365_("Spawned", ids);
    }

    @Override
    protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadNbt(tag, registries);
        // A missing key keeps the current value, the default on a fresh tile.
        maxSpawn = NbtCompat.getIntOr(tag, "MaxSpawn", maxSpawn);
        spawnRange = NbtCompat.getIntOr(tag, "SpawnRange", spawnRange);
        spawnDelay = NbtCompat.getIntOr(tag, "SpawnDelay", spawnDelay);
        teamName = NbtCompat.getStringOr(tag, "Team", teamName);
        // Cleared first so a reload replaces the tracked list instead of adding to it.
        spawned.clear();
        ListTag ids = NbtCompat.getListOrEmpty(tag, "Spawned");
        for (int i = 0; i < ids.size(); i++)
            spawned.add(UUID.fromString(NbtCompat.getStringOr(ids, i, "")));
    }
}
