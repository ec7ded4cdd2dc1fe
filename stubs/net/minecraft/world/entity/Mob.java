// Stand-in for Minecraft (net.minecraft): a living entity with goals, target goals, navigation, a look control and a home
// it keeps near; each server tick runs its target goals and goals, then moves and turns it.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private BlockPos restrictCenter;
    private float restrictRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level, UUID.randomUUID());
        m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22277_, 16);
    }

    /** registerGoals */
    protected void m_8099_() {}

    /** finalizeSpawn: what a new spawn rolls; the stand-in's mobs roll nothing more */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData groupData, @Nullable CompoundTag spawnTag) {
        return groupData;
    }

    /** restrictTo: a home it stays within radius blocks of */
    public void m_21446_(BlockPos center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

    /** isWithinRestriction */
    public boolean m_21444_() {
        return restrictRadius < 0 || restrictCenter.m_123331_(m_20183_()) < restrictRadius * restrictRadius;
    }

    /** getRestrictCenter */
    public BlockPos m_21534_() {
        return restrictCenter;
    }

    /** getRestrictRadius: -1 without a home */
    public float m_21535_() {
        return restrictRadius;
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return navigation;
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return lookControl;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distSqr) {
        return true;
    }

    /** interact: the mob's own answer */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return m_6071_(player, hand);
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (level.f_46443_) return;
        if (target != null && !target.m_6084_()) target = null;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
        lookControl.m_8128_();
    }

    private LivingEntity target;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final net.minecraft.world.entity.ai.sensing.Sensing sensing = new net.minecraft.world.entity.ai.sensing.Sensing(this);

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** getSensing */
    public net.minecraft.world.entity.ai.sensing.Sensing m_21574_() {
        return sensing;
    }

    /** populateDefaultEquipmentSlots: the stand-in's mobs get none */
    protected void m_213945_(net.minecraft.util.RandomSource random, DifficultyInstance difficulty) {}

    /** populateDefaultEquipmentEnchantments: none */
    protected void m_213946_(net.minecraft.util.RandomSource random, DifficultyInstance difficulty) {}

    /** setDropChance: the chance the slot's item drops on death (8.5% unless set) */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** dropCustomDeathLoot: each equipped item, by its slot's drop chance */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_() && m_217043_().m_188501_() < dropChances.getOrDefault(slot, 0.085f)) m_19983_(stack);
        }
    }

    /** doHurtTarget: hurts it by the ATTACK_DAMAGE attribute */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(new DamageSource("mob", this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    /** getAmbientSound (sound is plain) */
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return null;
    }

    /** getAmbientSoundInterval */
    public int m_8100_() {
        return 80;
    }

    /** isAggressive: whether it is set on attacking */
    public boolean m_5912_() {
        return false;
    }
}
