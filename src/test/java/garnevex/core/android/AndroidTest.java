/*
 * Exercises android players end to end through the game host. It covers the admin command that
 * sets android state, XP and energy, the timed transformation, and respawn and jump energy with
 * client sync. It also covers the shield, shockwave, teleport and cloak abilities, the android
 * station's part slots, part attributes that scale energy costs and the order of perk unlock
 * rules. Most tests first make the player an android and fund it, through select or the energy
 * command, then run ticks so server tick handlers and syncing take effect.
 */
package garnevex.core.android;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.core.android.PerkUnlocking.Status;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.ItemRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraft.world.item.ItemStack;

class AndroidTest {
    @TempDir
    Path world;
    Host host;
    ServerPlayer player;
    /**
     * Fetched once per test; later casts to AndroidData read fields from this same object.
     */
    ICapabilityAndroid android;

    @BeforeEach
    void start() {
        host = Host.start(world, 3L);
        player = host.player();
        android = AttachmentRegistry.android(player).orElseThrow();
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    @Test
    void theCommandTurnsAPlayerIntoAnAndroidAndBuysPerksWithExperience() {
        // A fresh player starts as a non-android.
        assertTrue(host.run("/garnevex android info").startsWith("Android: false"));
        host.run("/garnevex android set true");
        // Right after the switch every counter is zero, no perk is bought or enabled and no
        // ability is selected.
        assertTrue(host.run("/garnevex android info").matches("Android: true, turning: 0, energy: 0/\\d+, perks: \\{}, enabled: \\[], ability: "));
        // The refusal names the failing rule, the level needed and the item cost, which is empty
        // for the shield.
        assertEquals("Cannot buy shield: XP (needs XP level 5, items [])", host.run("/garnevex android buy shield"));
        // Completing this quest is how the player gets XP here; the next buy passing shows it gave
        // at least 5 levels.
        host.run("/garnevex quest start garnevex:puny_humans");
        host.run("/garnevex quest complete garnevex:puny_humans");
        int level = player.f_36078_;
        assertEquals("Bought shield, level 1", host.run("/garnevex android buy shield"));
        // Buying takes exactly the 5 levels it needs.
        assertEquals(level - 5, player.f_36078_);
        assertTrue(host.run("/garnevex android info").contains("perks: {shield=1}"));
        // An unknown perk name changes nothing and only reports the still empty enabled list.
        assertEquals("Enabled: []", host.run("/garnevex android toggle nope"));
        assertEquals("Energy: 1000", host.run("/garnevex android energy 1000"));
        // Energy above capacity is clamped to ENERGY_CAPACITY.
        assertEquals("Energy: " + AndroidData.ENERGY_CAPACITY, host.run("/garnevex android energy 999999999"));
        // The client got the state.
        host.run("tick");
        // One tick is enough for the bought perk to reach the client player's copy.
        assertTrue(AttachmentRegistry.android(host.client().f_91074_).orElseThrow().getPerkManager().hasPerk(PerkTree.SHIELD));
        host.run("/garnevex android set false");
        // Switching back off also resets energy to 0.
        assertTrue(host.run("/garnevex android info").startsWith("Android: false, turning: 0, energy: 0/"));
    }

    @Test
    void theTransformationCountsDownOnTheServerTick() {
        android.startTransformation(player);
        // One tick short of TURNING_TIME the player is still turning and not yet an android.
        host.run("tick " + (AndroidData.TURNING_TIME - 1));
        assertTrue(android.isTurning());
        assertFalse(android.isAndroid());
        host.run("tick");
        assertTrue(android.isAndroid());
        // The default config lets the transformation kill the player.
        assertTrue(GarneVexConfig.ANDROID_TRANSFORMATION_DEATH.get());
        // The death setting is on by default, so finishing the transformation leaves health at 0.
        assertEquals(0, player.m_21223_());
    }

    @Test
    void theHandlerRechargesOnRespawnChargesJumpsAndSyncsEnergy() {
        host.run("/garnevex android set true");
        // A respawn posted with the flag false refills energy to the configured recharge amount.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        assertEquals(GarneVexConfig.ANDROID_RECHARGE_ON_RESPAWN.get(), energy().getEnergyStored());
        host.run("/garnevex android energy 100");
        // With the flag true the 100 set just before is kept.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, true));
        assertEquals(100, energy().getEnergyStored());
        host.run("/garnevex android energy 2000");
        // Calling m_6135_ costs 512 energy: 2000 becomes 1488.
        player.m_6135_();
        assertEquals(1488, energy().getEnergyStored());
        host.run("tick");
        // The client's copy matches after one tick.
        assertEquals(1488, AttachmentRegistry.androidEnergy(host.client().f_91074_).orElseThrow().getEnergyStored());
    }

    private AndroidEnergy energy() {
        return AttachmentRegistry.androidEnergy(player).orElseThrow();
    }

    /** An android with the perk bought, selected on the wheel, and energy. */
    private void select(IAndroidPerk perk) {
        // 100000 energy covers every cost in these tests, and granting getRequiredXP for level 1
        // makes the buy pass.
        host.run("/garnevex android set true");
        host.run("/garnevex android energy 100000");
        player.m_6749_(perk.getRequiredXP(android, 1));
        assertTrue(PerkUnlocking.tryBuy(player, android, perk));
        // The host command picks the perk on the ability wheel; the assert confirms it became the
        // active ability.
        host.run("ability " + perk.getName());
        assertEquals(perk.getName(), android.getActiveAbility());
    }

    private String health(String spawned) {
        // Takes the numeric id from a "Spawned N ..." reply; the listing line must start with that
        // id and a space, so id 1 does not match 12.
        String id = spawned.replaceAll("^Spawned (\\d+).*$", "$1");
        // Everything up to and including "health " is cut, leaving "current/max".
        return host.run("entities").lines().filter(l -> l.startsWith(id + " ")).findFirst().orElseThrow().replaceAll(".*health ", "");
    }

    /** While the shield is up all damage but what bypasses invulnerability is stopped; ranged hits cost energy. */
    @Test
    void theShieldDamageGate() {
        select(PerkTree.SHIELD);
        host.run("ability use");
        // A melee hit of 4 is blocked at no cost: health stays 20 and energy is unchanged.
        assertEquals("Health: 20.0", host.run("hurt 4 melee"));
        assertEquals(100000, energy().getEnergyStored());
        assertEquals("Health: 20.0", host.run("hurt 2.5 ranged"));
        // A ranged hit of 2.5 is blocked too, but costs 640 energy.
        assertEquals(100000 - 640, energy().getEnergyStored());
        host.run("tick " + (AndroidAbilities.SHIELD_TIME + 1));
        assertFalse(((AndroidData) android).shieldOn);
        // The raised shield also drains 64 a tick: after SHIELD_TIME + 1 ticks it is down and
        // 100000 − 640 − 64 × (SHIELD_TIME + 1) remains.
        assertEquals(100000 - 640 - 64 * (AndroidAbilities.SHIELD_TIME + 1), energy().getEnergyStored());
        // With the shield down, 4 melee damage goes through: 20 → 16.
        assertEquals("Health: 16.0", host.run("hurt 4 melee"));
        // Auto Shield raises it on a ranged hit (once the cooldown is over), blocking that hit.
        player.m_6749_(PerkTree.AUTO_SHIELD.getRequiredXP(android, 1));
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.AUTO_SHIELD));
        // Auto Shield does not react yet because the shield's cooldown is still running: 16 → 12.
        assertEquals("Health: 12.0", host.run("hurt 4 ranged"));
        host.run("tick " + AndroidAbilities.SHIELD_COOLDOWN);
        // After SHIELD_COOLDOWN ticks the ranged hit raises the shield and is itself blocked.
        assertEquals("Health: 12.0", host.run("hurt 4 ranged"));
        assertTrue(((AndroidData) android).shieldOn);
        // m_6074_ still brings health to 0 while the shield is up.
        player.m_6074_();
        assertEquals(0, player.m_21223_());
    }

    @Test
    void theShockwaveHurtsAndPushesMobsInRangeThenCoolsDown() {
        select(PerkTree.SHOCKWAVE);
        // The spawn replies are kept so health can find each zombie by id.
        String near = host.run("spawn zombie 2 64 0"), far = host.run("spawn zombie 9 64 0");
        host.run("ability use");
        // The zombie at x 2 loses about 7.2 health; the one at x 9 is out of range and untouched.
        assertTrue(health(near).startsWith("12.7999"), health(near));
        assertEquals("20.0/20.0", health(far));
        // One use costs 5 × SHOCKWAVE_ENERGY.
        assertEquals(100000 - 5 * AndroidAbilities.SHOCKWAVE_ENERGY, energy().getEnergyStored());
        // A second use during the cooldown does nothing: the near zombie's health is unchanged.
        host.run("ability use");
        assertTrue(health(near).startsWith("12.7999"), health(near));
        // Landing from a fall while sneaking sets off a wider one once the cooldown is over.
        host.run("tick " + AndroidAbilities.SHOCKWAVE_DELAY);
        String farther = host.run("spawn zombie 9 64 8");
        player.m_20260_(true);
        player.m_142535_(12, 1, new DamageSource("fall"));
        // The landing wave reaches the zombie at (9, 64, 8) and takes the same 7.2 health the used
        // shockwave took from the near zombie.
        assertTrue(health(farther).startsWith("12.7999"), health(farther));
    }

    @Test
    void teleportMovesToTheTargetInViewAfterItsDelay() {
        select(PerkTree.TELEPORT);
        host.run("ability use");
        // Each teleport here moves 6 blocks along z: first to 6.5, later to 12.5, at
        // TELEPORT_ENERGY a use.
        assertEquals("(0.5, 64.0, 6.5)", player.m_20182_().toString());
        assertEquals(100000 - AndroidAbilities.TELEPORT_ENERGY, energy().getEnergyStored());
        // Before TELEPORT_DELAY ticks pass, a second use leaves the player in place.
        host.run("ability use");
        assertEquals("(0.5, 64.0, 6.5)", player.m_20182_().toString());
        host.run("tick " + AndroidAbilities.TELEPORT_DELAY);
        host.run("ability use");
        assertEquals("(0.5, 64.0, 12.5)", player.m_20182_().toString());
        // A wall in view puts the player on top of it; bedrock in view gives no target.
        host.run("place stone 0 64 18");
        host.run("place stone 0 65 18");
        host.run("tick " + AndroidAbilities.TELEPORT_DELAY);
        host.run("ability use");
        // The two-high stone column at z 18 puts the player on its top, at y 66.
        assertEquals("(0.5, 66.0, 18.5)", player.m_20182_().toString());
        host.run("place bedrock 0 67 21");
        host.run("tick " + AndroidAbilities.TELEPORT_DELAY);
        // With bedrock in view the use answers with a message and the player does not move.
        assertEquals("No teleport target in view", host.run("ability use"));
    }

    @Test
    void theCloakHidesThePlayerWhileItHasEnergyAndNightVisionToggles() {
        // The diamond pays the cloak's item cost; eachUnlockRule shows the cloak fails on items
        // without it.
        host.run("give diamond");
        select(PerkTree.CLOAK);
        host.run("ability use");
        host.run("tick");
        // After a tick with the cloak on, m_20145_ reports true.
        assertTrue(player.m_20145_());
        host.run("/garnevex android energy 100");
        host.run("tick");
        // At 100 energy the cloak is off again after the next tick.
        assertFalse(player.m_20145_());
        // A toggled perk starts on; using it from the wheel switches it.
        player.m_6749_(PerkTree.NIGHT_VISION.getRequiredXP(android, 1));
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.NIGHT_VISION));
        // A toggle perk is enabled as soon as it is bought.
        assertTrue(android.getPerkManager().hasPerkEnabled(PerkTree.NIGHT_VISION));
        host.run("ability night_vision");
        // Using the selected night vision switches it off; the command toggle then switches it
        // back on and lists it.
        host.run("ability use");
        assertFalse(android.getPerkManager().hasPerkEnabled(PerkTree.NIGHT_VISION));
        assertEquals("Enabled: [night_vision]", host.run("/garnevex android toggle night_vision"));
    }

    @Test
    void theStationOpensOnThePlayersPartsAndAPartChangesItsStats() {
        host.run("/garnevex android set true");
        host.run("give android_station");
        host.run("place android_station 2 64 0");
        host.run("give rogue_android_head");
        host.run("give battery");
        // The station is opened with the head and the battery in the player's inventory.
        host.run("useon 2 64 0");
        String screen = host.run("screen");
        // Slot 0 at 282 46 later takes the head, and slot 5 at 360 106 takes the battery.
        assertTrue(screen.contains("slot 0 at 282 46: empty") && screen.contains("slot 5 at 360 106: empty"), screen);
        // A head does not fit the chest slot; it fits the head slot.
        host.run("click 99 231");
        // Clicking 360 46 with the head held leaves the chest slot empty.
        host.run("click 360 46");
        assertTrue(android.getParts().m_8020_(AndroidData.SLOT_CHEST).m_41619_());
        host.run("click 282 46");
        assertTrue(android.getParts().m_8020_(AndroidData.SLOT_HEAD).m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_HEAD.get()));
        // Installing the head switches the visuals state to HEAD.
        assertEquals(PacketAndroidVisuals.HEAD, ((AndroidData) android).getVisuals());
        host.run("click 117 231");
        host.run("click 360 106");
        // The battery taken from 117 231 and put at 360 106 adds 512,000 to the maximum energy.
        assertEquals(AndroidData.ENERGY_CAPACITY + 512_000, energy().getMaxEnergyStored());
    }

    /** Multiplying battery_use amounts of the installed parts scale what abilities and jumps cost; other amounts go on
     * the player's attributes while the part is installed. */
    @Test
    void energyScalesWithThePartsBatteryUseAndPartsChangeAttributes() {
        host.run("/garnevex android set true");
        host.run("/garnevex android energy 2000");
        // With no parts installed the cost is unchanged: 1000 → 1000.
        assertEquals(1000, AndroidData.scaledEnergy(player, 1000));
        ItemStack arms = new ItemStack(ItemRegistry.ITEM_ROGUE_ANDROID_ARMS.get());
        ListTag attributes = new ListTag();
        // Operation 1 amounts multiply: battery_use −0.5 gives a factor of 1 − 0.5 = 0.5, while
        // operation 0 amounts are added.
        attributes.add(attribute("battery_use", -0.5, 1));
        // This additive battery_use does not enter the cost: scaledEnergy is still 500 below.
        attributes.add(attribute("battery_use", 5, 0));
        attributes.add(attribute("glitch_time", -0.4, 1));
        attributes.add(attribute("max_health", 4, 0));
        // The list is stored under CustomAttributes in the arms' custom data.
        CustomData.update(DataComponents.CUSTOM_DATA, arms, tag -> tag.m_128365_("CustomAttributes", attributes));
        android.getParts().m_6836_(AndroidData.SLOT_ARMS, arms);
        // 1000 × 0.5 = 500.
        assertEquals(500, AndroidData.scaledEnergy(player, 1000));
        player.m_6135_();
        // The 512 cost of m_6135_ is halved too: 2000 − 256.
        assertEquals(2000 - 256, energy().getEnergyStored());
        // glitch_time −0.4 as a multiplier gives 1 − 0.4 = 0.6.
        assertEquals(0.6, ((AndroidData) android).partMultiplier("glitch_time"), 1e-9);
        // The additive max_health 4 raises m_21233_ from 20 to 24 while the arms are installed.
        assertEquals(24, player.m_21233_());
        android.getParts().m_6836_(AndroidData.SLOT_ARMS, ItemStack.f_41583_);
        // Emptying the slot takes the bonus off again.
        assertEquals(20, player.m_21233_());
    }

    /**
     * Builds one attribute entry with the Name, Amount and Operation keys the part is read with.
     */
    private static CompoundTag attribute(String name, double amount, int operation) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128347_("Amount", amount);
        tag.m_128405_("Operation", operation);
        return tag;
    }

    /** check answers the first rule that fails, in its order; creative players skip only the costs. */
    @Test
    void eachUnlockRule() {
        // Each step below makes the previous rule pass, so the asserts walk the checks in order.
        assertEquals(Status.NOT_ANDROID, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        android.setAndroid(true);
        assertEquals(Status.XP, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        // AUTO_SHIELD reports PARENT, not XP, though XP is lacking too, so the parent rule comes
        // first.
        assertEquals(Status.PARENT, PerkUnlocking.check(player, android, PerkTree.AUTO_SHIELD));
        player.m_6749_(20);
        // With 20 granted, XP passes and CLOAK fails only on its item cost.
        assertEquals(Status.ITEMS, PerkUnlocking.check(player, android, PerkTree.CLOAK));
        host.run("give diamond");
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.CLOAK));
        // Buying takes the diamond from the inventory.
        assertFalse(host.run("inv").contains("diamond"));
        // CLOAK at its maximum level cannot be bought again.
        assertEquals(Status.MAX_LEVEL, PerkUnlocking.check(player, android, PerkTree.CLOAK));
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.TELEPORT));
        // AIR_DASH is blocked by TELEPORT, bought just before.
        assertEquals(Status.COMPETITOR, PerkUnlocking.check(player, android, PerkTree.AIR_DASH));
        assertEquals(Status.OK, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        // The fake perk passes every other rule, so NOT_IMPLEMENTED is the only one that can fail.
        assertEquals(Status.NOT_IMPLEMENTED, PerkUnlocking.check(player, android, unimplemented()));
    }

    /**
     * A perk with no parent, competitors, XP or item cost whose isImplemented is false.
     */
    private static IAndroidPerk unimplemented() {
        return new IAndroidPerk() {
            public String getName() { return "unimplemented"; }
            public boolean showOnWheel() { return false; }
            public boolean canBeToggled() { return false; }
            public int getMaxLevel() { return 1; }
            public boolean isImplemented() { return false; }
            public IAndroidPerk getParent() { return null; }
            public Iterable<IAndroidPerk> getCompetitors() { return List.of(); }
            public int getRequiredXP(ICapabilityAndroid android, int level) { return 0; }
            public Iterable<ItemStack> getRequiredItems() { return List.of(); }
            public void onUnlock(ICapabilityAndroid android, int level) {}
        };
    }
}
