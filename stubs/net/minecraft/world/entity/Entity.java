// Stand-in for Minecraft (net.minecraft): an entity in a level: position, look direction, sneaking.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraft.util.RandomSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private final UUID uuid;
    protected Level level;
    private Vec3 position = new Vec3(0, 0, 0), motion = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean shiftKeyDown;
    /** Width and height of the bounding box. */
    protected float width = 0.6f, height = 1.8f;
    private static final java.util.concurrent.atomic.AtomicInteger ENTITY_COUNTER = new java.util.concurrent.atomic.AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** entityData: the synced values, defined by defineSynchedData */
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private Component customName;
    private boolean removed;
    private CompoundTag persistentData;
    /** Forge: the capability providers mods attached (AttachCapabilitiesEvent), by key. */
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final List<Runnable> capabilityListeners;
    private boolean capabilitiesValid = true;

    /** Fires AttachCapabilitiesEvent for the new entity, as Forge does while the entity is made. */
    protected Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
        capabilityListeners = event.getListeners();
        m_8097_();
    }

    /** defineSynchedData: defines the entity's synced values */
    protected void m_8097_() {}

    /** getId: the entity's number, the same on both sides */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getName */
    public Component m_7755_() {
        return m_5677_();
    }

    /** getTypeName: the kind's name */
    protected Component m_5677_() {
        return type.m_20676_();
    }

    /** sendSystemMessage: ignored by entities that are not players */
    public void m_213846_(Component message) {}

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = x - m_20185_(), dy = y - m_20186_(), dz = z - m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    protected float eyeHeight() {
        return height * 0.85f;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return position.m_82520_(0, eyeHeight(), 0);
    }

    /** getYRot: degrees, 0 looks south (+z), 90 west */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot: degrees, positive looks down */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** getLookAngle: unit vector of the look direction */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        shiftKeyDown = down;
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        double w = width / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + height, m_20189_() + w);
    }

    /** thunderHit: what a lightning bolt does to the entity (nothing in the stand-in) */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {}

    /** getDeltaMovement: blocks per tick */
    public Vec3 m_20184_() {
        return motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    /** push: adds to the motion */
    public void m_5997_(double x, double y, double z) {
        motion = motion.m_82520_(x, y, z);
    }

    /** Stand-in for the entity's movement each server tick: it moves by its motion, which then slows by 2% (no gravity, no
     * collisions). */
    public void move() {
        f_19854_ = position.f_82479_;
        f_19855_ = position.f_82480_;
        f_19856_ = position.f_82481_;
        if (motion.f_82479_ == 0 && motion.f_82480_ == 0 && motion.f_82481_ == 0) return;
        position = position.m_82549_(motion);
        motion = motion.m_82490_(0.98);
    }

    /** kill */
    public void m_6074_() {
        m_146870_();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        customName = name;
    }

    /** getDisplayName: the custom name, else the name */
    public Component m_5446_() {
        return customName != null ? customName : m_7755_();
    }

    /** blockPosition: the block the entity stands in */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_()));
    }

    /** discard: removes the entity from its level */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** Forge: data mods keep on the entity */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Stand-in for the entity's saved data: position, look, Forge's persistent data ("ForgeData") and the attached
     * capabilities that serialize ("ForgeCaps", each under its key). */
    public CompoundTag saveData(CompoundTag tag) {
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    /** Reads what saveData wrote. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadData(CompoundTag tag) {
        m_6034_(num(tag, "X"), num(tag, "Y"), num(tag, "Z"));
        yRot = (float) num(tag, "YRot");
        xRot = (float) num(tag, "XRot");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            Tag saved = caps.m_128423_(key.toString());
            if (provider instanceof ICapabilitySerializable s && saved != null) s.deserializeNBT(saved);
        });
    }

    /** A saved number, 0 when missing. */
    protected static double num(CompoundTag tag, String key) {
        return tag.m_128423_(key) instanceof NumericTag n ? n.m_7061_() : 0;
    }

    /** Forge: the attached capabilities stop resolving; their listeners run */
    public void invalidateCaps() {
        capabilitiesValid = false;
        capabilityListeners.forEach(Runnable::run);
    }

    /** Forge: the attached capabilities resolve again */
    public void reviveCaps() {
        capabilitiesValid = true;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.resolve().isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** tickCount */
    public int f_19797_;
    /** hasImpulse: the motion changed and is sent to the clients */
    public boolean f_19812_;
    /** invulnerableTime: ticks left in which more damage is ignored */
    public int f_19802_;
    private int fireTicks;

    /** tick: on the server, each tick; fire burns down (a living entity takes 1 damage a second) and the entity moves */
    public void m_8119_() {
        f_19797_++;
        if (fireTicks > 0 && --fireTicks % 20 == 0 && this instanceof LivingEntity living) living.m_6469_(new net.minecraft.world.damagesource.DamageSource("on_fire"), 1);
        move();
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    /** setSecondsOnFire: burns for at least that long */
    public void m_20254_(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    /** isOnFire */
    public boolean m_6060_() {
        return fireTicks > 0;
    }

    /** addAdditionalSaveData: the kind's own saved data */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {}

    /** distanceToSqr of another entity */
    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    /** interact: a player's right-click on the entity; nothing by default */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 to) {
        return m_20275_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /** xo, yo, zo: the position before the last move */
    public double f_19854_, f_19855_, f_19856_;

    /** getPosition: between the last and this tick's place (plain: this tick's) */
    public Vec3 m_20318_(float partialTick) {
        return position;
    }

    /** hurtMarked: the motion changed and goes to the clients */
    public boolean f_19864_;
    private boolean invisible;

    /** resetFallDistance (nothing falls in the stand-in) */
    public void m_183634_() {}

    /** getEyeHeight */
    public float m_20192_() {
        return eyeHeight();
    }

    /** getBbWidth */
    public float m_20205_() {
        return width;
    }

    /** getBbHeight */
    public float m_20206_() {
        return height;
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        return m_20154_();
    }

    /** getEyePosition */
    public Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    /** pick: the block the look ray from the eyes meets within the distance, else a miss at its end */
    public net.minecraft.world.phys.HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        Vec3 eye = m_20299_(partialTick);
        return level.m_45547_(new net.minecraft.world.level.ClipContext(eye, eye.m_82549_(m_20252_(partialTick).m_82490_(distance)),
                net.minecraft.world.level.ClipContext.Block.OUTLINE, fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    /** hurt: only living entities take damage */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return false;
    }

    /** getEyeY */
    public double m_20188_() {
        return m_146892_().f_82480_;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return invisible;
    }

    /** yRotO, xRotO: the rotation of the last tick, from which a frame interpolates */
    public float f_19859_, f_19860_;

    /** onGround: a block with a collision shape is right under the feet */
    public boolean m_20096_() {
        BlockPos below = new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_() - 0.01), (int) Math.floor(m_20189_()));
        return !level.m_8055_(below).m_60812_(level, below).m_83281_();
    }

    /** setOldPosAndRot: the stand-in keeps no last position, so there is nothing to set */
    public void m_146867_() {}

    /** getScoreboardName: a player's name, else the UUID */
    public String m_6302_() {
        return this instanceof net.minecraft.world.entity.player.Player player ? player.m_7755_().getString() : m_20148_().toString();
    }

    /** getTeam */
    public net.minecraft.world.scores.Team m_5647_() {
        return level.m_6188_().m_83500_(m_6302_());
    }

    /** isAlliedTo: both on the same team */
    public boolean m_7307_(Entity other) {
        return m_5647_() != null && m_5647_().m_83536_(other.m_5647_());
    }

    /** spawnAtLocation: the stack drops as an item entity where the entity stands */
    public net.minecraft.world.entity.item.ItemEntity m_19983_(net.minecraft.world.item.ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    private float[] unscaledSize;

    /** refreshDimensions: the box as the kind's size times the living entity's scale */
    public void m_6210_() {
        if (unscaledSize == null) unscaledSize = new float[] {width, height};
        float scale = this instanceof LivingEntity living ? living.m_6134_() : 1;
        width = unscaledSize[0] * scale;
        height = unscaledSize[1] * scale;
    }

    /** onSyncedDataUpdated: on the client when a synced value arrives (the stand-in shares entities, so it is not called) */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) {}

    /** getViewYRot: the yaw between the last tick's and this one's */
    public float m_5675_(float partialTick) {
        return partialTick == 1 ? yRot : net.minecraft.util.Mth.m_14179_(partialTick, f_19859_, yRot);
    }

    /** getViewXRot */
    public float m_5686_(float partialTick) {
        return partialTick == 1 ? xRot : net.minecraft.util.Mth.m_14179_(partialTick, f_19860_, xRot);
    }

    /** setId: the client's copy takes the number the server gave the entity */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** getDirection: the horizontal side the entity faces */
    public Direction m_6350_() {
        int quarter = Math.floorMod(Math.round(yRot / 90), 4);
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    /** isInvisibleTo: invisible entities are hidden from every player here (no teams) */
    public boolean m_20177_(net.minecraft.world.entity.player.Player player) {
        return m_20145_();
    }
}
