package garnevex.core.screen.component.edit_box;

import java.util.function.Predicate;

import garnevex.core.screen.GenericScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * A text field of the mod's screens (its box texture is only drawn); x and y are screen coordinates.
 */
public class EditBoxOverdrive extends EditBox
{
    /** Takes only digits (or nothing, while the field is cleared). */
    public static final Predicate<String> POSITIVE_INTEGER_BOX = text -> text.chars().allMatch(Character::isDigit);

    public EditBoxOverdrive(EditBoxTextures textures, GenericScreen<?> screen, int x, int y, int width, int height)
    {
        super(Minecraft.m_91087_().f_91062_, x, y, width, height, Component.m_237119_());
    }

    public enum EditBoxTextures
    {
        OVERDRIVE_EDIT_BOX_DARK
    }
}
