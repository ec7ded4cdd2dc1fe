/*
 * Base for the mod's paged container screens: subclasses add components and widgets, screenNumber
 * picks the page, and updateScreen turns each SlotContainer on or off by whether it belongs to
 * that page. The overridden m_7856_ clears the component list and reapplies the current page, so
 * components must be added after the super call or they are lost. The background fills the panel
 * and draws only the current page's components. The full render then adds the hovered slot's
 * tooltip.
 */
package garnevex.core.screen;

import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.core.inventory.slot.SlotContainer;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * A menu screen with several pages (screen numbers). Components and page-bound slots show only on
 * their pages; updateScreen switches the page.
 */
public abstract class GenericScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T>
{
    /**
     * Components in draw order; m_7856_ clears this list, so any component added before it runs is
     * dropped.
     */
    private final List<OverdriveScreenComponent> components = new ArrayList<>();
    /** The page shown. */
    protected int screenNumber;

    /**
     * width and height go into the inherited fields that the background fill uses as the panel's
     * size.
     */
    public GenericScreen(T menu, Inventory playerInv, Component title, int width, int height)
    {
        super(menu, playerInv, title);
        f_97726_ = width;
        f_97727_ = height;
    }

    public int getXPos()
    {
        return f_97735_;
    }

    public int getYPos()
    {
        return f_97736_;
    }

    public Font getFontRenderer()
    {
        return f_96547_;
    }

    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        components.clear();
        // Reapplying the page here keeps slot activity in step with screenNumber each time the
        // screen is rebuilt.
        updateScreen(screenNumber);
    }

    public void addButton(AbstractWidget button)
    {
        // addRenderableWidget
        m_142416_(button);
    }

    public void addEditBox(EditBox box)
    {
        // addRenderableWidget
        m_142416_(box);
    }

    public void addScreenComponent(OverdriveScreenComponent component)
    {
        components.add(component);
    }

    /** Shows page screen: only its components and slots are drawn, and only its slots take clicks. */
    public void updateScreen(int screen)
    {
        screenNumber = screen;
        // Slots that are not SlotContainer are never touched here.
        for (Slot slot : m_6262_().f_38839_)
            if (slot instanceof SlotContainer paged)
                paged.setActive(paged.isOnScreen(screen));
    }

    /** renderBg: the panel, then the components of the current page. */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY)
    {
        // OR-ing in 0xFF000000 forces the fill fully opaque whatever alpha GUI_DARKER carries; for
        // example 0x202020 becomes 0xFF202020.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF000000 | ClientReferences.Colors.GUI_DARKER.getColor());
        for (OverdriveScreenComponent component : components)
            if (component.isOnScreen(screenNumber))
                component.renderBackground(graphics, mouseX, mouseY, partialTicks);
    }

    /** renderLabels: the title only. */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
    {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, ClientReferences.Colors.HOLO.getColor(), false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        // renderTooltip of the hovered slot
        m_280072_(graphics, mouseX, mouseY);
    }
}
