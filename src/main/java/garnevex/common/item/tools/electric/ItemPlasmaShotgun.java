/*
 * Energy shotgun whose shot shape depends on how long the use is held. A use first tries a reload
 * when the weapon cannot fire; otherwise, if the item is off cooldown, it starts a use lasting up
 * to MAX_CHARGE_TIME ticks. Releasing early and running the full duration both end in fireCharged.
 * fireCharged turns the held ticks into pellet count, spread, range, bolt size, damage and energy
 * cost, then applies heat, the overheat check and the item cooldown. Firing and reloading happen
 * only on a ServerLevel.
 */
package garnevex.common.item.tools.electric;

import java.util.List;

import garnevex.core.capability.types.energy.CapabilityEnergyStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ItemPlasmaShotgun extends ItemEnergyWeapon {
    public static final int MAX_CHARGE_TIME = 20;

    public ItemPlasmaShotgun(Item.Properties properties, WeaponStats stats) {
        super(properties, stats);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When the reload succeeds the use ends here; if it fails, the canFire check below fails
        // too and the call falls through to the last return.
        if (!canFire(stack, player) && level instanceof ServerLevel server && tryReload(server, player, stack, energyPerShot(stack))) {
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }

        if (!player.m_36335_().m_41519_(stack.m_41720_()) && canFire(stack, player)) {
            // Starting the use is what later leads to m_5551_ or m_5922_, and so to a shot.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }

        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return MAX_CHARGE_TIME;
    }

    /**
     * Nothing happens on each tick of the use; the charge is measured only from the remaining time
     * when the use ends.
     */
    @Override
    public void m_5929_(Level pLevel, LivingEntity pLivingEntity, ItemStack pStack, int pTimeLeft) {
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remainingTime) {
        if (level instanceof ServerLevel server && entity instanceof Player player) {
            // Held ticks are the full duration minus the remaining time, so releasing with 15
            // ticks left fires with 5.
            fireCharged(server, player, stack, m_8105_(stack) - remainingTime);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel server && entity instanceof Player player) {
            // Running the use to its end counts as a full 20-tick charge.
            fireCharged(server, player, stack, MAX_CHARGE_TIME);
        }
        return stack;
    }

    private void fireCharged(ServerLevel level, Player player, ItemStack stack, int ticks) {
        // The cooldown is checked again here, not only when the use began.
        if (!canFire(stack, player) || player.m_36335_().m_41519_(stack.m_41720_())) {
            return;
        }

        ticks = Math.max(0, Math.min(ticks, MAX_CHARGE_TIME));
        WeaponStats stats = getStats();
        int maxCount = stats.shots();
        // Longer holds mean fewer pellets: with shots() of 8, 0 ticks gives 8, 10 ticks gives 4,
        // and 20 ticks gives 0, which is raised to the minimum of 1.
        int count = Math.max(1, (int) ((1f - (ticks / (float) MAX_CHARGE_TIME)) * maxCount));
        float chargedPercent = (float) count / maxCount;

        // Players whose f_35937_ ability flag is set skip both the energy drain and the heat
        // build-up, but they still get the cooldown below.
        if (!player.m_150110_().f_35937_) {
            CapabilityEnergyStorage energy = getEnergyCap(stack);
            if (energy != null) {
                // The cost is one shot plus a share scaled by held ticks over cooldown, using
                // integer division; with energyPerShot 100, cooldown 10 and 20 ticks, that is 100
                // + 200 = 300.
                energy.removeEnergy(energyPerShot(stack) + (ticks * energyPerShot(stack) / cooldown(stack)));
            }
            setHeat(stack, stats.heat().next(getHeat(stack), stats.maxHeat()));
        }

        // With 8 shots: 0 ticks gives full spread, normal range and bolt size 0.5; 10 ticks gives
        // half spread, 1.5× range and size 1.0; 20 ticks gives one-eighth spread, 1.875× range and
        // size 4.0.
        float spread = spread(stack, false) * chargedPercent;
        float range = range(stack) * (2f - chargedPercent);
        float boltSize = ((float) maxCount / count) * 0.5f;
        // Damage grows linearly with the charge, from 15 to 35 times the modules' damage value.
        spawnShot(level, player, player.m_7655_(), stack, count, (15 + ticks) * modules(stack).damage(), spread, range, boltSize);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), stats.sound().get(), SoundSource.PLAYERS, 0.8f, 0.9f + player.m_217043_().m_188501_() * 0.2f);
        checkOverheat(level, player, stack);
        player.m_36335_().m_41524_(stack.m_41720_(), cooldown(stack));
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level level, List<Component> tooltips, TooltipFlag advanced) {
        super.appendPostSuperTooltip(stack, level, tooltips, advanced);
        tooltips.add(
                Component.m_237113_("Tap for a spread, hold to charge a focused shot")
                        .m_130940_(ChatFormatting.DARK_GRAY)
        );
    }
}
