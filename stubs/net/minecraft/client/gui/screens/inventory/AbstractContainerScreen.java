// Stand-in for Minecraft (net.minecraft): the screen of a menu; clicks on its slots go to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** menu */
    protected final T f_97732_;
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176, f_97727_ = 166;
    /** leftPos, topPos: the panel's corner */
    protected int f_97735_, f_97736_;
    /** titleLabelX, titleLabelY: relative to the corner */
    protected int f_97728_ = 8, f_97729_ = 6;
    /** inventoryLabelY */
    protected int f_97731_ = 166 - 94;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    /** The panel's corner on the screen. */
    public int leftPos() {
        return f_97735_;
    }

    public int topPos() {
        return f_97736_;
    }

    /** getMenu */
    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** render: background, widgets, then labels */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
    }

    /** renderTooltip of the hovered slot (plain) */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}

    /** mouseClicked: widgets first, then the active slot under the mouse (a 16 x 16 square) */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_, y = mouseY - f_97736_ - slot.f_40221_;
            if (slot.m_6659_() && x >= -1 && x < 17 && y >= -1 && y < 17) {
                m_6597_(slot, slot.f_40219_, button, ClickType.PICKUP);
                return true;
            }
        }
        return false;
    }

    /** hasClickedOutside: the point lies outside the panel whose corner is xo, yo */
    protected boolean m_7467_(double mouseX, double mouseY, int xo, int yo, int button) {
        return mouseX < xo || mouseY < yo || mouseX >= xo + f_97726_ || mouseY >= yo + f_97727_;
    }

    /** slotClicked: the click goes to the server's menu, which then updates this one */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        ServerPlayer server = f_96541_.serverPlayer;
        if (server == null || server.f_36096_.f_38840_ != f_97732_.f_38840_) return;
        server.f_36096_.m_150399_(slotId, button, type, server);
        server.syncToClient();
    }

    /** onClose: closes the menu (both sides) and the screen */
    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }

    /** removed */
    @Override
    public void m_7861_() {
        if (f_96541_.f_91074_ != null) f_97732_.m_6877_(f_96541_.f_91074_);
    }
}
