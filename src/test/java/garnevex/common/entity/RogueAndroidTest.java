package garnevex.common.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.render.entity.RogueAndroidRenderer;
import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.item.weapon.WeaponModules;
import garnevex.common.tile.TileAndroidSpawner;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.utils.UtilsNbt;
import garnevex.registry.EntityRegistry;
import garnevex.registry.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;

class RogueAndroidTest {
    @TempDir
    Path world;
    Host host;
    ServerLevel level;

    @BeforeEach
    void start() {
        host = Host.start(world, 13L);
        level = host.server().m_129783_();
    }

    @AfterEach
    void stop() {
        GarneVexConfig.ROGUE_ANDROID_SPAWN_CHANCE.set(0.1);
        host.quit();
    }

    private RogueAndroid spawn(String kind, String at) {
        String out = host.run("spawn " + kind + "_rogue_android " + at);
        return (RogueAndroid) level.m_6815_(Integer.parseInt(out.split(" ")[1]));
    }

    /** A spawned melee android shows its rolled level, health and name, and walks up to the player and hits it. */
    @Test
    void aMeleeAndroidRollsItsLevelAndAttacksThePlayer() {
        RogueAndroid android = spawn("melee", "4 64 0");
        String shown = host.run("entities");
        assertTrue(shown.contains("[" + android.getAndroidLevel() + "] "), shown);
        assertTrue(shown.contains("health " + (android.isLegendary() ? 128 : android.getAndroidLevel() * 10 + 32) + ".0/"), shown);
        host.run("tick 40");
        assertTrue(host.player().m_21223_() < 20);
        assertInstanceOf(RogueAndroidRenderer.class, Minecraft.m_91087_().entityRenderers.get(android.m_6095_()));
    }

    /** The roll's rules: health by level, and a legendary is bigger, has 128 health and a gold name. */
    @Test
    void aLegendaryIsBiggerWithMoreHealth() {
        RogueAndroid android = spawn("melee", "4 64 0");
        android.setAndroidLevel(2, false);
        assertEquals(52, android.m_21233_());
        assertEquals(6, android.m_21051_(Attributes.f_22281_).m_22135_());
        float width = android.m_20205_();
        android.setAndroidLevel(3, true);
        assertEquals(128, android.m_21223_());
        assertEquals(width * 1.5f, android.m_20205_(), 1e-4);
        assertTrue(android.m_5446_().getString().startsWith("★ Legendary [3] "), android.m_5446_().getString());
    }

    /** Natural spawns obey the config chance and the per-chunk cap; spawns of other kinds skip both. */
    @Test
    void naturalSpawnsRespectTheChanceAndTheChunkCap() {
        RandomSource random = RandomSource.m_216335_(1);
        BlockPos pos = new BlockPos(2, 64, 2);
        GarneVexConfig.ROGUE_ANDROID_SPAWN_CHANCE.set(0.0);
        assertFalse(SpawnPlacements.m_217074_(EntityRegistry.MELEE_ROGUE_ANDROID.get(), level, MobSpawnType.NATURAL, pos, random));
        GarneVexConfig.ROGUE_ANDROID_SPAWN_CHANCE.set(1.0);
        for (int i = 0; i < GarneVexConfig.ROGUE_ANDROID_MAX_PER_CHUNK.get(); i++) spawn("melee", "3 64 3");
        assertTrue(SpawnPlacements.m_217074_(EntityRegistry.RANGED_ROGUE_ANDROID.get(), level, MobSpawnType.NATURAL, pos, random));
        spawn("melee", "3 64 3");
        assertFalse(SpawnPlacements.m_217074_(EntityRegistry.MELEE_ROGUE_ANDROID.get(), level, MobSpawnType.NATURAL, pos, random));
        assertTrue(SpawnPlacements.m_217074_(EntityRegistry.MELEE_ROGUE_ANDROID.get(), level, MobSpawnType.NATURAL, new BlockPos(20, 64, 2), random));
        assertTrue(SpawnPlacements.m_217074_(EntityRegistry.MELEE_ROGUE_ANDROID.get(), level, MobSpawnType.SPAWNER, pos, random));
    }

    /** Without a team an android hunts human players only; on a team it hunts players and androids of other teams. */
    @Test
    void targetsFollowAndroidStateAndTeams() {
        RogueAndroid android = spawn("melee", "4 64 0");
        assertTrue(android.isTarget(host.player(), level));
        host.run("/garnevex android set true");
        assertFalse(android.isTarget(host.player(), level));
        RogueAndroid other = spawn("melee", "6 64 0");
        assertFalse(android.isTarget(other, level));
        PlayerTeam red = level.m_6188_().m_83492_("red"), blue = level.m_6188_().m_83492_("blue");
        level.m_6188_().m_6546_(android.m_6302_(), red);
        assertFalse(android.isTarget(other, level));
        level.m_6188_().m_6546_(other.m_6302_(), blue);
        level.m_6188_().m_6546_(host.player().m_6302_(), red);
        assertTrue(android.isTarget(other, level));
        assertFalse(android.isTarget(host.player(), level));
    }

