/*
 * Defines a chestplate made from the spacetime equalizer armor material, with a custom client
 * model and a tooltip. Until shift is held, the tooltip shows only a hint; with shift held, it
 * shows a details line plus one line for each active config effect.
 */
package garnevex.common.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import garnevex.client.render.armor.SpacetimeEqualizerModel;
import garnevex.core.armor.MOArmorMaterial;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.utils.UtilsText;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The spacetime equalizer chestplate. The shift tooltip describes the effects
 * enabled in the config: movement dampening and the drain rate.
 */
public class ItemSpacetimeEqualizer extends ArmorItem {
    /**
     * Hands the client the render extensions that supply the chestplate's model.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(SpacetimeEqualizerModel.EXTENSIONS);
    }

    private static final String KEY = "item.garnevex.spacetime_equalizer";

    public ItemSpacetimeEqualizer(Item.Properties properties) {
        super(MOArmorMaterial.SPACETIME_EQUALIZER, ArmorItem.Type.CHESTPLATE, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltips, flag);
        // Without shift held, only the hint line is added and the method returns early.
        if (!Screen.m_96638_()) {
            tooltips.add(UtilsText.tooltip("hasshifttip", UtilsText.tooltip("shiftkey").m_130940_(ChatFormatting.YELLOW))
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltips.add(Component.m_237115_(KEY + ".details").m_130940_(ChatFormatting.GRAY));
        // The dampening line appears only while that config flag is on.
        if (GarneVexConfig.EQUALIZER_DAMPEN_MOVEMENT.get()) {
            tooltips.add(Component.m_237115_(KEY + ".effect.dampening").m_130940_(ChatFormatting.YELLOW));
        }
        int rate = GarneVexConfig.ANOMALY_EQUALIZER_DAMAGE_RATE.get();
        // A rate of 0 or less adds no drain line.
        if (rate > 0) {
            // The rate is in ticks at 20 per second: 40 becomes "2" because whole values drop the
            // decimal, while 30 becomes 1.5 and is formatted with one decimal place.
            double seconds = rate / 20.0;
            String secs = seconds == (long) seconds ? String.valueOf((long) seconds) : String.format("%.1f", seconds);
            tooltips.add(Component.m_237110_(KEY + ".effect.drain", secs)
                    .m_130940_(ChatFormatting.DARK_AQUA));
        }
    }
}
