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
        health = m_21233_();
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
        if (source.m_7639_() instanceof LivingEntity by) lastHurtByMob = by;
        health = Math.max(0, health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** die: fires LivingDeathEvent (cancelling keeps the entity, at 0 health); then on the server the kind drops its loot, and a
     * mob is removed at once (a player stays, the stand-in has no respawn) */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (!level.f_46443_) m_7472_(source, 0, source.m_7639_() instanceof Player);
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
        net.minecraft.world.entity.ai.attributes.AttributeSupplier kind = net.minecraft.world.entity.ai.attributes.DefaultAttributes.m_22297_(m_6095_());
        return attributes.computeIfAbsent(attribute, a -> new net.minecraft.world.entity.ai.attributes.AttributeInstance(kind != null ? kind.base(a)
                : a == net.minecraft.world.entity.ai.attributes.Attributes.f_22276_ ? maxHealth : a.m_22082_()));
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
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

    private LivingEntity lastHurtByMob;

    /** getLastHurtByMob: the last living entity that hurt this one */
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** dropCustomDeathLoot: what the kind drops on death besides its loot table (nothing by default) */
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {}

    /** swing: the arm swings */
    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
    }

    /** canBeAffected: whether the potion effect may go on it */
    public boolean m_7301_(net.minecraft.world.effect.MobEffectInstance effect) {
        return true;
    }

    /** getScale */
    public float m_6134_() {
        return 1;
    }

    /** getDeathSound (sound is plain) */
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return null;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1;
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
