// Stand-in for Minecraft (net.minecraft): the trading menu; the client's copy gets the offers the server sends. The
// stand-in models no payment or result slots, so nothing is bought through it.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    @Nullable
    private final Merchant merchant;
    private MerchantOffers offers = new MerchantOffers();

    /** The client's copy. */
    public MerchantMenu(int id, Inventory inventory) {
        this(id, inventory, null);
    }

    public MerchantMenu(int id, Inventory inventory, @Nullable Merchant merchant) {
        super(MenuType.f_39969_, id);
        this.merchant = merchant;
    }

    /** setOffers */
    public void m_40046_(MerchantOffers offers) {
        this.offers = offers;
    }

    /** getOffers */
    public MerchantOffers m_40075_() {
        return offers;
    }

    @Override
    public boolean m_6875_(Player player) {
        return merchant == null || merchant.m_7962_() == player;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** removed: the merchant stops trading */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (merchant != null) merchant.m_7189_(null);
    }
}
