// Stand-in for Minecraft (net.minecraft): a player, on either side: inventory, hands and the open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    /** The menu open when no other is: the player's own inventory (its slots are not modelled). */
    private final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        public boolean m_6875_(Player player) {
            return true;
        }

        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.f_41583_;
        }
    };
    /** containerMenu: the open menu */
    public AbstractContainerMenu f_36096_ = inventoryMenu;

    protected Player(Level level, GameProfile profile) {
        super(null, level, profile.getId());
        this.profile = profile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    protected float eyeHeight() {
        return 1.62f;
    }

    /** isCreative: the stand-in's players play in survival */
    public boolean m_7500_() {
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(inventory.slotOf(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(inventory.slotOf(slot), stack);
    }

    /** openMenu: only a server player opens menus */
    public OptionalInt m_5893_(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** True while a menu other than the inventory is open. */
    public boolean hasMenuOpen() {
        return f_36096_ != inventoryMenu;
    }

    /** closeContainer */
    public void m_6915_() {
        doCloseContainer();
    }

    /** Closes the open menu on this side only. */
    public void doCloseContainer() {
        if (!hasMenuOpen()) return;
        f_36096_.m_6877_(this);
        f_36096_ = inventoryMenu;
    }
}
