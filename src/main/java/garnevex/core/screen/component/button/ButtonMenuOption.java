package garnevex.core.screen.component.button;

import java.util.Locale;

import garnevex.core.screen.GenericScreen;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;

/**
 * One page option of a ButtonMenuBar, visible while the bar is extended. Pressing it marks it
 * activated; the screen's handler clears the others.
 */
public class ButtonMenuOption extends ButtonGeneric
{
    public enum MenuButtonType
    {
        HOME, SETTINGS, UPGRADES
    }

    public boolean isActivated;

    public ButtonMenuOption(GenericScreen<?> gui, int x, int y, Button.OnPress onPress, MenuButtonType type, ButtonMenuBar bar, boolean activated)
    {
        super(gui, x, y, 20, 20, UtilsText.gui("menu." + type.name().toLowerCase(Locale.ROOT)), onPress);
        this.isActivated = activated;
        this.f_93624_ = bar.isExtended();
    }

    /** onPress */
    @Override
    public void m_5691_()
    {
        isActivated = true;
        super.m_5691_();
    }

    @Override
    protected boolean lit(int mouseX, int mouseY)
    {
        return isActivated || super.lit(mouseX, mouseY);
    }
}
