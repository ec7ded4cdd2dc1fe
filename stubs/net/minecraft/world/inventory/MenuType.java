// Stand-in for Minecraft (net.minecraft): a kind of menu; the client makes its copy of a menu through it.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    /** GENERIC_9x6: the six-row chest menu */
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>((id, inventory, data) -> ChestMenu.m_39255_(id, inventory));

    /** MERCHANT: the trading menu */
    public static final MenuType<MerchantMenu> f_39969_ = new MenuType<>((id, inventory, data) -> new MerchantMenu(id, inventory));

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    @Override
    public T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData) {
        return factory.create(windowId, playerInv, extraData);
    }
}
