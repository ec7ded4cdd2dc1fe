/*
 * Scales the FOV modifier by one minus the main-hand energy weapon's zoom while that weapon
 * reports it is zoomed.
 */
package garnevex.client.weapon;

import garnevex.common.item.tools.electric.ItemEnergyWeapon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Narrows the field of view by the held weapon's zoom while it is sighted. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class WeaponClientEvents {

	private WeaponClientEvents() {}

	@SubscribeEvent
	public static void onFov(ComputeFovModifierEvent event) {
		Player player = event.getPlayer();
		ItemStack weapon = player.m_21205_();
		if (weapon.m_41720_() instanceof ItemEnergyWeapon energyWeapon && energyWeapon.isZoomed(player, weapon)) {
			// For example, a zoom of 0.3 turns a modifier of 1.0 into 0.7, narrowing the view by
			// 30%.
			event.setNewFovModifier(event.getNewFovModifier() * (1.0F - energyWeapon.zoom(weapon)));
		}
	}
}
