// Stand-in for Minecraft (net.minecraft): a villager-like mob that trades; its offers are made on first use.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
    @Nullable
    private Player tradingPlayer;
    @Nullable
    protected MerchantOffers f_35261_;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        tradingPlayer = player;
    }

    @Override
    @Nullable
    public Player m_7962_() {
        return tradingPlayer;
    }

    /** isTrading */
    public boolean m_35306_() {
        return tradingPlayer != null;
    }

    @Override
    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    @Override
    public boolean m_7826_() {
        return true;
    }

    /** notifyTrade: the offer counts a use, and the trade's experience is given */
    @Override
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        m_8058_(offer);
    }

    /** updateTrades: fills the offers */
    protected abstract void m_7604_();

    /** rewardTradeXp: after a trade */
    protected abstract void m_8058_(MerchantOffer offer);

    /** getNotifyTradeSound */
    public abstract SoundEvent m_7596_();
}
