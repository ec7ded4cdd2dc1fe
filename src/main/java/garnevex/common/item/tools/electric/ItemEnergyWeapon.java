/*
 * Implements a held-fire energy gun. While use is held, each server tick fires a shot when the
 * item cooldown allows, or reloads from an ItemEnergyPack when the stored energy is too low for a
 * shot. Every shot, from players and from mobs alike, multiplies the base WeaponStats by the
 * combined effect of the installed modules. A player's shot spends energy, adds heat and spawns
 * PlasmaBolts from a muzzle position computed around the eye toward the crosshair target. Heat and
 * an overheat latch live in the stack's data components; inventory ticks cool the weapon, and the
 * latch blocks firing until heat falls low enough. A battery module, when present, stands in as
 * the energy store, and any change is written back into the module list.
 */
package garnevex.common.item.tools.electric;

import java.util.List;
import java.util.function.Consumer;

import garnevex.core.android.AndroidAbilities;
import garnevex.client.weapon.WeaponAimHandler;
import garnevex.common.entity.PlasmaBolt;
import garnevex.common.item.weapon.WeaponModuleEffect;
import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.item.weapon.WeaponModules;
import garnevex.core.capability.types.energy.CapabilityCreativeEnergyStorage;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.itemstack.ItemStackEnergyStorage;
import garnevex.registry.DataComponentRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A configurable FE-powered gun. Every shot spawns {@link PlasmaBolt}(s) toward
 * what the player is looking at and drains stored energy; when the energy runs
 * low it can reload from an {@link ItemEnergyPack} in the inventory.
 */
public class ItemEnergyWeapon extends ItemElectric {
    private final WeaponStats stats;

    public ItemEnergyWeapon(Item.Properties properties, WeaponStats stats) {
        super(properties.m_41487_(1), true, stats.capacity(), true, false);
        this.stats = stats;
    }

    public WeaponStats getStats() {
        return stats;
    }

    // ---- effective values: base stat × installed modules ----

    public WeaponModuleEffect modules(ItemStack stack) {
        return WeaponModules.combined(stack);
    }

    public float damage(ItemStack stack) {
        // Each stat getter multiplies the base stat by the module multiplier. For example, base
        // damage 6 with a combined damage multiplier of 1.5 gives 9.
        return stats.damage() * modules(stack).damage();
    }

    public int energyPerShot(ItemStack stack) {
        // Rounded to a whole FE: 100 FE per shot × 1.25 gives 125.
        return Math.round(stats.energyPerShot() * modules(stack).energy());
    }

    public int cooldown(ItemStack stack) {
        // Clamped to at least one tick. A base cooldown of 4 with a module factor of 0.1 rounds to
        // 0 and becomes 1.
        return Math.max(1, Math.round(stats.cooldown() * modules(stack).cooldown()));
    }

    public float range(ItemStack stack) {
        return stats.range() * modules(stack).range();
    }

    public int color(ItemStack stack) {
        int module = modules(stack).color();
        // A negative module colour means no module sets one, so the weapon's own colour is used.
        return module >= 0 ? module : stats.color();
    }

    public float zoom(ItemStack stack) {
        float module = modules(stack).zoom();
        // A positive module zoom overrides the base zoom. Zero or less keeps the stat value, and a
        // result of 0 disables zooming in isZoomed.
        return module > 0 ? module : stats.zoom();
    }

    public float spread(ItemStack stack, boolean aiming) {
        WeaponModuleEffect m = modules(stack);
        // The base spread comes from the accuracy profile, given the current heat against maxHeat
        // and whether the player is aiming.
        float base = stats.accuracy().spread(getHeat(stack), stats.maxHeat(), aiming);
        // Aiming only scales the base spread. Hip fire scales it and then adds a flat hipSpread on
        // top.
        return aiming
                ? base * m.zoomedAccuracy()
                : base * m.hipAccuracy() + m.hipSpread();
    }

