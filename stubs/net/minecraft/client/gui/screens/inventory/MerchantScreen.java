// Stand-in for Minecraft (net.minecraft): the trading screen; rendering is plain, so each offer is a button whose text
// says what it costs and what it gives; pressing it chooses the offer on the server's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 276;
    }

    /** init: a button for each offer (the offers arrive after the screen opens, and it is laid out anew then) */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int i = 0; i < f_97732_.m_40075_().size(); i++) m_142416_(new TradeOfferButton(i, f_97732_.m_40075_().get(i)));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

    private static String count(ItemStack stack) {
        return stack.m_41613_() + " " + stack.m_41786_().getString();
    }

    private class TradeOfferButton extends Button {
        TradeOfferButton(int index, MerchantOffer offer) {
            super(f_97735_ + 5, f_97736_ + 18 + index * 20, 88, 20, Component.m_237113_(count(offer.m_45352_()) + " -> " + count(offer.m_45368_())),
                    button -> {
                        ServerPlayer server = f_96541_.serverPlayer;
                        if (server == null || !(server.f_36096_ instanceof MerchantMenu menu) || menu.f_38840_ != f_97732_.f_38840_) return;
                        menu.selectOffer(index);
                        server.syncToClient();
                    }, null);
        }
    }
}
