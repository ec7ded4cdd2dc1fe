package garnevex.client.weapon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.registry.SoundRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

class WeaponClientTest {
    @TempDir
    Path world;

    /** Sneaking with a zoom weapon sights it (the aim animation reaches full and the view narrows); the weapon's HUD layer
     * draws the held weapon's heat and energy; a colour module tints the weapon. */
    @Test
    void theClientZoomsDrawsTheHudAndTintsTheWeapon() {
        Host host = Host.start(world, 1L);
        host.run("give phaser_rifle 1 {\"garnevex:energy\":5000,\"garnevex:weapon_modules\":[{\"id\":\"minecraft:air\",\"Count\":0},"
                + "{\"id\":\"garnevex:weapon_module_color_red\",\"Count\":1}]}");
        host.run("use");
        host.run("hold 6 sneak");
        assertEquals(1, WeaponAimHandler.zoomAmount(1), 1e-6);
        assertEquals(1 - 0.3f, host.client().fovModifier, 1e-6);
        host.run("use");
        host.run("hold 6");
        assertEquals(1, host.client().fovModifier, 1e-6);

        // the weapon_hud layer draws the held weapon's heat and energy
        String hud = host.run("hud");
        ItemStack rifle = host.client().f_91074_.m_21205_();
        ItemEnergyWeapon weapon = (ItemEnergyWeapon) rifle.m_41720_();
        assertTrue(hud.contains("garnevex:weapon_hud"), hud);
        assertTrue(hud.contains("Heat " + Math.round(weapon.getHeat(rifle) / weapon.getStats().maxHeat() * 100) + "%"), hud);
        assertTrue(hud.contains(weapon.getEnergyCap(rifle).getEnergyStored() + " / 64000 FE"), hud);
        assertEquals(0xFFCC0000, Minecraft.m_91087_().m_91298_().m_92676_(rifle, 0));
        host.quit();
    }

    /** A phaser's shot marks its beam: while the player holds it and the last mark is at most 3 ticks old, the beam is
     * drawn and its sound plays; then it stops. */
    @Test
    void thePhaserBeamLastsThreeTicksAfterAShot() {
        Host host = Host.start(world, 2L);
        host.run("give phaser 1 {\"garnevex:energy\":200}");
        host.run("use");
        host.run("tick");
        var player = host.client().f_91074_;
        assertEquals(SoundRegistry.SOUND_WEAPON_PHASER_BEAM.get(), WeaponBeamSounds.beamSound(player));
        // the frame's render stages draw the beam
        host.run("frame");
        host.run("tick 3");
        assertNotNull(WeaponBeamSounds.beamSound(player));
        host.run("tick");
        assertNull(WeaponBeamSounds.beamSound(player), "no energy for another shot, so no new mark");
        host.quit();
    }
}
