package garnevex.core.inventory;

import javax.annotation.Nullable;

import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.slot.SlotContainer;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Menu of a machine: the machine's slots (added by addInvSlots), then the player's inventory and
 * hotbar placed as getDataWrapper says. The tile's coordinates travel in a ContainerData, so the
 * client menu finds its tile in the client level.
 */
public abstract class GenericInventoryTile<T extends GenericMachineTile> extends AbstractContainerMenu
{
    private final Player player;
    private final ContainerData coords;
    private int nextIndex;
    /** Number of machine slots; the player's slots follow them. */
    private final int machineSlots;

    public GenericInventoryTile(MenuType<?> type, int id, Inventory playerinv, CapabilityInventory invcap, ContainerData coords)
    {
        super(type, id);
        this.player = playerinv.f_35978_;
        this.coords = coords;
        addInvSlots(invcap, playerinv);
        machineSlots = f_38839_.size();
        addPlayerSlots(getDataWrapper(player), playerinv);
        // addDataSlots
        m_38884_(coords);
    }

    public abstract void addInvSlots(CapabilityInventory invcap, Inventory playerinv);

    public abstract PlayerSlotDataWrapper getDataWrapper(Player player);

    /** The player's slots where the default machine screen has them: hotbar under its bar, the inventory above. */
    protected PlayerSlotDataWrapper defaultOverdriveScreen(int[] hotbarScreens, int[] invScreens)
    {
        return new PlayerSlotDataWrapper(45, 92, 18, 18, 45, 150, 18, 18, ScreenComponentSlot.SlotType.SMALL,
                ScreenComponentSlot.SlotType.SMALL, hotbarScreens, invScreens);
    }

    /** The inventory index of the next machine slot. */
    protected int nextIndex()
    {
        return nextIndex++;
    }

    private void addPlayerSlots(PlayerSlotDataWrapper data, Inventory playerinv)
    {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new SlotContainer(playerinv, 9 + row * 9 + col, data.invX() + col * data.invSpacingX(),
                        data.invY() + row * data.invSpacingY(), data.invScreens(), data.invSlotType()));
        for (int col = 0; col < 9; col++)
            m_38897_(new SlotContainer(playerinv, col, data.hotbarX() + col * data.hotbarSpacingX(), data.hotbarY(),
                    data.hotbarScreens(), data.hotbarSlotType()));
    }

    /** The machine this menu belongs to, or null while it is not (or no longer) loaded. */
    @Nullable
    @SuppressWarnings("unchecked")
    public T getTile()
    {
        BlockPos pos = new BlockPos(coords.m_6413_(0), coords.m_6413_(1), coords.m_6413_(2));
        BlockEntity tile = player.m_9236_().m_7702_(pos);
        return tile instanceof GenericMachineTile ? (T) tile : null;
    }

    /** quickMoveStack: machine slots go to the player, player slots to the machine. */
    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_())
            return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // moveItemStackTo
        boolean moved = index < machineSlots ? m_38903_(stack, machineSlots, f_38839_.size(), true)
                : m_38903_(stack, 0, machineSlots, false);
        if (!moved)
            return ItemStack.f_41583_;
        if (stack.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        return copy;
    }

    /** stillValid: the tile is there and the player within 8 blocks of it. */
    @Override
    public boolean m_6875_(Player player)
    {
        T tile = getTile();
        if (tile == null || tile.m_58901_())
            return false;
        BlockPos pos = tile.m_58899_();
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
