// Stand-in for Minecraft (net.minecraft): the trading menu: two payment slots, a result slot and the player's
// inventory; the client's copy gets the offers the server sends. Choosing an offer moves its price into the payment
// slots, and taking the result pays for it.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    @Nullable
    private final Merchant merchant;
    private MerchantOffers offers = new MerchantOffers();
    private int selected = -1;
    /** payment, payment, result: the server's copy works out the result, the client's is sent it */
    private final SimpleContainer trade = new SimpleContainer(3) {
        @Override
        public void m_6596_() {
            if (merchant != null) updateResult();
        }
    };

    /** The client's copy. */
    public MerchantMenu(int id, Inventory inventory) {
        this(id, inventory, null);
    }

    public MerchantMenu(int id, Inventory inventory, @Nullable Merchant merchant) {
        super(MenuType.f_39969_, id);
        this.merchant = merchant;
        m_38897_(new Slot(trade, 0, 136, 37));
        m_38897_(new Slot(trade, 1, 162, 37));
        m_38897_(new Slot(trade, 2, 220, 37) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            /** onTake: the payment is used up and the merchant hears of the trade */
            @Override
            public void m_142406_(Player player, ItemStack stack) {
                MerchantOffer offer = m_40075_().get(selected);
                trade.m_8020_(0).m_41774_(offer.m_45352_().m_41613_());
                merchant.m_6996_(offer);
                super.m_142406_(player, stack);
            }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 108 + col * 18, 142));
    }

    /** setOffers */
    public void m_40046_(MerchantOffers offers) {
        this.offers = offers;
    }

    /** getOffers: the merchant's own on the server */
    public MerchantOffers m_40075_() {
        return merchant != null ? merchant.m_6616_() : offers;
    }

    /** The screen chose an offer: the payment slots go back to the inventory, then the price comes from it, if it
     * holds the whole price. */
    public void selectOffer(int index) {
        selected = index;
        for (int i = 0; i < 2; i++) m_38903_(trade.m_8020_(i), 3, 39, false);
        ItemStack cost = m_40075_().get(index).m_45352_();
        int held = 0;
        for (int i = 3; i < 39; i++) if (ItemStack.m_150942_(f_38839_.get(i).m_7993_(), cost)) held += f_38839_.get(i).m_7993_().m_41613_();
        for (int i = 3; i < 39 && held >= cost.m_41613_() && trade.m_8020_(0).m_41613_() < cost.m_41613_(); i++)
            if (ItemStack.m_150942_(f_38839_.get(i).m_7993_(), cost))
                f_38839_.get(0).m_150659_(f_38839_.get(i).m_7993_(), cost.m_41613_() - trade.m_8020_(0).m_41613_());
        updateResult();
    }

    /** The result slot shows the chosen offer's goods while the payment covers its price and it is in stock. */
    private void updateResult() {
        MerchantOffer offer = selected >= 0 && selected < m_40075_().size() ? m_40075_().get(selected) : null;
        ItemStack pay = trade.m_8020_(0);
        ItemStack result = offer != null && !offer.m_45380_() && ItemStack.m_150942_(pay, offer.m_45352_()) && pay.m_41613_() >= offer.m_45352_().m_41613_()
                ? offer.m_45368_().m_41777_() : ItemStack.f_41583_;
        if (!ItemStack.m_41728_(result, trade.m_8020_(2))) trade.m_6836_(2, result);
    }

    @Override
    public boolean m_6875_(Player player) {
        return merchant == null || merchant.m_7962_() == player;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** removed: the merchant stops trading, and what is left in the payment slots goes back to the player */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (merchant != null) merchant.m_7189_(null);
        if (!player.m_9236_().f_46443_) for (int i = 0; i < 2; i++) player.m_150109_().m_36054_(trade.m_8020_(i));
    }
}
