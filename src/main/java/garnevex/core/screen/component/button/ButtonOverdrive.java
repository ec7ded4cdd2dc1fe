package garnevex.core.screen.component.button;

import java.util.function.Supplier;

import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A button whose text is read from the label supplier each time it is shown. */
public class ButtonOverdrive extends ButtonGeneric
{
    private final Supplier<Component> label;

    public ButtonOverdrive(GenericScreen<?> gui, int x, int y, int width, int height, Supplier<Component> label, Button.OnPress onPress)
    {
        super(gui, x, y, width, height, label.get(), onPress);
        this.label = label;
    }

    /** getMessage */
    @Override
    public Component m_6035_()
    {
        return label.get();
    }
}
