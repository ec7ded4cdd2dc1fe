/*
 * Defines quest rewards read from JSON: parse reads the "type" string and builds one of four
 * nested subclasses, each of which reads its own keys in its constructor. Later, give acts on the
 * ServerPlayer using the ActiveQuest being rewarded. An unknown type throws while parsing, so a
 * bad entry fails at load time rather than when the reward is handed out. describe returns null
 * unless a subclass overrides it, and only the item reward does.
 */
package garnevex.common.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import garnevex.core.compat.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public abstract class Reward {
    /**
     * Taken from the reward's "visible" key, with true passed as the fallback value.
     */
    public final boolean visible;

    protected Reward(JsonObject json) {
        visible = GsonHelper.m_13855_(json, "visible", true);
    }

    public abstract void give(ServerPlayer player, ActiveQuest quest);

    /**
     * Null means nothing to show, so callers must handle a null Component.
     */
    public Component describe(HolderLookup.Provider registries) {
        return null;
    }

    static final class Item extends Reward {
        /**
         * Kept as raw JSON and decoded on each stack call, because decoding needs the registry
         * lookup that only give and describe receive.
         */
        final JsonObject item;

        Item(JsonObject json) {
            super(json);
            item = GsonHelper.m_13930_(json, "item");
        }

        ItemStack stack(HolderLookup.Provider registries) {
            // Decodes with registry-aware ops built from the given lookup; a failed decode falls
            // back to the constant passed to orElse instead of throwing.
            return ItemStack.f_41582_.parse(RegistryOps.m_255058_(JsonOps.INSTANCE, registries), item)
                    .result().orElse(ItemStack.f_41583_);
        }

        @Override
        public void give(ServerPlayer player, ActiveQuest quest) {
            var stack = stack(player.m_9236_().m_9598_());
            // A stack failing the first check is skipped; otherwise the second call is tried
            // first, and only its false result sends the stack to the fallback call below.
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }

        @Override
        public Component describe(HolderLookup.Provider registries) {
            var stack = stack(registries);
            // Joins a number taken from the stack, then " x ", then a component from the stack,
            // e.g. 3 gives "3 x " followed by that component; stacks that give would skip describe
            // as null.
            return stack.m_41619_() ? null : Component.m_237113_(stack.m_41613_() + " x ").m_7220_(stack.m_41786_());
        }
    }

    static final class Quest extends Reward {
        final ResourceLocation id;
        /**
         * An absent "copy_nbt" key yields an empty array, so nothing is carried into the next
         * quest.
         */
        final JsonArray copy;

        Quest(JsonObject json) {
            super(json);
            id = new ResourceLocation(GsonHelper.m_13906_(json, "id"));
            copy = GsonHelper.m_13832_(json, "copy_nbt", new JsonArray());
        }

        @Override
        public void give(ServerPlayer player, ActiveQuest quest) {
            // A null result means the quest did not start, and then no data is copied.
            var next = Quests.start(player, id);
            if (next != null) {
                copy.forEach(key -> {
                    var k = key.getAsString();
                    // Keys missing from the finished quest's data are skipped, leaving the next
                    // quest's data for those keys untouched.
                    if (quest.data().m_128441_(k)) {
                        next.data().m_128365_(k, quest.data().m_128423_(k).m_6426_());
                    }
                });
            }
        }
    }

    static final class Sound extends Reward {
        final ResourceLocation name;

        Sound(JsonObject json) {
            super(json);
            name = new ResourceLocation(GsonHelper.m_13906_(json, "name"));
        }

        @Override
        public void give(ServerPlayer player, ActiveQuest quest) {
            // An id not found in the registry does nothing; otherwise the sound plays at the
            // player's position with SoundSource.PLAYERS.
            BuiltInRegistries.f_256894_.m_6612_(name)
                    .ifPresent(sound -> player.m_9236_()
                            .m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1, 1));
        }
    }

    static final class EntityReward extends Reward {
        final ResourceLocation id;
        final int count;
        /**
         * Always three slots; missing entries stay 0.0 and entries past the third are ignored,
         * e.g. [1, 2] gives offsets 1, 2, 0.
         */
        final double[] offset = new double[3];
        final String name;

        EntityReward(JsonObject json) {
            super(json);
            id = new ResourceLocation(GsonHelper.m_13906_(json, "id"));
            count = GsonHelper.m_13824_(json, "count", 1);
            var offsets = GsonHelper.m_13832_(json, "offset", new JsonArray());
            for (int i = 0; i < Math.min(3, offsets.size()); i++) {
                offset[i] = offsets.get(i).getAsDouble();
            }
            // Null when "name" is absent, and give then leaves spawned entities unnamed.
            name = GsonHelper.m_13851_(json, "name", null);
        }

        @Override
        public void give(ServerPlayer player, ActiveQuest quest) {
            // A "pos" long stored in the quest data replaces the player's position as the spawn
            // anchor.
            var at = quest.data().m_128441_("pos")
                    ? BlockPos.m_122022_(NbtCompat.getLongOr(quest.data(), "pos", 0))
                    : player.m_20183_();
            BuiltInRegistries.f_256780_.m_6612_(id).ifPresent(type -> {
                // A count of zero or less spawns nothing.
                for (int i = 0; i < count; i++) {
                    var entity = type.m_20615_(player.m_9236_());
                    // A null entity skips that iteration without retrying, so fewer than count
                    // entities may appear.
                    if (entity != null) {
                        // Offsets are added to the integer block coordinates, so an offset of 0.5
                        // puts the entity at the middle of the block on that axis.
                        entity.m_6034_(at.m_123341_() + offset[0], at.m_123342_() + offset[1], at.m_123343_() + offset[2]);
                        if (name != null) {
                            entity.m_6593_(Component.m_237113_(name));
                        }
                        player.m_9236_().m_7967_(entity);
                    }
                }
            });
        }
    }

    /**
     * Type strings match exactly and case-sensitively; anything else, e.g. "Item", throws
     * IllegalArgumentException naming the value.
     */
    public static Reward parse(JsonObject json) {
        var type = GsonHelper.m_13906_(json, "type");
        return switch (type) {
            case "item" -> new Item(json);
            case "quest" -> new Quest(json);
            case "sound" -> new Sound(json);
            case "entity" -> new EntityReward(json);
            default -> throw new IllegalArgumentException("unknown quest reward type " + type);
        };
    }
}
