package garnevex.core.screen.component;

import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;

/** The background of one slot, drawn around the slot's 16 x 16 item area. */
public class ScreenComponentSlot extends OverdriveScreenComponent
{
    public enum SlotType
    {
        SMALL(18, OverdriveTextures.SLOT_SMALL),
        BIG(26, OverdriveTextures.SLOT_BIG);

        private final int size;
        private final OverdriveTextures texture;

        SlotType(int size, OverdriveTextures texture)
        {
            this.size = size;
            this.texture = texture;
        }
    }

    /** slotX and slotY are the slot's item position. */
    public ScreenComponentSlot(GenericScreen<?> gui, int slotX, int slotY, int[] screenNumbers, SlotType type)
    {
        super(type.texture, gui, slotX - (type.size - 16) / 2, slotY - (type.size - 16) / 2, type.size, type.size, screenNumbers);
    }
}