    // ---- battery module as the live energy source ----

    @Override
    public CapabilityEnergyStorage createEnergyStorage(ItemStack weapon) {
        // Energy comes from the battery module slot when it holds an ItemBattery; otherwise it
        // comes from the weapon's own storage.
        NonNullList<ItemStack> modules = WeaponModules.get(weapon);
        int slot = WeaponModuleSlot.BATTERY.index();
        ItemStack battery = modules.get(slot);
        if (battery.m_41720_() instanceof ItemBattery item) {
            if (item.getType() == ItemBattery.BatteryType.CREATIVE) {
                // A creative battery gives a creative storage with Integer.MAX_VALUE capacity.
                // Nothing is written back into the module slot for it.
                return new CapabilityCreativeEnergyStorage(Integer.MAX_VALUE, true, true);
            }
            // The storage works on a copy of the battery stack. onChange puts that copy into the
            // slot and saves the whole module list back onto the weapon, so spent or added energy
            // persists in the installed battery.
            ItemStack copy = battery.m_41777_();
            return new ItemStackEnergyStorage(copy, item.getMaxStorage(), true, true) {
                @Override
                protected void onChange() {
                    super.onChange();
                    modules.set(slot, copy);
                    WeaponModules.set(weapon, modules);
                }
            };
        }
        // No battery module: use the weapon's own storage.
        return super.createEnergyStorage(weapon);
    }

