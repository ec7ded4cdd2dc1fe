package garnevex.core.inventory.slot;

import garnevex.core.screen.component.ScreenComponentIcon;
import garnevex.core.screen.component.ScreenComponentSlot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

/**
 * A slot shown only on some screens (pages) of its menu. The screen switches it on and off as
 * its page changes; an inactive slot is neither drawn nor clickable.
 */
public class SlotContainer extends Slot
{
    private final int[] screenNumbers;
    private final ScreenComponentSlot.SlotType slotType;
    private boolean active = true;

    public SlotContainer(Container container, int index, int x, int y, int[] screenNumbers, ScreenComponentSlot.SlotType slotType)
    {
        super(container, index, x, y);
        this.screenNumbers = screenNumbers;
        this.slotType = slotType;
    }

    /** The icon is only drawn behind the empty slot. */
    public SlotContainer(Container container, int index, int x, int y, int[] screenNumbers, ScreenComponentSlot.SlotType slotType, ScreenComponentIcon.IconType icon)
    {
        this(container, index, x, y, screenNumbers, slotType);
    }

    public int[] getScreenNumbers()
    {
        return screenNumbers;
    }

    public ScreenComponentSlot.SlotType getSlotType()
    {
        return slotType;
    }

    public boolean isOnScreen(int screen)
    {
        for (int number : screenNumbers)
            if (number == screen)
                return true;
        return false;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    @Override
    public boolean m_6659_()
    {
        return active;
    }
}
