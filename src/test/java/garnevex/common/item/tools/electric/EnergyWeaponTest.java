package garnevex.common.item.tools.electric;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.render.item.ChargeItemProperty;
import garnevex.common.entity.PlasmaBolt;
import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.item.weapon.WeaponModules;
import garnevex.registry.DataComponentRegistry;
import garnevex.registry.ItemRegistry;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

class EnergyWeaponTest {
    @TempDir
    Path world;

    private static ItemStack held(Host host) {
        return host.player().m_21205_();
    }

    private static int energy(ItemStack weapon) {
        return ((ItemEnergyWeapon) weapon.m_41720_()).getEnergyCap(weapon).getEnergyStored();
    }

    private static LivingEntity zombie(Host host) {
        return host.server().m_129783_().m_45976_(LivingEntity.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)).stream()
                .filter(e -> e != host.player()).findFirst().orElseThrow();
    }

    /** Held use fires bolts every cooldown that hurt a mob in the line of fire, spending energy and building heat. */
    @Test
    void holdingUseWithAPhaserFiresBolts() {
        Host host = Host.start(world, 1L);
        host.run("give phaser");
        ((ItemEnergyWeapon) held(host).m_41720_()).getEnergyCap(held(host)).giveEnergy(10_000);
        host.run("spawn zombie 0.5 64 6");
        host.run("use");
        host.run("hold 5");
        ItemEnergyWeapon phaser = (ItemEnergyWeapon) held(host).m_41720_();
        // shots on the first and the fifth tick (cooldown 4)
        assertEquals(10_000 - 2 * phaser.energyPerShot(held(host)), energy(held(host)));
        assertTrue(phaser.getHeat(held(host)) > 0);
        assertFalse(host.server().m_129783_().m_45976_(Entity.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)).stream()
                .filter(e -> e instanceof garnevex.common.entity.PlasmaBolt).toList().isEmpty());
        host.run("tick 5");
        assertEquals(20 - 2 * phaser.damage(held(host)), zombie(host).m_21223_(), 0.001);
        assertTrue(host.run("inv").contains("garnevex:weapon_heat"));
        host.quit();
    }

    /** Heat stops the weapon once it reaches the maximum; cooling in the inventory clears the latch below 2 heat. */
    @Test
    void anOverheatedWeaponStopsFiringUntilItCools() {
        Host host = Host.start(world, 2L);
        host.run("give phaser");
        ItemEnergyWeapon phaser = (ItemEnergyWeapon) held(host).m_41720_();
        phaser.getEnergyCap(held(host)).giveEnergy(30_000);
        host.run("use");
        host.run("hold 60");
        assertTrue(phaser.isOverheated(held(host)));
        int spent = energy(held(host));
        phaser.setHeat(held(host), phaser.getStats().maxHeat());
        host.run("use");
        host.run("hold 8");
        assertEquals(spent, energy(held(host)), "no shot while overheated");
        for (int i = 0; i < 200 && phaser.isOverheated(held(host)); i++) host.run("tick");
        assertFalse(phaser.isOverheated(held(host)));
        assertTrue(phaser.getHeat(held(host)) < 2);
        host.run("use");
        host.run("hold 1");
        assertTrue(energy(held(host)) < spent);
        host.quit();
    }

    /** An android with flash cooling sometimes vents the heat at the maximum for its energy instead of overheating. */
    @Test
    void flashCoolingVentsTheHeatInsteadOfOverheating() {
        Host host = Host.start(world, 3L);
        host.run("/garnevex android set true");
        host.run("/garnevex android energy 100000");
        var android = garnevex.registry.AttachmentRegistry.android(host.player()).orElseThrow();
        host.player().m_6749_(garnevex.core.android.PerkTree.FLASH_COOLING.getRequiredXP(android, 1));
        assertTrue(garnevex.core.android.PerkUnlocking.tryBuy(host.player(), android, garnevex.core.android.PerkTree.FLASH_COOLING));
        host.run("give phaser");
        ItemEnergyWeapon phaser = (ItemEnergyWeapon) held(host).m_41720_();
        phaser.getEnergyCap(held(host)).giveEnergy(500_000);
        int before = garnevex.registry.AttachmentRegistry.androidEnergy(host.player()).orElseThrow().getEnergyStored();
        for (int i = 0; i < 100; i++) {
            phaser.setHeat(held(host), phaser.getStats().maxHeat() - 0.01F);
            host.run("use");
            host.run("hold 1");
            if (!phaser.isOverheated(held(host))) break;
            // overheated this time: cool it down (the latch clears below 2 heat) past the cooldown, and try again
            phaser.setHeat(held(host), 0);
            host.run("tick 5");
        }
        assertEquals(0, phaser.getHeat(held(host)), "vented at some shot within 100 tries (20% each)");
        assertFalse(phaser.isOverheated(held(host)));
        assertEquals(before - garnevex.core.android.AndroidAbilities.FLASH_COOLING_ENERGY,
                garnevex.registry.AttachmentRegistry.androidEnergy(host.player()).orElseThrow().getEnergyStored());
        host.quit();
    }

    /** An empty weapon takes one pack's energy and uses the pack up; with no pack it does nothing. */
    @Test
    void anEmptyWeaponReloadsFromAnEnergyPack() {
        Host host = Host.start(world, 3L);
        host.run("give phaser");
        host.run("use");
        host.run("hold 10");
        assertEquals(0, energy(held(host)));
        host.run("give energy_pack");
        host.run("give phaser");
        host.run("use");
        host.run("hold 2");
        assertEquals(ItemEnergyPack.ENERGY, energy(held(host)));
        assertFalse(host.run("inv").contains("energy_pack"));
        host.quit();
    }

    private static long bolts(Host host) {
        return host.server().m_129783_().m_45976_(Entity.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)).stream()
                .filter(e -> e instanceof garnevex.common.entity.PlasmaBolt).count();
    }

    /** A tap fires the full spread; the longer the charge, the fewer pellets, and the charge costs energy. */
    @Test
    void theShotgunFiresFewerPelletsTheLongerItCharges() {
        Host host = Host.start(world, 4L);
        host.run("give plasma_shotgun");
        ItemEnergyWeapon shotgun = (ItemEnergyWeapon) held(host).m_41720_();
        shotgun.getEnergyCap(held(host)).giveEnergy(40_000);
        int perShot = shotgun.energyPerShot(held(host));
        host.run("use");
        host.run("hold 0");
        assertEquals(shotgun.getStats().shots(), bolts(host));
        assertEquals(40_000 - perShot, energy(held(host)));
        host.run("tick 40");
        host.run("use");
        host.run("hold 10");
        assertEquals(shotgun.getStats().shots() / 2, bolts(host));
        host.run("tick 40");
        // a full charge fires by itself when the use runs out
        host.run("use");
        host.run("hold 25");
        assertEquals(1, bolts(host));
        assertEquals(40_000 - perShot - (perShot + 10 * perShot / shotgun.cooldown(held(host)))
                - (perShot + 20 * perShot / shotgun.cooldown(held(host))), energy(held(host)));
        host.quit();
    }

    /** Held on a block, the omni-tool mines it over ticks at its energy cost; with no energy it leaves it standing. */
    @Test
    void theOmniToolMinesTheBlockItIsHeldOn() {
        Host host = Host.start(world, 5L);
        host.run("place stone 0 65 2");
        host.run("give omni_tool");
        host.run("use");
        host.run("hold 20");
        assertTrue(host.run("block 0 65 2").contains("minecraft:stone"), "no energy, no mining");
        ((ItemEnergyWeapon) held(host).m_41720_()).getEnergyCap(held(host)).giveEnergy(1_000);
        host.run("use");
        host.run("hold 3");
        assertTrue(host.run("block 0 65 2").contains("minecraft:stone"));
        assertEquals(1_000 - 3 * 2, energy(held(host)));
        host.run("use");
        host.run("hold 10");
        assertTrue(host.run("block 0 65 2").contains("minecraft:air"));
        host.quit();
    }

    private static ItemStack module(String path) {
        return new ItemStack(net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation("garnevex", path)));
    }

    /** A fire barrel given with the weapon (as /give does) sets the hit mob on fire and costs more energy. */
    @Test
    void modulesStoredOnTheWeaponChangeItsShots() {
        Host host = Host.start(world, 6L);
        host.run("give phaser 1 {\"garnevex:energy\":1000,\"garnevex:weapon_modules\":[{\"id\":\"minecraft:air\",\"Count\":0},"
                + "{\"id\":\"garnevex:weapon_module_color_red\",\"Count\":1},{\"id\":\"garnevex:weapon_module_barrel_fire\",\"Count\":1}]}");
        host.run("spawn zombie 0.5 64 6");
        host.run("use");
        host.run("hold 1");
        PlasmaBolt bolt = host.server().m_129783_().m_45976_(PlasmaBolt.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)).get(0);
        assertEquals(0xCC0000, bolt.getColor());
        host.run("tick 5");
        assertTrue(zombie(host).m_6060_());
        assertEquals(1000 - Math.round(200 * 1.1f), energy(held(host)));
        host.quit();
    }

    /** Multipliers compound, the scope's zoom replaces none, the last colour wins and a battery is no module. */
    @Test
    void moduleEffectsCombine() {
        Host.start(world, 7L).quit();
        ItemStack rifle = new ItemStack(ItemRegistry.ITEM_PHASER_RIFLE.get());
        ItemEnergyWeapon weapon = (ItemEnergyWeapon) rifle.m_41720_();
        ItemStack[] rack = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
        rack[WeaponModuleSlot.BATTERY.index()] = new ItemStack(ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.REGULAR).get());
        rack[WeaponModuleSlot.COLOR.index()] = module("weapon_module_color_blue");
        rack[WeaponModuleSlot.BARREL.index()] = module("weapon_module_barrel_doomsday");
        rack[WeaponModuleSlot.SCOPE.index()] = new ItemStack(ItemRegistry.ITEM_SNIPER_SCOPE.get());
        WeaponModules.set(rifle, List.of(rack));
        assertEquals(3, WeaponModules.effects(rifle).size());
        assertEquals(5 * 2, weapon.damage(rifle), 1e-4);
        assertEquals(Math.round(250 * 3f), weapon.energyPerShot(rifle));
        assertEquals(Math.round(2 * 1.5f), weapon.cooldown(rifle));
        assertEquals(0.6f, weapon.zoom(rifle), 1e-6);
        assertEquals(0x0066FF, weapon.color(rifle));
        assertEquals(3, weapon.modules(rifle).fireSeconds());
        // aimed: the heat-based spread scaled by the scope; hip: scaled by the barrel, plus its flat spread
        assertEquals(0.4f * 0.3f, weapon.spread(rifle, true), 1e-5);
        assertEquals(2 * 1.5f + 1, weapon.spread(rifle, false), 1e-5);
        WeaponModules.set(rifle, List.of(ItemStack.f_41583_, ItemStack.f_41583_));
        assertFalse(DataComponentRegistry.WEAPON_MODULES.has(rifle), "an empty rack is no component");
        assertEquals(0x30A0FF, weapon.color(rifle));
    }

    /** A fitted battery is the energy source: shots drain the battery in the rack; a creative one never drains. */
    @Test
    void aBatteryModulePowersTheWeapon() {
        Host.start(world, 8L).quit();
        ItemStack phaser = new ItemStack(ItemRegistry.ITEM_PHASER.get());
        ItemEnergyWeapon weapon = (ItemEnergyWeapon) phaser.m_41720_();
        ItemStack battery = new ItemStack(ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.REGULAR).get());
        DataComponentRegistry.ENERGY.set(battery, 5_000);
        WeaponModules.set(phaser, List.of(battery));
        assertEquals(5_000, energy(phaser));
        weapon.getEnergyCap(phaser).removeEnergy(200);
        assertEquals(4_800, DataComponentRegistry.ENERGY.get(WeaponModules.get(phaser).get(WeaponModuleSlot.BATTERY.index())));
        assertEquals(512_000, weapon.getEnergyCap(phaser).getMaxEnergyStored());

        WeaponModules.set(phaser, List.of(new ItemStack(ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.CREATIVE).get())));
        weapon.getEnergyCap(phaser).removeEnergy(200);
        assertEquals(Integer.MAX_VALUE, energy(phaser));
    }

    /** The tuning component wins over the per-item maps, which win over the defaults; the aimed muzzle follows the hip one. */
    @Test
    void tuningGivesTheMuzzleAndAim() {
        Host.start(world, 9L).quit();
        ItemStack phaser = new ItemStack(ItemRegistry.ITEM_PHASER.get());
        assertEquals(new WeaponTuning.Muzzle(0.30f, 0.18f, 0.28f), WeaponTuning.muzzle(phaser));
        assertEquals(new WeaponTuning.Muzzle(0, 0.18f * 0.6f, 0.28f), WeaponTuning.muzzleAim(phaser));
        WeaponTuning.Muzzle tuned = new WeaponTuning.Muzzle(0.1f, 0.5f, 1.0f);
        DataComponentRegistry.WEAPON_TUNING.set(phaser, new WeaponTuning.GunTuning(java.util.Optional.of(tuned),
                java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty()));
        assertEquals(tuned, WeaponTuning.muzzle(phaser));
        assertEquals(new WeaponTuning.Muzzle(0, 0.5f * 0.6f, 1.0f), WeaponTuning.muzzleAim(phaser));
        assertEquals(new WeaponTuning.Aim(0.0f, 0.10f, 0.12f), WeaponTuning.aim(phaser));
        assertEquals(new WeaponTuning.Aim(0.0f, 0.14f, 0.12f), WeaponTuning.aim(new ItemStack(ItemRegistry.ITEM_ENERGY_PACK.get())));
    }

    /** Client setup registers the charge property on the mod's items: a phaser reads 0 empty and 1 charged. */
    @Test
    void theChargePropertyReadsThePhasersEnergy() {
        Host.start(world, 9L).quit();
        ItemStack phaser = new ItemStack(ItemRegistry.ITEM_PHASER.get());
        var charge = ItemProperties.m_117829_(phaser.m_41720_(), ChargeItemProperty.ID);
        assertEquals(0, charge.call(phaser, null, null, 0));
        ((ItemEnergyWeapon) phaser.m_41720_()).getEnergyCap(phaser).giveEnergy(10_000);
        assertEquals(1, charge.call(phaser, null, null, 0));
    }
}
