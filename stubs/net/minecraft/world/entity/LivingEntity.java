// Stand-in for Minecraft (net.minecraft): a living entity: health, damage, death and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20;
    /** The most health it can have; set when the kind is made. */
    float maxHealth = 20;

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(type, level, uuid);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** getMaxHealth */
    public float m_21233_() {
        return maxHealth;
    }

    @Override
    public CompoundTag saveData(CompoundTag tag) {
        tag.m_128350_("Health", health);
        return super.saveData(tag);
    }

    @Override
    public void loadData(CompoundTag tag) {
        super.loadData(tag);
        if (tag.m_128441_("Health")) health = (float) num(tag, "Health");
    }

    /** kill: damage past any health */
    @Override
    public void m_6074_() {
        m_6469_(new DamageSource("genericKill"), Float.MAX_VALUE);
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = health;
    }

    /** hurt: takes the amount off the health, and at 0 the entity dies; false when already dead */
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0 || m_213877_()) return false;
        health = Math.max(0, health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** die: fires LivingDeathEvent (cancelling keeps the entity, at 0 health); then a mob is removed at once (a player stays,
     * the stand-in has no respawn) */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (!(this instanceof Player)) m_146870_();
    }

    /** isBaby: the stand-in's mobs are all grown */
    public boolean m_6162_() {
        return false;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    /** heal */
    public void m_5634_(float amount) {
        if (health > 0) health = Math.min(maxHealth, health + amount);
    }

    /** startUsingItem: the hand's item is used for its use duration */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return usedHand;
    }

    /** releaseUsingItem: the item is let go of before its use ran out */
    public void m_5810_() {
        if (m_6117_()) useItem.m_41674_(level, this, useItemRemaining);
        m_21253_();
    }

    /** stopUsingItem */
    public void m_21253_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** tick: the item in use ticks (its onUseTick, and when its time runs out on the server its finishUsingItem), then the
     * entity's own tick */
    @Override
    public void m_8119_() {
        if (m_6117_()) {
            ItemStack held = m_21120_(usedHand);
            // the hand's stack may be a fresh copy of the same item (the client's copy is replaced each tick)
            if (held.m_41720_() != useItem.m_41720_()) m_21253_();
            else {
                useItem = held;
                held.m_41731_(level, this, useItemRemaining);
                if (--useItemRemaining == 0 && !level.f_46443_) {
                    m_21008_(usedHand, useItem.m_41671_(level, this));
                    m_21253_();
                }
            }
        }
        super.m_8119_();
    }

    /** swinging: the arm is swinging */
    public boolean f_20911_;
}
