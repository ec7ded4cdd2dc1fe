package garnevex.common.item.utils;

import java.util.List;

import javax.annotation.Nullable;

import garnevex.core.item.IItemColored;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Base of the mod's items. Subclasses add their tooltip lines in appendPostSuperTooltip; items
 * made with hasDescription get their "<description id>.desc" line first. Coloured items override
 * isColored, getNumOfLayers and getColor; the others have no tinted layer.
 */
public class OverdriveItem extends Item implements IItemColored
{
    private final boolean hasDescription;

    public OverdriveItem(Item.Properties properties, boolean hasDescription)
    {
        super(properties);
        this.hasDescription = hasDescription;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag)
    {
        super.m_7373_(stack, level, tooltips, flag);
        appendPostSuperTooltip(stack, level, tooltips, flag);
    }

    public void appendPostSuperTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag)
    {
        if (hasDescription)
        {
            tooltips.add(Component.m_237115_(m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public boolean isColored()
    {
        return false;
    }

    @Override
    public int getNumOfLayers()
    {
        return 0;
    }

    @Override
    public int getColor(ItemStack stack, int layer)
    {
        return -1;
    }
}
