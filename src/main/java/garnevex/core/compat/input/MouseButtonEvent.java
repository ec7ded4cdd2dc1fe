package garnevex.core.compat.input;

import net.minecraft.client.gui.screens.Screen;

/**
 * Bundles mouse-click arguments (position and button); modifier keys are read
 * from the current screen state.
 */
public record MouseButtonEvent(double x, double y, int button) {
    public int buttonInfo() {
        return this.button;
    }

    /**
     * Modifier state is read when this is called, not captured at the click, so it can differ from
     * the click moment.
     */
    public boolean hasShiftDown() {
        return Screen.m_96638_();
    }

    public boolean hasControlDown() {
        return Screen.m_96637_();
    }

    public boolean hasAltDown() {
        return Screen.m_96639_();
    }
}
