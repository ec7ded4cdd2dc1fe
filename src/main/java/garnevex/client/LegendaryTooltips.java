/*
 * Adds lines to item tooltips from stored custom data. Rogue android parts get a melee or range
 * line placed near the top. Then each stored custom attribute and weapon multiplier is appended as
 * a blue stat line. onTooltip reads the data, while multiplier and add format and append the
 * individual lines.
 */
package garnevex.client;

import java.text.DecimalFormat;

import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "garnevex")
public final class LegendaryTooltips {

    /**
     * Prints at most two decimals and drops trailing zeros, so 15.0 prints 15 and 1.5 prints 1.5.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

    private LegendaryTooltips() { }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_HEAD.get())
                || stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_ARMS.get())
                || stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_LEGS.get())
                || stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_CHEST.get())) {
            CustomData type = DataComponents.CUSTOM_DATA.get(stack);
            // Missing custom data, or a Type other than 1, shows the melee line.
            boolean ranged = type != null && NbtCompat.getByteOr(type.copyTag(), "Type", (byte) 0) == 1;
            // Inserted right after the first tooltip line, or at the top if the tooltip is empty.
            event.getToolTip().add(Math.min(1, event.getToolTip().size()),
                    Component.m_237115_("tooltip.garnevex.rogue_android_part."
                            + (ranged ? "range" : "melee")).m_130940_(ChatFormatting.GRAY));
        }

        CustomData data = DataComponents.CUSTOM_DATA.get(stack);
        if (data == null) {
            // Items without custom data get no stat lines.
            return;
        }
        CompoundTag tag = data.copyTag();

        ListTag attributes = NbtCompat.getListOrEmpty(tag, "CustomAttributes");
        for (int i = 0; i < attributes.size(); i++) {
            CompoundTag entry = NbtCompat.getCompoundOrEmpty(attributes, i);
            double amount = NbtCompat.getDoubleOr(entry, "Amount", 0.0D);
            // Operation 1 is shown as a percent: Amount 0.15 prints +15%, and Amount 3 with
            // Operation 0 prints +3. A negative amount keeps its own minus sign, and zero gets no
            // sign.
            boolean percent = NbtCompat.getIntOr(entry, "Operation", 0) == 1;
            String value = percent ? FORMAT.format(amount * 100.0D) + "%" : FORMAT.format(amount);
            add(event, (amount > 0 ? "+" : "") + value, "legendary." + NbtCompat.getStringOr(entry, "Name", ""));
        }

        // Accuracy and fire rate are inverted, so a lower multiplier reads as a gain: 0.8 prints
        // +20%, while a damage multiplier of 1.25 prints +25%.
        multiplier(event, tag, "CustomDamageMultiply", "legendary.damage", false);
        multiplier(event, tag, "CustomAccuracyMultiply", "legendary.accuracy", true);
        multiplier(event, tag, "CustomSpeedMultiply", "legendary.fire_rate", true);
        multiplier(event, tag, "CustomRangeMultiply", "legendary.range", false);
    }

    private static void multiplier(ItemTooltipEvent event, CompoundTag tag, String key, String label, boolean inverted) {
        // An absent key adds no line, but a stored multiplier of exactly 1 still prints 0%.
        if (!tag.m_128441_(key)) {
            return;
        }
        float m = NbtCompat.getFloatOr(tag, key, 1.0F);
        float percent = (inverted ? 1.0F - m : m - 1.0F) * 100.0F;
        add(event, (percent > 0 ? "+" : "") + FORMAT.format(percent) + "%", label);
    }

    private static void add(ItemTooltipEvent event, String value, String label) {
        // Joins the formatted value and the translated label into one blue line appended at the
        // end of the tooltip.
        event.getToolTip().add(Component.m_237113_(value + " ").m_7220_(
                Component.m_237115_("tooltip.garnevex." + label)).m_130940_(ChatFormatting.BLUE));
    }
}
