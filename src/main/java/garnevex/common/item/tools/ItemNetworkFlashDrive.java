/*
 * Stores a block target on the item stack and shows it in the tooltip. Using the item on a block,
 * with fluids included in the trace, replaces the stack's "block_pos" and "dimension" entries with
 * that block's position and the current level's dimension. Using it while m_6144_ holds removes
 * only the "block_pos" entry. The tooltip method reads the same two keys back through UtilsNbt, so
 * both methods must agree on the key names and their encodings.
 */
package garnevex.common.item.tools;

import java.util.List;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.core.compat.NbtCompat;
import garnevex.core.utils.UtilsNbt;
import garnevex.core.utils.UtilsText;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ItemNetworkFlashDrive extends OverdriveItem {
    public ItemNetworkFlashDrive() {
        super(ItemRegistry.props().m_41487_(1), true);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // Tag edits happen only when the level's f_46443_ flag is unset; otherwise the call goes
        // to the superclass and the stack is left as it was.
        if (world.f_46443_)
            return super.m_7203_(world, player, hand);

        ItemStack item = player.m_21120_(hand);
        if (player.m_6144_()) {
            // The "dimension" entry is left in place, but the tooltip checks only "block_pos", so
            // a cleared drive shows no target at all.
            UtilsNbt.writeTag(item, nbtTagCompound -> nbtTagCompound.m_128473_("block_pos"));
            return super.m_7203_(world, player, hand);
        }

        // ClipContext.Fluid.ANY lets the trace stop on fluid blocks too, so a fluid surface can be
        // stored as the target.
        HitResult rayTraceResult = m_41435_(world, player, ClipContext.Fluid.ANY);
        // Misses and entity hits leave the tag unchanged; past this check the result is a block
        // hit, which is what makes the cast below valid.
        if ((rayTraceResult.m_6662_() == HitResult.Type.MISS) || rayTraceResult.m_6662_() == HitResult.Type.ENTITY) {
            return super.m_7203_(world, player, hand);
        }

        BlockHitResult blockRayTraceResult = (BlockHitResult) rayTraceResult;
        BlockPos pos = blockRayTraceResult.m_82425_();
        CompoundTag tagCompound = UtilsNbt.readTag(item);
        tagCompound.m_128473_("block_pos");
        tagCompound.m_128473_("dimension");
        tagCompound.m_128365_("block_pos", UtilsNbt.writeBlockPos(pos));
        tagCompound.m_128365_("dimension", UtilsNbt.writeDimensionToTag(world.m_46472_()));
        // The edited compound is stored back on the stack only after both keys have been replaced.
        UtilsNbt.setTag(item, tagCompound);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public void appendPostSuperTooltip(ItemStack stack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Nothing is added unless "block_pos" is present; a missing "dimension" compound is read
        // as an empty one through getCompoundOrEmpty.
        if (UtilsNbt.hasTag(stack) && UtilsNbt.readTag(stack).m_128441_("block_pos")) {
            CompoundTag tag = UtilsNbt.readTag(stack);
            pTooltipComponents.add(Component.m_237113_(UtilsNbt.readBlockPos(NbtCompat.getCompoundOrEmpty(tag, "block_pos")).m_123344_()).m_130940_(ChatFormatting.GRAY));
            MutableComponent textDimension;
            String name = UtilsNbt.readDimensionFromTag(NbtCompat.getCompoundOrEmpty(tag, "dimension")).m_135782_().m_135815_();
            // Dimensions that UtilsText recognises get its formatted name; any other falls back to
            // the raw name string.
            if (UtilsText.dimensionExists(name)) {
                textDimension = UtilsText.dimension(name);
            } else {
                textDimension = Component.m_237113_(name);
            }
            pTooltipComponents.add(textDimension.m_130940_(ChatFormatting.GRAY));
        }
    }
}
