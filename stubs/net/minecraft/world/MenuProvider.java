// Stand-in for Minecraft (net.minecraft): makes a menu for a player, with its title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    /** getDisplayName */
    Component m_5446_();
}
