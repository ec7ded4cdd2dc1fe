package garnevex.core.screen.component.button;

import java.util.function.Consumer;
import java.util.function.Supplier;

import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/** A button whose text is read from the label supplier each time it is shown; it may play its own sound. */
public class ButtonOverdrive extends ButtonGeneric
{
    private final Supplier<Component> label;
    /** Played instead of the usual click, when set. */
    private Consumer<SoundManager> sound;

    public ButtonOverdrive(GenericScreen<?> gui, int x, int y, int width, int height, Supplier<Component> label, Button.OnPress onPress)
    {
        super(gui, x, y, width, height, label.get(), onPress);
        this.label = label;
    }

    public ButtonOverdrive setSound(Consumer<SoundManager> sound)
    {
        this.sound = sound;
        return this;
    }

    /** playDownSound */
    @Override
    public void m_7435_(SoundManager handler)
    {
        if (sound != null)
            sound.accept(handler);
        else
            super.m_7435_(handler);
    }

    /** getMessage */
    @Override
    public Component m_6035_()
    {
        return label.get();
    }
}
