package garnevex.common.item.tools.electric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import garnevex.core.capability.types.energy.CapabilityEnergyStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Tool;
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
     * Digging takes 2 FE every tick while the beam is on a block, and mining is refused when less
     * than this is stored.
     */
    private static final int DIG_ENERGY_PER_TICK = 2;
    /** player -> { target block, accumulated progress }. */
    private static final Map<UUID, Dig> DIGGING = new HashMap<>();

    private record Dig(BlockPos pos, float progress) {}

    public ItemOmniTool(Item.Properties properties, WeaponStats stats) {
        // Tool component: mines pickaxe/axe/shovel blocks, no drops for blocks
        // that need better than an iron tool.
        super(properties.component(DataComponents.TOOL, miningRules()), stats);
    }

    private static Tool miningRules() {
        return new Tool(List.of(
                Tool.Rule.deniesDrops(BlockTags.INCORRECT_FOR_IRON_TOOL),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_PICKAXE, 8f),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_AXE, 8f),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_SHOVEL, 8f)),
                1.0f, 0);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingDuration) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) return;

        HitResult hit = player.pick(range(stack), 1.0F, false);
        // Mining takes priority over firing; missing, air, unbreakable, protected blocks or too
        // little energy all fall through to normal fire.
        if (hit instanceof BlockHitResult blockHit
                && hit.getType() == HitResult.Type.BLOCK
                && canDig(serverLevel, player, stack, blockHit.getBlockPos())) {
            dig(serverLevel, player, stack, blockHit.getBlockPos());
            return;
        }
        stopDigging(serverLevel, player);
        super.onUseTick(level, entity, stack, remainingDuration);
    }

    private boolean canDig(ServerLevel level, ServerPlayer player, ItemStack stack, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // A negative destroy speed marks an unbreakable block.
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0 || !player.mayInteract(level, pos) || isOverheated(stack)) {
            return false;
        }
        if (player.getAbilities().instabuild) return true;
        CapabilityEnergyStorage storage = getEnergyCap(stack);
        return storage != null && storage.getEnergyStored() >= DIG_ENERGY_PER_TICK;
    }

    private void dig(ServerLevel level, ServerPlayer player, ItemStack stack, BlockPos pos) {
        Dig dig = DIGGING.get(player.getUUID());
        if (dig == null || !dig.pos().equals(pos)) {
            stopDigging(level, player); // a new target resets the progress
            dig = new Dig(pos, 0.0F);
        }

        if (!player.getAbilities().instabuild) {
            CapabilityEnergyStorage storage = getEnergyCap(stack);
            if (storage != null) storage.removeEnergy(DIG_ENERGY_PER_TICK);
        }
        // Timestamp for the client-side beam (renderers only get the stack).
        markBeam(level, stack);

        BlockState state = level.getBlockState(pos);
        // Break progress from the vanilla per-tick destroy progress, scaled by modules.
        float progress = dig.progress()
                + state.getDestroyProgress(player, level, pos) * modules(stack).blockDamage();
        // Doubling after the add speeds up the buildup. From 0 with 0.1 per tick the progress goes
        // 0.2, 0.6, 1.0, so the block breaks on the third tick.
        progress = Math.min(1.0F, progress * 2.0F);

        if (progress >= 1.0F) {
            // The crack overlay is cleared before breaking so no leftover overlay stays at this
            // position.
            level.destroyBlockProgress(player.getId(), pos, -1);
            player.gameMode.destroyBlock(pos);
            DIGGING.remove(player.getUUID());
            return;
        }

        // The crack stage is 0 to 9, shown for the player's own entity id.
        level.destroyBlockProgress(player.getId(), pos, (int) (progress * 10.0F));
        DIGGING.put(player.getUUID(), new Dig(pos, progress));
    }

    private static void stopDigging(ServerLevel level, Player player) {
        Dig dig = DIGGING.remove(player.getUUID());
        if (dig != null) level.destroyBlockProgress(player.getId(), dig.pos(), -1);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level instanceof ServerLevel serverLevel && entity instanceof Player player) {
            stopDigging(serverLevel, player);
        }
        super.releaseUsing(stack, level, entity, timeLeft);
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level level, List<Component> list, TooltipFlag tooltipFlag) {
        super.appendPostSuperTooltip(stack, level, list, tooltipFlag);
        list.add(Component.literal("Hold right click on a block to mine it").withStyle(ChatFormatting.DARK_GRAY));
    }
}
