package garnevex.common.item.tools.electric;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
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
        host.run("hold 60");
        assertTrue(phaser.isOverheated(held(host)));
        int spent = energy(held(host));
        phaser.setHeat(held(host), phaser.getStats().maxHeat());
        host.run("hold 8");
        assertEquals(spent, energy(held(host)), "no shot while overheated");
        for (int i = 0; i < 200 && phaser.isOverheated(held(host)); i++) host.run("tick");
        assertFalse(phaser.isOverheated(held(host)));
        assertTrue(phaser.getHeat(held(host)) < 2);
        host.run("hold 1");
        assertTrue(energy(held(host)) < spent);
        host.quit();
    }

    /** An empty weapon takes one pack's energy and uses the pack up; with no pack it does nothing. */
    @Test
    void anEmptyWeaponReloadsFromAnEnergyPack() {
        Host host = Host.start(world, 3L);
        host.run("give phaser");
        host.run("hold 10");
        assertEquals(0, energy(held(host)));
        host.run("give energy_pack");
        host.run("give phaser");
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
        host.run("hold 0");
        assertEquals(shotgun.getStats().shots(), bolts(host));
        assertEquals(40_000 - perShot, energy(held(host)));
        host.run("tick 40");
        host.run("hold 10");
        assertEquals(shotgun.getStats().shots() / 2, bolts(host));
        host.run("tick 40");
        // a full charge fires by itself when the use runs out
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
        host.run("hold 20");
        assertTrue(host.run("block 0 65 2").contains("minecraft:stone"), "no energy, no mining");
        ((ItemEnergyWeapon) held(host).m_41720_()).getEnergyCap(held(host)).giveEnergy(1_000);
        host.run("hold 3");
        assertTrue(host.run("block 0 65 2").contains("minecraft:stone"));
        assertEquals(1_000 - 3 * 2, energy(held(host)));
        host.run("hold 10");
        assertTrue(host.run("block 0 65 2").contains("minecraft:air"));
        host.quit();
    }
}
