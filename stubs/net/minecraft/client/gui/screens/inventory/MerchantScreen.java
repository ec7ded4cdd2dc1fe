// Stand-in for Minecraft (net.minecraft): the trading screen; rendering is plain, so it draws each offer as a line of
// text: what it costs and what it gives.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 276;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int y = f_97736_ + 18;
        for (MerchantOffer offer : f_97732_.m_40075_()) {
            graphics.m_280056_(f_96547_, count(offer.m_45352_()) + " -> " + count(offer.m_45368_()), f_97735_ + 5, y, 0xFFFFFF, false);
            y += 20;
        }
    }

    private static String count(ItemStack stack) {
        return stack.m_41613_() + " " + stack.m_41786_().getString();
    }
}
