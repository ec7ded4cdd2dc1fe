// Stand-in for Minecraft (net.minecraft): something a player trades with; its trading screen shows its offers.
package net.minecraft.world.item.trading;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;

public interface Merchant {
    /** setTradingPlayer */
    void m_7189_(@Nullable Player player);

    /** getTradingPlayer */
    @Nullable
    Player m_7962_();

    /** getOffers */
    MerchantOffers m_6616_();

    /** notifyTrade: a trade was made */
    void m_6996_(MerchantOffer offer);

    /** showProgressBar */
    boolean m_7826_();

    /** openTradingScreen: opens the merchant menu for the player and sends it the offers */
    default void m_45301_(Player player, Component name, int level) {
        OptionalInt id = player.m_5893_(new SimpleMenuProvider((containerId, inventory, p) -> new MerchantMenu(containerId, inventory, this), name));
        if (id.isPresent() && !m_6616_().isEmpty()) player.m_7662_(id.getAsInt(), m_6616_());
    }
}
