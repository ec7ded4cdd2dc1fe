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

    /** getMaxHealth: the MAX_HEALTH attribute, whose base is the health the kind has */
    public float m_21233_() {
        return (float) m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22135_();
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
        m_6469_(new DamageSource("generic_kill"), Float.MAX_VALUE);
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = health;
    }

    /** hurt: Forge's LivingAttackEvent (cancelling stops the hurt), then LivingDamageEvent (likewise); then the amount comes off
     * the health, and at 0 the entity dies; false when already dead */
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0 || m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this, source, amount))) return false;
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDamageEvent(this, source, amount))) return false;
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

    /** getArmorValue: the defence of the armour worn in its own slots (the game sums it through the armour attribute) */
    public int m_21230_() {
        int armor = 0;
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (m_6844_(slot).m_41720_() instanceof net.minecraft.world.item.ArmorItem item && item.m_266204_().m_266308_() == slot)
                armor += item.m_40404_();
        return armor;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** jumpFromGround: the jump itself is not modelled, Forge's LivingJumpEvent is fired */
    public void m_6135_() {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent(this));
    }

    /** causeFallDamage: on landing; Forge's LivingFallEvent (cancelling stops it), then the damage beyond 3 blocks */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingFallEvent(this, distance))) return false;
        int damage = (int) Math.ceil((distance - 3) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    private final Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeInstance> attributes = new java.util.HashMap<>();

    /** getAttribute */
    public net.minecraft.world.entity.ai.attributes.AttributeInstance m_21051_(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new net.minecraft.world.entity.ai.attributes.AttributeInstance(
                a == net.minecraft.world.entity.ai.attributes.Attributes.f_22276_ ? maxHealth : a.m_22082_()));
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;

    /** startUsingItem: the hand's item is used over its use duration (Item.m_8105_), counted down each tick */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** Stand-in for the use part of the entity's tick: a use whose hand still holds that item counts down, and when it has
     * lasted its duration the item finishes it (Item.m_5922_) and the hand gets the stack that gives. */
    public void tickUsingItem() {
        if (!m_6117_()) return;
        if (!m_21120_(usedHand).m_150930_(useItem.m_41720_())) {
            stopUsingItem();
            return;
        }
        useItem = m_21120_(usedHand);
        if (--useItemRemaining > 0) return;
        ItemStack left = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        InteractionHand hand = usedHand;
        stopUsingItem();
        m_21008_(hand, left);
    }

    /** stopUsingItem: the use ends unfinished (releasing the use key) */
    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** isSleeping: nothing sleeps in the stand-in */
    public boolean m_5803_() {
        return false;
    }

    /** hasLineOfSight: no block between the eyes */
    public boolean m_142582_(Entity other) {
        return m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(m_146892_(), other.m_146892_(), net.minecraft.world.level.ClipContext.Block.COLLIDER,
                net.minecraft.world.level.ClipContext.Fluid.NONE, this)).m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS;
    }

    /** getUseItem */
    public ItemStack m_21211_() {
        return useItem;
    }
}
