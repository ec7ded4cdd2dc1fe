/*
 * Implements a scanning pad driven by three custom data entries on its stack: a "whitelist" of
 * block ids, a "showGravWaves" flag and a "Destroys" flag. Using it on a whitelisted, non-air
 * block without sneaking starts a timed use. When that use finishes on the server, the block under
 * the player's non-fluid look trace is checked again, a scan quest event is fired and the block
 * may be removed. A plain use otherwise opens the pad screen on the client, while a sneaking use
 * flips the overlay flag on the server and reports the new state in chat.
 */
package garnevex.common.item;

import garnevex.client.guide.ScreenDataPad;
import garnevex.common.item.utils.OverdriveItem;
import garnevex.common.quest.QuestEvent;
import garnevex.common.quest.Quests;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.core.utils.UtilsWorld;
import garnevex.registry.SoundRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The data pad. Using it in the air opens {@link ScreenDataPad}; sneak-using
 * toggles the gravity-wave rift overlay. Held on a block from the stack's
 * whitelist, it scans that block and fires a quest scan event.
 */
public class ItemDataPad extends OverdriveItem {
    /**
     * Use duration in ticks, which is 2 seconds at 20 ticks per second.
     */
    private static final int SCAN_TIME = 40;

    public ItemDataPad(Item.Properties properties) {
        super(properties, true);
    }

    /**
     * Never returns null: a stack without custom data reads as an empty tag, so every lookup falls
     * back to its default.
     */
    private static CompoundTag data(ItemStack stack) {
        CustomData cd = DataComponents.CUSTOM_DATA.get(stack);
        return cd == null ? new CompoundTag() : cd.copyTag();
    }

    public static boolean canScan(ItemStack stack, BlockState state) {
        // The block's registry id string, such as "minecraft:stone", is compared with each
        // whitelist entry; non-string entries never match, and an absent or empty whitelist allows
        // nothing.
        String id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
        for (Tag t : NbtCompat.getListOrEmpty(data(stack), "whitelist")) {
            if (NbtCompat.asString(t).map(id::equals).orElse(false)) return true;
        }
        return false;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        BlockState state = context.m_43725_().m_8055_(context.m_8083_());
        // Returning PASS for a sneaking player lets the regular use handler run instead, where
        // sneaking toggles the overlay.
        if (player == null || player.m_6144_() || state.m_60795_() || !canScan(context.m_43722_(), state)) {
            return InteractionResult.PASS;
        }
        // Starts the timed use; once SCAN_TIME ticks elapse, the finish handler below performs the
        // scan.
        player.m_6672_(context.m_43724_());
        return InteractionResult.CONSUME;
    }

    /** The gravity-wave overlay switch — off by default. */
    public static boolean showsRifts(ItemStack stack) {
        // The item-type check keeps this false for any other item that carries the same key.
        return stack.m_41720_() instanceof ItemDataPad && NbtCompat.getBooleanOr(data(stack), "showGravWaves", false);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // shift+use toggles the gravity-wave rift overlay
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                ItemStack stack = player.m_21120_(hand);
                // The new value is computed once and used both for the stored flag and for the
                // chat message, so the two always agree.
                boolean show = !showsRifts(stack);
                CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.m_128379_("showGravWaves", show));
                player.m_213846_(Component.m_237115_(show
                        ? "alert.garnevex.data_pad.rifts_on"
                        : "alert.garnevex.data_pad.rifts_off"));
            }
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }
        if (level.f_46443_) ScreenDataPad.open();
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return SCAN_TIME;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Scanning happens only for server players, so the event, the block removal and the sound
        // each run once, on the server.
        if (entity instanceof ServerPlayer player) {
            // The target is traced again at finish rather than taken from where the use started,
            // so a different whitelisted block looked at by then is the one scanned; a null trace
            // scans nothing.
            BlockPos pos = UtilsWorld.getPosFromTraceNoFluid(player);
            if (pos != null) {
                BlockState state = level.m_8055_(pos);
                if (canScan(stack, state)) {
                    Quests.fire(player, new QuestEvent.Scan(state, pos, stack));
                    boolean destroys = NbtCompat.getBooleanOr(data(stack), "Destroys", false);
                    // Removal needs both the Destroys flag and the player's permission to modify
                    // the position, and the block is removed without dropping items.
                    if (destroys && level.m_7966_(player, pos)) {
                        level.m_7471_(pos, false);
                    }
                    level.m_5594_(null, player.m_20183_(),
                            SoundRegistry.SOUND_MATTER_SCANNER_SUCCESS.get(), SoundSource.PLAYERS, 1, 1);
                }
            }
        }
        // The stack is returned as it came in, so a scan does not use up the pad.
        return stack;
    }
}
