package garnevex.core.screen.component.utils;

import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A drawn part of a GenericScreen, shown on the screens (pages) it lists. x and y are relative to
 * the screen's corner; the screen draws its components behind the slots.
 */
public abstract class OverdriveScreenComponent extends AbstractWidget
{
    /** Background textures of components, with their texture size. */
    public enum OverdriveTextures
    {
        NONE(null, 0, 0),
        SLOT_SMALL("slot_small", 18, 18),
        SLOT_BIG("slot_big", 26, 26),
        HOTBAR_BAR("hotbar_bar", 256, 30);

        private final ResourceLocation texture;
        private final int textureWidth;
        private final int textureHeight;

        OverdriveTextures(String name, int textureWidth, int textureHeight)
        {
            this.texture = name == null ? null : new ResourceLocation("garnevex", "textures/gui/elements/" + name + ".png");
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
        }
    }

    protected final GenericScreen<?> gui;
    private final OverdriveTextures texture;
    private final int[] screenNumbers;

    public OverdriveScreenComponent(OverdriveTextures texture, GenericScreen<?> gui, int x, int y, int width, int height, int[] screenNumbers)
    {
        super(gui.getXPos() + x, gui.getYPos() + y, width, height, Component.m_237119_());
        this.gui = gui;
        this.texture = texture;
        this.screenNumbers = screenNumbers;
    }

    public boolean isOnScreen(int screen)
    {
        for (int number : screenNumbers)
            if (number == screen)
                return true;
        return false;
    }

    /** Draws the component; by default its texture over its whole area. */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        if (texture.texture != null)
            // blit(texture, x, y, u, v, width, height, textureWidth, textureHeight)
            graphics.m_280163_(texture.texture, m_252754_(), m_252907_(), 0, 0, f_93618_, f_93619_, texture.textureWidth, texture.textureHeight);
    }

    /** renderWidget */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        renderBackground(graphics, mouseX, mouseY, partialTicks);
    }

    /** updateWidgetNarration: components are not narrated. */
    @Override
    protected void m_168797_(NarrationElementOutput output)
    {
    }
}
