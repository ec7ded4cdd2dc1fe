// Stand-in for Forge: menu types whose client copy is made with extra data from the server.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    /** Makes the client's menu; extraData is null when the server sent none. */
    T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData);
}
