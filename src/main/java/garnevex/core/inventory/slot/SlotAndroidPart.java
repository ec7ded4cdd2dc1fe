/*
 * Sets up a small slot with an icon, and hands its accept check to AndroidData.isValidPart.
 */
package garnevex.core.inventory.slot;

import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.screen.component.ScreenComponentIcon;
import garnevex.core.screen.component.ScreenComponentSlot;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class SlotAndroidPart extends SlotContainer {

    public SlotAndroidPart(Container container, int index, int x, int y, int[] screenNumbers, ScreenComponentIcon.IconType icon) {
        super(container, index, x, y, screenNumbers, ScreenComponentSlot.SlotType.SMALL, icon);
    }

    @Override
    public boolean m_5857_(ItemStack itemStack) {
        // The decision rests entirely on AndroidData.isValidPart, given this slot's m_150661_
        // result together with the stack.
        return AndroidData.isValidPart(this.m_150661_(), itemStack);
    }

    @Override
    public int m_6641_() {
        // Returns the fixed value 1 whatever stack is involved.
        return 1;
    }
}
