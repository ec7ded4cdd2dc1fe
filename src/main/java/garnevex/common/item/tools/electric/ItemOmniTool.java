/*
 * Extends the energy weapon into a mining tool. Each server use tick casts a ray out to the
 * weapon's range. If it hits a block the player may break, it spends energy, adds break progress
 * and shows crack stages; otherwise it drops any dig in progress and fires like the parent weapon.
 * Progress is kept per player in a static map shared by all instances. A new target, a fall back
 * to firing or releasing use clears it and removes the crack overlay; breaking the block ends the
 * dig. The tool's dig speed and drop rules come from pickaxe, axe and shovel block tags.
 */
package garnevex.common.item.tools.electric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import garnevex.core.capability.types.energy.CapabilityEnergyStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The omni-tool. Holding use on a block within range mines it, accumulating
 * break progress over time at an energy cost per tick; otherwise it fires like
 * any energy weapon.
 */
public class ItemOmniTool extends ItemEnergyWeapon {
    /**
     * Drained once per dig tick. Digging also needs at least this much stored energy.
     */
    private static final int DIG_ENERGY_PER_TICK = 2;
    /** player -> { target block, accumulated progress }. */
    private static final Map<UUID, Dig> DIGGING = new HashMap<>();

    private record Dig(BlockPos pos, float progress) {}

    public ItemOmniTool(Item.Properties properties, WeaponStats stats) {
        super(properties, stats);
    }

    // Mining rules: mines pickaxe/axe/shovel blocks, no drops for blocks
    // that need better than an iron tool.
    private static boolean mines(BlockState state) {
        return state.m_204336_(BlockTags.f_144282_) || state.m_204336_(BlockTags.f_144280_) || state.m_204336_(BlockTags.f_144283_);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // 8 is the destroy speed on blocks it mines; 1 is the speed on all others.
        return mines(state) ? 8f : 1.0f;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // A block in the excluded tag still mines at full speed but is not a correct tool for
        // drops.
        return mines(state) && !state.m_204336_(BlockTags.f_144284_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingDuration) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) return;

        // The dig reach is the weapon's effective range, so range modules also extend mining
        // reach.
        HitResult hit = player.m_19907_(range(stack), 1.0F, false);
        if (hit instanceof BlockHitResult blockHit
                && hit.m_6662_() == HitResult.Type.BLOCK
                && canDig(serverLevel, player, stack, blockHit.m_82425_())) {
            dig(serverLevel, player, stack, blockHit.m_82425_());
            return;
        }
        stopDigging(serverLevel, player);
        super.m_5929_(level, entity, stack, remainingDuration);
    }

    private boolean canDig(ServerLevel level, ServerPlayer player, ItemStack stack, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Air, unbreakable blocks (negative destroy speed), blocks the player may not act on and
        // an overheated tool all fall through to firing.
        if (state.m_60795_() || state.m_60800_(level, pos) < 0 || !player.m_36204_(level, pos) || isOverheated(stack)) {
            return false;
        }
        if (player.m_150110_().f_35937_) return true;
        CapabilityEnergyStorage storage = getEnergyCap(stack);
        return storage != null && storage.getEnergyStored() >= DIG_ENERGY_PER_TICK;
    }

    private void dig(ServerLevel level, ServerPlayer player, ItemStack stack, BlockPos pos) {
        Dig dig = DIGGING.get(player.m_20148_());
        if (dig == null || !dig.pos().equals(pos)) {
            // Switching target clears the old block's crack overlay and starts again from zero.
            stopDigging(level, player); // a new target resets the progress
            dig = new Dig(pos, 0.0F);
        }

        if (!player.m_150110_().f_35937_) {
            CapabilityEnergyStorage storage = getEnergyCap(stack);
            if (storage != null) storage.removeEnergy(DIG_ENERGY_PER_TICK);
        }
        // Timestamp for the client-side beam (renderers only get the stack).
        markBeam(level, stack);

        BlockState state = level.m_8055_(pos);
        // Break progress from the vanilla per-tick destroy progress, scaled by modules.
        float progress = dig.progress()
                + state.m_60625_(player, level, pos) * modules(stack).blockDamage();
        // Doubling applies to the whole running total, so progress compounds. With a per-tick
        // destroy progress of 0.05 and block damage 1, it goes 0.1, 0.3, 0.7, then 1.5 (capped to
        // 1), and the block breaks on the fourth tick.
        progress = Math.min(1.0F, progress * 2.0F);

        if (progress >= 1.0F) {
            // A crack stage of −1 clears the overlay before the block is broken through the
            // player's game mode, so normal break rules and drops apply.
            level.m_6801_(player.m_19879_(), pos, -1);
            player.f_8941_.m_9280_(pos);
            DIGGING.remove(player.m_20148_());
            return;
        }

        // Progress turns into a crack stage from 0 to 9, so 0.7 shows stage 7.
        level.m_6801_(player.m_19879_(), pos, (int) (progress * 10.0F));
        DIGGING.put(player.m_20148_(), new Dig(pos, progress));
    }

    private static void stopDigging(ServerLevel level, Player player) {
        Dig dig = DIGGING.remove(player.m_20148_());
        // Clears the crack overlay only when a dig was actually in progress.
        if (dig != null) level.m_6801_(player.m_19879_(), dig.pos(), -1);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level instanceof ServerLevel serverLevel && entity instanceof Player player) {
            // Releasing use ends the dig so no crack overlay is left on the block.
            stopDigging(serverLevel, player);
        }
        super.m_5551_(stack, level, entity, timeLeft);
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.appendPostSuperTooltip(stack, level, list, tooltipFlag);
        list.add(Component.m_237113_("Hold right click on a block to mine it").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