    private List<ItemEntity> drops() {
        return level.m_45976_(ItemEntity.class, host.player().m_20191_().m_82400_(10));
    }

    /** A legendary melee android killed by the player drops a part carrying its legendary stats, which the tooltip lists;
     * killed by anything else, nothing. */
    @Test
    void aLegendaryKilledByThePlayerDropsAPartWithItsStats() {
        spawn("melee", "2 64 0 {Legendary:1b,Level:3}").m_6074_();
        assertTrue(drops().isEmpty());
        RogueAndroid android = spawn("melee", "2 64 0 {Legendary:1b,Level:3}");
        while (android.m_6084_()) host.run("attack " + android.m_19879_());
        assertEquals(1, drops().size());
        host.run("tp 2 64 0");
        host.run("tick 2");
        String inv = host.run("inv");
        assertTrue(inv.contains("CustomAttributes") && inv.contains("rarity.garnevex.legendary")
                && (inv.contains("Melee rogue android part") || inv.contains("tritanium_spine")), inv);
    }

    /** A ranged android spawns with a charged energy weapon and shoots the player near it: bolts fly and hurt. */
    @Test
    void aRangedAndroidShootsThePlayer() {
        RogueAndroid android = spawn("ranged", "6 64 0");
        assertInstanceOf(ItemEnergyWeapon.class, android.m_21205_().m_41720_());
        // a rifle, so that it stands and shoots (a sniper would first keep its distance), with a fire barrel
        ItemStack rifle = new ItemStack(ItemRegistry.ITEM_PHASER_RIFLE.get());
        NonNullList<ItemStack> modules = WeaponModules.get(rifle);
        modules.set(WeaponModuleSlot.BARREL.index(), new ItemStack(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("fire").get()));
        WeaponModules.set(rifle, modules);
        android.m_8061_(EquipmentSlot.MAINHAND, rifle);
        host.run("tick 60");
        assertTrue(host.player().m_21223_() < 20);
        assertTrue(host.player().m_6060_(), "its bolts set on fire as the barrel says");
    }

    private List<RogueAndroid> androids() {
        return level.m_45976_(RogueAndroid.class, host.player().m_20191_().m_82400_(64));
    }

    /** A placed spawner's screen shows spawned/max; its + button raises the amount on the server; it spawns that many
     * after enough ticks and no more; Kill All removes them. */
    @Test
    void theSpawnerSpawnsItsAmountAndKillAllRemovesThem() {
        host.run("/garnevex android set true");
        host.run("give android_spawner");
        host.run("place android_spawner 3 64 3");
        host.run("useon 3 64 3");
        host.run("tick 1");
        assertTrue(host.run("screen").contains("0/4"));
        host.run("press 7");
        host.run("press 9");
        host.run("press 0");
        host.run("tick 1");
        assertTrue(host.run("block 3 64 3").contains("MaxSpawn:5"));
        host.run("press 8");
        host.run("tick 1400");
        assertEquals(5, androids().size());
        assertTrue(host.run("screen").contains("5/5"));
        host.run("press 11");
        assertTrue(androids().isEmpty());
        // A resized window lays the screen out anew; its boxes load the tile's values again before + steps them.
        host.client().f_91080_.m_6575_(host.client(), 427, 240);
        host.run("tick 1");
        host.run("press 9");
        host.run("press 0");
        host.run("tick 1");
        assertTrue(host.run("block 3 64 3").contains("MaxSpawn:6"), host.run("block 3 64 3"));
    }

    /** What the spawner hands its androids: its team (made when missing), its position, and the path of its flash drives. */
    @Test
    void spawnedAndroidsJoinTheSpawnersTeamAndPath() {
        host.run("place android_spawner 3 64 3");
        TileAndroidSpawner spawner = (TileAndroidSpawner) level.m_7702_(new BlockPos(3, 64, 3));
        spawner.teamProp.set("red");
        ItemStack drive = new ItemStack(ItemRegistry.ITEM_NETWORK_FLASH_DRIVE.get());
        UtilsNbt.writeTag(drive, t -> t.m_128365_("block_pos", UtilsNbt.writeBlockPos(new BlockPos(30, 64, 3))));
        spawner.getInventoryCap().insertItem(1, drive, false);
        host.run("tick 400");
        RogueAndroid android = androids().get(0);
        assertEquals("red", android.m_5647_().m_5758_());
        assertEquals(new BlockPos(3, 64, 3), android.getSpawnerPos());
        assertFalse(android.isTarget(host.player(), level));
        host.run("tick 200");
        assertTrue(android.m_20182_().f_82479_ > 10, "walks its path: " + android.m_20182_());
    }
}
