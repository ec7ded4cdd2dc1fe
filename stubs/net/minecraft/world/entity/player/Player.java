// Stand-in for Minecraft (net.minecraft): a player, on either side: inventory, hands, experience and the open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final java.util.Map<ResourceLocation, Integer> stats = new java.util.HashMap<>();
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
    /** experienceLevel */
    public int f_36078_;
    /** totalExperience */
    public int f_36079_;
    /** experienceProgress: the part of the way to the next level */
    public float f_36080_;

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

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** Adds the inventory ({Slot, ...the stack} for each filled slot), the selected slot and the experience. */
    @Override
    public CompoundTag saveData(CompoundTag tag) {
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++)
            if (!inventory.m_8020_(i).m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.m_128344_("Slot", (byte) i);
                items.add(inventory.m_8020_(i).m_41739_(item));
            }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        tag.m_128350_("XpP", f_36080_);
        return super.saveData(tag);
    }

    @Override
    public void loadData(CompoundTag tag) {
        super.loadData(tag);
        for (int i = 0; i < inventory.m_6643_(); i++) inventory.m_6836_(i, ItemStack.f_41583_);
        if (tag.m_128423_("Inventory") instanceof ListTag items)
            for (Tag t : items) {
                CompoundTag item = (CompoundTag) t;
                int slot = (int) num(item, "Slot") & 255;
                if (slot < inventory.m_6643_()) inventory.m_6836_(slot, ItemStack.m_41712_(item));
            }
        inventory.f_35977_ = (int) num(tag, "SelectedItemSlot");
        f_36078_ = (int) num(tag, "XpLevel");
        f_36079_ = (int) num(tag, "XpTotal");
        f_36080_ = (float) num(tag, "XpP");
    }

    /** giveExperiencePoints: fills the progress, a level each time it is full */
    public void m_6756_(int points) {
        f_36080_ += (float) points / m_36323_();
        f_36079_ += points;
        while (f_36080_ >= 1) {
            f_36080_ = (f_36080_ - 1) * m_36323_();
            f_36078_++;
            f_36080_ /= m_36323_();
        }
    }

    /** getXpNeededForNextLevel: 7 + 2 per level, from level 15 37 + 5 per level past it, from 30 112 + 9 per level past it */
    public int m_36323_() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    /** attack: the stand-in has no weapon damage, every hit deals 20 (a 20-health mob dies at once), credited to this player */
    public void m_5706_(Entity target) {
        if (target instanceof LivingEntity living) living.m_6469_(new DamageSource("player", this), 20);
    }

    /** drop: the stack falls as an item entity at the player's feet */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    /** isCreative: the stand-in's players play in survival */
    public boolean m_7500_() {
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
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

    /** giveExperienceLevels: adds (or with a negative amount takes) whole levels; below 0 the progress and level are 0 */
    public void m_6749_(int levels) {
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            f_36080_ = 0;
            f_36079_ = 0;
        }
    }

    /** awardStat of a custom statistic: counts it */
    public void m_36220_(ResourceLocation stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** sendMerchantOffers: only a server player sends them (the stand-in sends only the offers) */
    public void m_7662_(int containerId, MerchantOffers offers) {}

    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns(this);

    /** getCooldowns */
    public net.minecraft.world.item.ItemCooldowns m_36335_() {
        return cooldowns;
    }
}
