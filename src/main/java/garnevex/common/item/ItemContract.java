/*
 * Models a single-item quest contract whose state lives in the stack's custom data under a
 * "Contract" compound. When a blank stack is used on the server, it is filled with the quest named
 * by a "PendingQuest" string, or with a random contract quest if that string is missing or empty.
 * Using a filled stack opens the contract screen on the client and refreshes the data on the
 * server. The display name and tooltip both read the compound through contract(), so a stack
 * without it shows the default name and a blank line.
 */
package garnevex.common.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnevex.client.quest.ScreenContract;
import garnevex.common.item.utils.OverdriveItem;
import garnevex.common.quest.ClientQuests;
import garnevex.common.quest.Quest;
import garnevex.common.quest.Quests;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A quest contract. Using a blank one fills it with a {@link Quest}; using a
 * filled one opens {@link ScreenContract} on the client. The title and the
 * tooltip's objective lines render from the quest's language keys with the
 * contract's placeholders.
 */
public class ItemContract extends OverdriveItem {
    public ItemContract() {
        // Stack size is limited to 1, so each stack of this item holds exactly one contract.
        super(ItemRegistry.props().m_41487_(1), false);
    }

    /** The filled-in contract data ({@code Quests.fillContract}), or null if still blank. */
    public static CompoundTag contract(ItemStack stack) {
        CustomData data = DataComponents.CUSTOM_DATA.get(stack);
        // Null comes back both when the stack has no custom data and when that data has no
        // "Contract" compound, and every caller treats either case as a blank contract.
        return data == null ? null : NbtCompat.getCompound(data.copyTag(), "Contract").orElse(null);
    }

    /**
     * Each key of the compound maps to a literal text component holding its string value, falling
     * back to empty text; for example {amount:"5"} yields amount → "5".
     */
    public static Map<String, Component> placeholders(CompoundTag p) {
        Map<String, Component> map = new HashMap<>();
        for (String key : p.m_128431_()) {
            map.put(key, Component.m_237113_(NbtCompat.getStringOr(p, key, "")));
        }
        return map;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag contract = contract(stack);
        // A Key of "quest.x" makes the name the translation of "quest.x.title", while a missing
        // Key gives just ".title".
        return contract == null ? super.m_7626_(stack)
                : Component.m_237115_(NbtCompat.getStringOr(contract, "Key", "") + ".title");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag contract = contract(stack);
        if (contract == null) {
            // blank contract: fill it from the pending quest id left on the
            // stack, or draw a random contract quest, and apply any pending position
            if (!level.f_46443_) {
                CustomData cd = DataComponents.CUSTOM_DATA.get(stack);
                String pending = cd == null ? "" : NbtCompat.getStringOr(cd.copyTag(), "PendingQuest", "");
                // An empty pending id, which is also the result when the stack has no custom data,
                // means a random draw instead of a registry lookup.
                Quest quest = pending.isEmpty()
                        ? Quests.randomContractQuest(player.m_217043_())
                        : Quests.get(new ResourceLocation(pending));
                // If no quest is found, the stack stays blank and a later use tries again.
                if (quest != null) {
                    Quests.fillContract(stack, quest, player.m_217043_(), level.m_9598_());
                    // The pending position is read from the custom data fetched before filling,
                    // and 0, also the default when absent, means no position is applied.
                    long pendingPos = cd == null ? 0L : NbtCompat.getLongOr(cd.copyTag(), "PendingPos", 0L);
                    if (pendingPos != 0L) Quests.setContractPos(stack, pendingPos);
                }
            }
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }
        if (level.f_46443_) {
            ScreenContract.open(hand, stack);
        } else {
            // server side: refresh the filled contract's data
            Quests.refreshContract(stack, level.m_9598_());
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level world, List<Component> tooltips, TooltipFlag flag) {
        super.appendPostSuperTooltip(stack, world, tooltips, flag);
        CompoundTag contract = contract(stack);
        if (contract == null) {
            tooltips.add(Component.m_237115_("tooltip.garnevex.contract.blank").m_130940_(ChatFormatting.GRAY));
            return;
        }
        // Each compound entry in Objectives becomes one line, translated from Key + ".objective."
        // + Index with that objective's P placeholders, so Key "q" and Index 2 use
        // "q.objective.2". Non-compound entries are skipped, and newlines become spaces so each
        // objective stays on one tooltip line.
        String key = NbtCompat.getStringOr(contract, "Key", "");
        for (Tag t : NbtCompat.getListOrEmpty(contract, "Objectives")) {
            if (t instanceof CompoundTag obj) {
                tooltips.add(Component.m_237113_("□ " + ClientQuests.format(
                                key + ".objective." + NbtCompat.getIntOr(obj, "Index", 0),
                                placeholders(NbtCompat.getCompoundOrEmpty(obj, "P")))
                        .replace("\n", " ")).m_130940_(ChatFormatting.DARK_GREEN));
            }
        }
    }
}
