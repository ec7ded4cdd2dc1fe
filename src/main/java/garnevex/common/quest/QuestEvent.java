/*
 * Defines the closed set of event records passed to Quests.fire. Because the interface is sealed,
 * a pattern switch over it can cover every kind without a default. Block events carry state and
 * position, item events a stack, Conversation two strings, and Teleport carries nothing.
 */
package garnevex.common.quest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A gameplay event fed to {@link Quests#fire}; each objective type reacts to its own kind.
 */
public sealed interface QuestEvent {
    record Kill(LivingEntity entity, DamageSource source) implements QuestEvent {}

    record Mine(BlockState state, BlockPos pos) implements QuestEvent {}

    record Place(BlockState state, BlockPos pos) implements QuestEvent {}

    record Craft(ItemStack result) implements QuestEvent {}

    record InteractBlock(BlockState state, BlockPos pos) implements QuestEvent {}

    record InteractItem(ItemStack stack) implements QuestEvent {}

    record Pickup(ItemStack stack) implements QuestEvent {}

    record Conversation(String npc, String dialog) implements QuestEvent {}

    /**
     * Carries the scanned block and the stack used to scan it.
     */
    record Scan(BlockState state, BlockPos pos, ItemStack stack) implements QuestEvent {}

    record Teleport() implements QuestEvent {}

    record Trigger(String name) implements QuestEvent {}
}