    /** Reloads from an energy pack in the inventory when less than the needed energy is stored. */
    protected boolean tryReload(ServerLevel level, Player player, ItemStack weapon, int minimumStored) {
        // Creative players (instant-build ability) never reload, and an overheated weapon is not
        // refilled.
        if (player.m_150110_().f_35937_ || isOverheated(weapon)) return false;
        CapabilityEnergyStorage storage = getEnergyCap(weapon);
        // A reload happens only when stored energy is below minimumStored. Firing passes the cost
        // of one shot as this value.
        if (storage == null || storage.getEnergyStored() >= minimumStored) return false;

        Inventory inv = player.m_150109_();
        // Only the first energy pack found in slot order is used, and at most one pack per reload.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack pack = inv.m_8020_(i);
            if (pack.m_41720_() instanceof ItemEnergyPack) {
                int space = storage.getMaxEnergyStored() - storage.getEnergyStored();
                storage.giveEnergy(Math.min(space, ItemEnergyPack.ENERGY));
                pack.m_41774_(1);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.SOUND_WEAPON_RELOAD.get(),
                        SoundSource.PLAYERS, 0.7F + player.m_217043_().m_188501_() * 0.2F,
                        0.9F + player.m_217043_().m_188501_() * 0.2F);
                // Reloading puts the weapon on a 40-tick item cooldown, which the use tick checks
                // before it fires again.
                player.m_36335_().m_41524_(this, 40);
                return true;
            }
        }
        return false;
    }

    // ---- colour tint ----

    @Override
    public boolean isColored() {
        return true;
    }

    @Override
    public int getNumOfLayers() {
        return 1;
    }

    @Override
    public int getColor(ItemStack stack, int index) {
        // Always fully opaque. Uses the module's colour if one is set, else white. This differs
        // from color(stack), which falls back to the weapon's stat colour for the bolts.
        return 0xFF000000 | (modules(stack).color() >= 0 ? modules(stack).color() : 0xFFFFFF);
    }

    // ---- heat ----

    public float getHeat(ItemStack stack) {
        return DataComponentRegistry.WEAPON_HEAT.getOrDefault(stack, 0f);
    }

    public void setHeat(ItemStack stack, float heat) {
        // Heat is kept within [0, maxHeat + 1]. With maxHeat 100, a value of 130 is stored as 101
        // and a value of −5 as 0.
        DataComponentRegistry.WEAPON_HEAT.set(stack, Math.max(0, Math.min(heat, stats.maxHeat() + 1)));
    }

    public boolean isOverheated(ItemStack stack) {
        return DataComponentRegistry.WEAPON_OVERHEATED.getOrDefault(stack, false);
    }

    private void setOverheated(ItemStack stack, boolean overheated) {
        // Clearing the latch removes the component rather than storing false. Reads then fall back
        // to the default of false.
        if (overheated)
            DataComponentRegistry.WEAPON_OVERHEATED.set(stack, true);
        else
            DataComponentRegistry.WEAPON_OVERHEATED.remove(stack);
    }

    // ---- use = continuous fire ----

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Starts continuous use. Firing happens in the per-tick use callback below, not here.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // A very long use duration, so holding the button keeps the use ticks coming.
        return 72_000;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingDuration) {
        // Only the server side of a player's use runs this. Client ticks and non-player users
        // return at once.
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof Player player)) return;
        // The item cooldown, set after each shot or reload, limits the fire rate.
        if (player.m_36335_().m_41519_(this)) return;

        // Reloading only happens when a shot cannot be fired. A successful reload ends this tick
        // so the reload cooldown takes effect before the next shot.
        if (!canFire(stack, player) && tryReload(serverLevel, player, stack, energyPerShot(stack))) {
            return; // reloading sets its own cooldown
        }
        if (canFire(stack, player)) {
            fire(serverLevel, player, stack, player.m_7655_());
            // The cooldown is applied after the shot, so cooldown(stack) ticks must pass before
            // the next one.
            player.m_36335_().m_41524_(this, cooldown(stack));
        }
    }

    public boolean canFire(ItemStack stack, Player player) {
        // An overheated weapon, or a player for whom the m_5833_ check holds, can never fire.
        // Creative players skip the energy check.
        if (isOverheated(stack) || player.m_5833_()) return false;
        if (player.m_150110_().f_35937_) return true;
        CapabilityEnergyStorage storage = getEnergyCap(stack);
        return storage != null && storage.getEnergyStored() >= energyPerShot(stack);
    }

    /** Executes a shot: drain energy, build heat, spawn bolt(s), play sound. */
    protected void fire(ServerLevel level, Player player, ItemStack stack, InteractionHand hand) {
        // Creative players neither spend energy nor build heat.
        if (!player.m_150110_().f_35937_) {
            CapabilityEnergyStorage storage = getEnergyCap(stack);
            if (storage != null) storage.removeEnergy(energyPerShot(stack));
            // The heat profile works out the next heat from the current heat and maxHeat. setHeat
            // then clamps the result.
            setHeat(stack, stats.heat().next(getHeat(stack), stats.maxHeat()));
        }

        // Spread depends on aim state: sneaking with a zoom-capable weapon counts as aimed.
        float spread = spread(stack, isZoomed(player, stack));
        spawnShot(level, player, hand, stack, stats.shots(), damage(stack), spread, range(stack), stats.boltSize());

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), stats.sound().get(),
                SoundSource.PLAYERS, 0.8F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
        // Checked after the shot, so the shot that crosses maxHeat still fires before the latch is
        // set.
        checkOverheat(level, player, stack);
    }

    /**
     * Spawns the given number of bolts at the muzzle, all heading for the point
     * the player is aiming at, each with the given spread.
     */
    protected void spawnShot(ServerLevel level, Player player, InteractionHand hand, ItemStack stack,
                             int shots, float totalDamage, float spread, float range, float size) {
        // Total damage is split evenly across bolts: 12 damage over 3 bolts is 4 per bolt.
        float perBoltDamage = totalDamage / shots;
        // Explosion and heal effects scale with the unmodified per-bolt damage.
        WeaponModuleEffect m = modules(stack);
        // Uses the base stat without the module damage multiplier. With base damage 12 over 3
        // bolts and an explosion factor of 0.5, each bolt's explosion is 2.
        float perBoltHitDamage = stats.damage() / shots;
        Vec3 muzzle = getMuzzle(player, hand);
        Vec3 aimPoint = getAimPoint(player, range);
        // Aim from the muzzle at the aim point; at point-blank range use the
        // look direction instead.
        Vec3 aim = aimPoint.m_82554_(player.m_146892_()) < 1.5
                ? player.m_20154_()
                : aimPoint.m_82546_(muzzle).m_82541_();

        for (int i = 0; i < shots; i++) {
            // Every bolt starts at the same muzzle point and direction. The spread passed to the
            // shoot call is what scatters them.
            PlasmaBolt bolt = new PlasmaBolt(level, player, perBoltDamage, range, stats.knockback(),
                    color(stack), size);
            bolt.setEffects(
                    m.fireSeconds(),
                    perBoltHitDamage * m.explosion(),
                    perBoltHitDamage * m.heal(),
                    m.ricochets()
            );
            bolt.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
            bolt.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, stats.speed(), spread);
            level.m_7967_(bolt);
        }
    }

    /**
     * A mob's shot (a ranged rogue android): the weapon's bolts leave the shooter's eyes for the target, their damage
     * the weapon's times damageMultiplier, with the given spread. A mob spends no energy and builds no heat.
     */
    public void fireFromMob(ServerLevel level, LivingEntity shooter, ItemStack stack, Vec3 target, float damageMultiplier, float spread) {
        int shots = stats.shots();
        WeaponModuleEffect m = modules(stack);
        // Like the player path, effect strengths use the unmodified base damage per bolt. Impact
        // damage uses the module-scaled damage times damageMultiplier.
        float perBoltHitDamage = stats.damage() / shots;
        Vec3 eyes = shooter.m_146892_();
        // Bolts leave from the shooter's eyes with no muzzle offset or point-blank handling.
        Vec3 aim = target.m_82546_(eyes).m_82541_();
        for (int i = 0; i < shots; i++) {
            PlasmaBolt bolt = new PlasmaBolt(level, shooter, damage(stack) * damageMultiplier / shots, range(stack), stats.knockback(),
                    color(stack), stats.boltSize());
            bolt.setEffects(m.fireSeconds(), perBoltHitDamage * m.explosion(), perBoltHitDamage * m.heal(), m.ricochets());
            bolt.m_6034_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_);
            bolt.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, stats.speed(), spread);
            level.m_7967_(bolt);
        }
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), stats.sound().get(),
                SoundSource.HOSTILE, 0.8F, 0.9F + shooter.m_217043_().m_188501_() * 0.2F);
    }

    protected void checkOverheat(ServerLevel level, Player player, ItemStack stack) {
        // Triggers only once per overheat: while the latch is set, further shots cannot happen and
        // this does nothing.
        if (getHeat(stack) >= stats.maxHeat() && !isOverheated(stack)) {
            // an android with flash cooling may vent the heat instead of overheating
            if (AndroidAbilities.tryFlashCooling(player)) {
                // Venting resets heat straight to zero and skips both the latch and the alarm
                // sounds.
                setHeat(stack, 0);
                return;
            }
            setOverheated(stack, true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.SOUND_WEAPON_OVERHEAT.get(), SoundSource.PLAYERS, 1, 1);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.SOUND_WEAPON_OVERHEAT_ALARM.get(), SoundSource.PLAYERS, 1, 1);
        }
    }

    /** The shot origin for the given hand. */
    public static Vec3 getMuzzle(Player player, InteractionHand hand) {
        return getMuzzle(player, hand, 1.0F);
    }

    /**
     * First-person muzzle, using the aim-down-sights position while the held
     * weapon is zoomed and the hip position otherwise.
     */
    public static Vec3 getMuzzle(Player player, InteractionHand hand, float partialTick) {
        ItemStack held = player.m_21120_(hand);
        boolean ads = held.m_41720_() instanceof ItemEnergyWeapon weapon && weapon.isZoomed(player, held);
        // Without interpolation the muzzle is either fully at the hip or fully aimed, never in
        // between.
        return getMuzzle(player, hand, partialTick, false, ads ? 1.0F : 0.0F);
    }

    /**
     * Muzzle position relative to the player's eye, offset sideways toward the
     * holding arm, down and forward by the weapon's tuned muzzle values.
     * Third-person uses its own offsets; first-person blends between hip and
     * aim-down-sights offsets by {@code aimProgress}.
     */
    public static Vec3 getMuzzle(Player player, InteractionHand hand, float partialTick, boolean thirdPerson, float aimProgress) {
        // The main hand is on the right when the main arm is right; the off hand is on the right
        // when the main arm is left.
        boolean right = hand == InteractionHand.MAIN_HAND
                ? player.m_5737_() == HumanoidArm.RIGHT
                : player.m_5737_() == HumanoidArm.LEFT;
        float sideSign = right ? 1.0F : -1.0F;

        Vec3 look = player.m_20252_(partialTick);
        // The sideways axis is the look vector crossed with world up, and it points to the
        // player's right.
        Vec3 side = look.m_82537_(new Vec3(0, 1, 0));
        // When looking almost straight up or down the cross product nearly vanishes. The side axis
        // is then built from the view yaw, turned into radians.
        if (side.m_82556_() < 1.0E-6) {
            float yaw = player.m_5675_(partialTick) * Mth.f_144850_;
            side = new Vec3(-Mth.m_14089_(yaw), 0, -Mth.m_14031_(yaw));
        }
        side = side.m_82541_();
        // Up is perpendicular to both side and look, so the three offsets form an orthogonal frame
        // around the view.
        Vec3 up = side.m_82537_(look).m_82541_();

        ItemStack gun = player.m_21120_(hand);
        WeaponTuning.Muzzle muzzle;
        if (thirdPerson) {
            muzzle = WeaponTuning.muzzle3p(gun);
        } else {
            // Blend between the hip and aim-down-sights muzzle by aim progress.
            WeaponTuning.Muzzle hip = WeaponTuning.muzzle(gun);
            WeaponTuning.Muzzle ads = WeaponTuning.muzzleAim(gun);
            // Linear blend per axis. With aimProgress 0.5, a hip side of 0.4 and an aimed side of
            // 0.0 give 0.2.
            muzzle = new WeaponTuning.Muzzle(Mth.m_14179_(aimProgress, hip.side(), ads.side()),
                    Mth.m_14179_(aimProgress, hip.down(), ads.down()), Mth.m_14179_(aimProgress, hip.forward(), ads.forward()));
        }

        // The result is eye position + side × sign + up × (−down) + look × forward, so a positive
        // down value lowers the muzzle.
        return player.m_20299_(partialTick)
                .m_82549_(side.m_82490_(muzzle.side() * sideSign))
                .m_82549_(up.m_82490_(-muzzle.down()))
                .m_82549_(look.m_82490_(muzzle.forward()));
    }

    /** Where the bolt is aimed: whatever the crosshair rests on, else a point at range. */
    protected Vec3 getAimPoint(Player player, float range) {
        // The ray reaches out to range and ignores fluids, so shots aim through water at what lies
        // behind it.
        HitResult hit = player.m_19907_(range, 1.0F, false);
        if (hit.m_6662_() != HitResult.Type.MISS) return hit.m_82450_();
        return player.m_146892_().m_82549_(player.m_20154_().m_82490_(range));
    }

    /** Records the game time of the latest beam tick on the stack. */
    public static void markBeam(ServerLevel level, ItemStack stack) {
        DataComponentRegistry.WEAPON_BEAM_TICK.set(stack, level.m_46467_());
    }

    /** True while a beam tick was recorded within the last 3 ticks. */
    public static boolean isBeamActive(Level level, ItemStack stack) {
        Long last = DataComponentRegistry.WEAPON_BEAM_TICK.get(stack);
        // With the beam recorded at tick 1000, the check holds through tick 1003 and fails from
        // 1004.
        return last != null && level.m_46467_() - last <= 3;
    }

    public boolean isZoomed(Player player, ItemStack stack) {
        // Zoom needs both a positive effective zoom and the player sneaking.
        return zoom(stack) > 0 && player.m_6144_();
    }

    // ---- heat dissipation ----

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean holding) {
        super.m_6883_(stack, level, entity, slot, holding);
        // Heat and the latch change only on the server.
        if (level.f_46443_) return;
        float heat = getHeat(stack);
        if (heat > 0) {
            // Ease-out quartic cooling over [0, maxHeat]: the hotter the
            // weapon, the faster it cools.
            float t = Mth.m_14036_(heat / stats.maxHeat(), 0, 1) - 1.0F;
            float cooling = -4.0F * (t * t * t * t - 1.0F);
            float newHeat = heat - cooling;
            // Tiny remainders snap to exactly zero, so the heat branch stops running once the
            // weapon is cool.
            setHeat(stack, newHeat < 0.001F ? 0 : newHeat);
        }
        // The overheat latch clears only once heat has dropped below 2.
        if (isOverheated(stack) && getHeat(stack) < 2.0F) {
            setOverheated(stack, false);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // the aiming arm pose and hand transform
        consumer.accept(WeaponAimHandler.EXTENSIONS);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean changedSlot) {
        // Only a slot or item change replays the equip animation. Heat and energy data written on
        // the same stack each shot does not.
        return changedSlot || oldStack.m_41720_() != newStack.m_41720_();
    }

    // ---- tooltip ----

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
        super.appendPostSuperTooltip(stack, level, list, flag);
        list.add(Component.m_237113_("Damage: " + formatted(damage(stack))
                + (stats.shots() > 1 ? " (" + stats.shots() + " bolts)" : "")).m_130940_(ChatFormatting.GRAY));
        // Cooldown is in ticks at 20 per second. Damage 6 with cooldown 4 shows 30 DPS.
        list.add(Component.m_237113_("DPS: " + formatted(damage(stack) / cooldown(stack) * 20f)).m_130940_(ChatFormatting.GRAY));
        // Cooldown 4 gives 20 / 4 × 60 = 300 shots per minute, cut to a whole number.
        list.add(Component.m_237113_("Fire rate: " + (int) (20f / cooldown(stack) * 60f) + " shots/min").m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237113_("Range: " + formatted(range(stack)) + " blocks").m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237113_("Energy: " + energyPerShot(stack) + " FE/shot").m_130940_(ChatFormatting.GRAY));
        appendModules(stack, list);
        StringBuilder heat = new StringBuilder();
        // 32 bars mean full heat. Heat 50 of maxHeat 100 shows 16 bars, and values above maxHeat
        // still show 32.
        int bars = (int) (32 * Mth.m_14036_(getHeat(stack) / stats.maxHeat(), 0, 1));
        for (int i = 0; i < bars; i++) heat.append('|');
        list.add(Component.m_237113_("Heat: " + heat)
                .m_130940_(isOverheated(stack) ? ChatFormatting.RED : ChatFormatting.DARK_RED));
    }

    protected static void appendModules(ItemStack stack, List<Component> list) {
        for (ItemStack module : WeaponModules.get(stack)) {
            // Empty module slots are skipped, and each installed module is listed by its display
            // name.
            if (!module.m_41619_()) {
                list.add(Component.m_237113_(" + ").m_7220_(module.m_41786_())
                        .m_130940_(ChatFormatting.DARK_AQUA));
            }
        }
    }

    protected static String formatted(float value) {
        // Whole values print with no decimals, so 5.0 becomes "5". Others get one decimal under
        // the default locale, so 5.25 becomes "5.3".
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
