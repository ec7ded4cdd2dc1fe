// Stand-in for Minecraft (net.minecraft): one trade: what it costs, what it gives, how often and for how much experience.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA, result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private final boolean rewardExp = true;
    private int uses;

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** getCostA */
    public ItemStack m_45352_() {
        return costA;
    }

    /** getResult */
    public ItemStack m_45368_() {
        return result;
    }

    /** increaseUses */
    public void m_45374_() {
        uses++;
    }

    /** isOutOfStock */
    public boolean m_45380_() {
        return uses >= maxUses;
    }

    /** shouldRewardExp */
    public boolean m_45383_() {
        return rewardExp;
    }
}
