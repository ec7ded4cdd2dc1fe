/*
 * Draws the hotbar strip texture as a component of the given width and a fixed height of 30, shown
 * on its listed pages.
 */
package garnevex.core.screen.component;

import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;

/** The strip drawn behind the hotbar row. */
public class ScreenComponentHotbarBar extends OverdriveScreenComponent
{
    public ScreenComponentHotbarBar(GenericScreen<?> gui, int x, int y, int width, int[] screenNumbers)
    {
        super(OverdriveTextures.HOTBAR_BAR, gui, x, y, width, 30, screenNumbers);
    }
}
