package garnevex.core.capability.types.item;

import garnevex.core.screen.component.ScreenComponentSlot;

/**
 * Where a menu places the player's slots: the 3 x 9 inventory from (invX, invY) and the hotbar
 * from (hotbarX, hotbarY), each stepping by its own spacing, with the screens each appears on (the hotbar's
 * screens first, as the hotbar bar of the same screens is drawn).
 */
public record PlayerSlotDataWrapper(int invX, int invY, int invSpacingX, int invSpacingY,
        int hotbarX, int hotbarY, int hotbarSpacingX, int hotbarSpacingY,
        ScreenComponentSlot.SlotType invSlotType, ScreenComponentSlot.SlotType hotbarSlotType,
        int[] hotbarScreens, int[] invScreens)
{
}
