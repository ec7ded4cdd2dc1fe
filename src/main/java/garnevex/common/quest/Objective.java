/*
 * Turns one JSON objective definition into a runtime object whose progress lives in a
 * per-objective NBT tag. parse dispatches on "type" to a subclass. init can seed the state,
 * onEvent receives each QuestEvent, and isComplete, xp and placeholders read that state back.
 * Counted kinds keep Count and Target integers, Once kinds keep a Done flag, and HaveItems keeps
 * nothing and checks the inventory directly. Place and InteractBlock share a "pos" entry in the
 * quest's data tag, so an interaction can fix the origin that a later placement is measured from.
 */
package garnevex.common.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Runtime form of one objective, parsed from JSON. State is kept as persistent counters
 * in the objective's NBT.
 */
public abstract class Objective {
    /**
     * Flat XP read from "xp", default 0. Counted kinds multiply it by the target.
     */
    protected final int xp;
    /**
     * Read from "auto_complete", defaulting to true.
     */
    protected final boolean autoComplete;

    protected Objective(JsonObject json) {
        this.xp = GsonHelper.m_13824_(json, "xp", 0);
        this.autoComplete = GsonHelper.m_13855_(json, "auto_complete", true);
    }

    /**
     * Does nothing by default. Counted overrides it to roll a target into the state.
     */
    public void init(RandomSource random, CompoundTag state) {
    }

    /**
     * Returns true only when this call changed the objective's state. Event kinds that a subclass
     * does not handle yield false.
     */
    public abstract boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest);

    /**
     * Counted compares Count with Target, Once reads Done, and HaveItems scans the live inventory.
     */
    public abstract boolean isComplete(ServerPlayer player, CompoundTag state);

    /** Progress placeholders for the quest text. */
    public void placeholders(CompoundTag state, Map<String, Component> out) {
    }

    /** XP awarded on completion: the flat award, unless a kind counts it otherwise. */
    public int xp(CompoundTag state) {
        return xp;
    }

    // -- shared counting objectives ------------------------------------------------------------

    abstract static class Counted extends Objective {
        final int min;
        final int max;

        Counted(JsonObject json, String prefix) {
            super(json);
            min = GsonHelper.m_13824_(json, prefix + "_count_min", 1);
            // The keys are "<prefix>_count_min" (default 1) and "<prefix>_count_max" (default
            // min). max is raised to min when lower, so the random bound in init is always at
            // least 1.
            max = Math.max(min, GsonHelper.m_13824_(json, prefix + "_count_max", min));
        }

        @Override
        public void init(RandomSource random, CompoundTag state) {
            // Picks Target uniformly in [min, max]. With min 3 and max 5 the bound is 3, so Target
            // is 3, 4 or 5.
            state.m_128405_("Target", min + random.m_188503_(max - min + 1));
        }

        static int count(CompoundTag state) {
            // A missing Count reads as 0.
            return NbtCompat.getIntOr(state, "Count", 0);
        }

        static int target(CompoundTag state) {
            // Floored at 1, so a missing or zero Target still needs one unit, and an empty count
            // never counts as complete.
            return Math.max(1, NbtCompat.getIntOr(state, "Target", 1));
        }

        /**
         * Returns false once the target is reached; otherwise it raises Count but never past
         * Target. With Target 5, Count 3 and amount 4, the stored Count becomes 5 and the call
         * returns true.
         */
        boolean add(CompoundTag state, int amount) {
            int count = count(state);
            if (count >= target(state))
                return false;
            state.m_128405_("Count", Math.min(target(state), count + amount));
            return true;
        }

        @Override
        public boolean isComplete(ServerPlayer player, CompoundTag state) {
            return count(state) >= target(state);
        }

        @Override
        public int xp(CompoundTag state) {
            // Scales the flat award by the rolled target: xp 2 with Target 5 gives 10.
            return xp * target(state);
        }
    }

    // -- triggers --------------------------------------------------------------------------------

    static final class KillCreature extends Counted {
        /**
         * Unknown entity ids in "creatures" are skipped. An empty list accepts any entity.
         */
        final List<EntityType<?>> creatures = new ArrayList<>();
        final boolean childrenOnly;
        final TagKey<Item> killWithTag;

        KillCreature(JsonObject json) {
            super(json, "kill");
            for (JsonElement element : GsonHelper.m_13832_(json, "creatures", new JsonArray())) {
                BuiltInRegistries.f_256780_.m_6612_(new ResourceLocation(element.getAsString()))
                        .ifPresent(creatures::add);
            }
            childrenOnly = GsonHelper.m_13855_(json, "children_only", false);
            // Null when "kill_item_tag" is absent, which turns off the item check in onEvent.
            killWithTag = json.has("kill_item_tag")
                    ? TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(GsonHelper.m_13906_(json, "kill_item_tag")))
                    : null;
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Kill kill))
                return false;
            LivingEntity entity = kill.entity();
            // Filters run in order: creature type, then children only, then the stack from
            // player.m_21205_() against killWithTag. Each accepted kill adds exactly 1.
            if (!creatures.isEmpty() && !creatures.contains(entity.m_6095_()))
                return false;
            if (childrenOnly && !entity.m_6162_())
                return false;
            if (killWithTag != null && !player.m_21205_().m_204117_(killWithTag))
                return false;
            return add(state, 1);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            // progress is also filled in under the "creeper" keys
            out.put("killCount", Component.m_237113_(String.valueOf(count(state))));
            out.put("maxKillCount", Component.m_237113_(String.valueOf(target(state))));
            out.put("creeperAmount", Component.m_237113_(String.valueOf(count(state))));
            out.put("creepermaxAmount", Component.m_237113_(String.valueOf(target(state))));
        }
    }

    static final class Pickup extends Counted {
        final List<ItemStack> items;
        final String dimension;
        final boolean consume;
        final String name;

        Pickup(JsonObject json) {
            super(json, "pickup");
            items = items(json, "items", "item");
            // Null when absent, so pickups in any dimension count. Otherwise the string form of
            // the player's level dimension id must equal it.
            dimension = GsonHelper.m_13851_(json, "dimension", null);
            consume = GsonHelper.m_13855_(json, "consume", true);
            // Prefixes the placeholder keys, giving "pickupAmount" and "pickupmaxAmount" by
            // default.
            name = GsonHelper.m_13851_(json, "name", "pickup");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Pickup pickup))
                return false;
            if (dimension != null && !player.m_9236_().m_46472_().m_135782_().toString().equals(dimension))
                return false;
            ItemStack stack = pickup.stack();
            if (items.stream().noneMatch(item -> matches(item, stack)))
                return false;
            // Takes only what is still needed. Target 10, Count 7 and a stack of 5 give taken 3.
            // With consume, the stack drops to 2 and Count becomes 10.
            int needed = target(state) - count(state);
            if (needed <= 0)
                return false;
            int taken = Math.min(needed, stack.m_41613_());
            // Shrinks the event's stack object in place, so the consumed part leaves that stack.
            if (consume)
                stack.m_41774_(taken);
            return add(state, taken);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            out.put(name + "Amount", Component.m_237113_(String.valueOf(count(state))));
            out.put(name + "maxAmount", Component.m_237113_(String.valueOf(target(state))));
        }
    }

    static final class Mine extends Counted {
        final List<Block> blocks;

        Mine(JsonObject json) {
            super(json, "mine");
            // An empty list means any mined block counts.
            blocks = blocks(json, "blocks", "block");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Mine mine))
                return false;
            // The && short-circuit means add runs only after the block has matched.
            return (blocks.isEmpty() || blocks.contains(mine.state().m_60734_())) && add(state, 1);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            out.put("mineAmount", Component.m_237113_(String.valueOf(count(state))));
            out.put("maxMineAmount", Component.m_237113_(String.valueOf(target(state))));
            if (!blocks.isEmpty())
                out.put("mineBlock", blocks.get(0).m_49954_());
        }
    }

    static final class Craft extends Counted {
        final List<ItemStack> items;

        Craft(JsonObject json) {
            super(json, "craft");
            items = items(json, "items", "item");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Craft craft))
                return false;
            for (ItemStack item : items) {
                // Only the item type is compared, not the custom name that matches() checks. The
                // first matching entry decides, and the whole result stack counts, at least 1.
                if (craft.result().m_150930_(item.m_41720_()))
                    return add(state, Math.max(1, craft.result().m_41613_()));
            }
            return false;
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            out.put("craftAmount", Component.m_237113_(String.valueOf(count(state))));
            out.put("craftMaxAmount", Component.m_237113_(String.valueOf(target(state))));
            if (!items.isEmpty())
                out.put("craftItem", items.get(0).m_41786_());
        }
    }

    static final class Place extends Counted {
        final List<ItemStack> items;
        final int radius;

        Place(JsonObject json) {
            super(json, "place");
            items = items(json, "items", "item");
            radius = GsonHelper.m_13824_(json, "radius", 0);
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Place place))
                return false;
            // Compares the placed block's item form with each wanted item's type; custom names are
            // ignored.
            boolean match = items.stream().anyMatch(i -> place.state().m_60734_().m_5456_() == i.m_41720_());
            if (!match)
                return false;
            // The distance test runs only when radius is positive and the quest data holds a
            // "pos", which InteractBlock writes. Otherwise placements anywhere count.
            if (radius > 0 && quest.data().m_128441_("pos")) {
                BlockPos origin = BlockPos.m_122022_(NbtCompat.getLongOr(quest.data(), "pos", 0L));
                if (!origin.m_123314_(place.pos(), radius))
                    return false;
            }
            return add(state, 1);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            if (!items.isEmpty())
                out.put("block", items.get(0).m_41786_());
            // Shows the configured radius, which is 0 when none was set.
            out.put("distance", Component.m_237113_(String.valueOf(radius)));
        }
    }

    static final class Scan extends Counted {
        final List<Block> blocks;

        Scan(JsonObject json) {
            super(json, "scan");
            blocks = blocks(json, "blocks", "block");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.Scan scan))
                return false;
            // With no blocks configured, every scanned block counts.
            return (blocks.isEmpty() || blocks.contains(scan.state().m_60734_())) && add(state, 1);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            out.put("scanAmount", Component.m_237113_(String.valueOf(count(state))));
            out.put("maxScanAmount", Component.m_237113_(String.valueOf(target(state))));
            if (!blocks.isEmpty())
                out.put("block", blocks.get(0).m_49954_());
        }
    }

    static final class InteractBlock extends Once {
        final List<Block> blocks;

        InteractBlock(JsonObject json) {
            super(json);
            blocks = blocks(json, "blocks", "block");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.InteractBlock interact))
                return false;
            // With no blocks configured, the block entity at the position must be a Container.
            // Otherwise the block type must be in the list.
            boolean match = blocks.isEmpty() ? player.m_9236_().m_7702_(interact.pos()) instanceof Container
                    : blocks.contains(interact.state().m_60734_());
            if (!match)
                return false;
            // Once a pos is stored, each later interaction must pass the distance test of 16
            // against it. The pos is then overwritten with this position as a packed long, which
            // Place also reads as its origin.
            if (quest.data().m_128441_("pos")) {
                BlockPos origin = BlockPos.m_122022_(NbtCompat.getLongOr(quest.data(), "pos", 0L));
                if (!origin.m_123314_(interact.pos(), 16))
                    return false;
            }
            quest.data().m_128356_("pos", interact.pos().m_121878_());
            return done(state);
        }
    }

    static final class InteractItem extends Once {
        final List<ItemStack> items;
        final boolean consume;

        InteractItem(JsonObject json) {
            super(json);
            items = items(json, "items", "item");
            consume = GsonHelper.m_13855_(json, "consume", false);
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            if (!(event instanceof QuestEvent.InteractItem interact))
                return false;
            if (items.stream().noneMatch(item -> matches(item, interact.stack())))
                return false;
            // The stack loses one item before done is checked.
            if (consume)
                interact.stack().m_41774_(1);
            return done(state);
        }

        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            if (!items.isEmpty())
                out.put("itemName", items.get(0).m_41786_());
        }
    }

    static final class Teleport extends Once {
        Teleport(JsonObject json) {
            super(json);
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            // Any Teleport event completes it; no destination is checked.
            return event instanceof QuestEvent.Teleport && done(state);
        }
    }

    static final class Trigger extends Once {
        final String name;

        Trigger(JsonObject json) {
            super(json);
            // A missing "event" leaves an empty name, which only a Trigger event with an empty
            // name matches.
            name = GsonHelper.m_13851_(json, "event", "");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            return event instanceof QuestEvent.Trigger trigger && trigger.name().equals(name) && done(state);
        }
    }

    static final class Conversation extends Once {
        final String npc;
        final String target;

        Conversation(JsonObject json) {
            super(json);
            npc = GsonHelper.m_13851_(json, "npc", "");
            target = GsonHelper.m_13851_(json, "target", "");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            // Both the npc string and the dialog id must match exactly.
            return event instanceof QuestEvent.Conversation talk && talk.npc().equals(npc)
                    && talk.dialog().equals(target) && done(state);
        }

        /**
         * npc is also read as an entity type id. When the registry has no such type, no target
         * placeholder is added.
         */
        @Override
        public void placeholders(CompoundTag state, Map<String, Component> out) {
            // {target} resolves to the npc entity's display name
            BuiltInRegistries.f_256780_.m_6612_(new ResourceLocation(npc))
                    .ifPresent(type -> out.put("target", type.m_20676_()));
        }
    }

    static final class HaveItems extends Objective {
        final List<ItemStack> items;

        HaveItems(JsonObject json) {
            super(json);
            items = items(json, "items", "item");
        }

        @Override
        public boolean onEvent(QuestEvent event, ServerPlayer player, CompoundTag state, ActiveQuest quest) {
            // Events never advance it; completion is read from the inventory each time isComplete
            // runs.
            return false;
        }

        @Override
        public boolean isComplete(ServerPlayer player, CompoundTag state) {
            return has(player, items);
        }

        /**
         * Each wanted stack needs at least one matching inventory stack. Counts are not compared,
         * so a wanted stack of 5 is met by a single matching item.
         */
        static boolean has(Player player, List<ItemStack> items) {
            for (ItemStack item : items) {
                boolean found = false;
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (matches(item, stack)) {
                        found = true;
                        break;
                    }
                }
                if (!found)
                    return false;
            }
            return true;
        }

        /**
         * Removes one item from the first matching inventory stack for each wanted entry, in list
         * order.
         */
        void take(Player player) {
            for (ItemStack item : items) {
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (matches(item, stack)) {
                        stack.m_41774_(1);
                        break;
                    }
                }
            }
        }
    }

    // -- helpers ---------------------------------------------------------------------------------

    abstract static class Once extends Objective {
        Once(JsonObject json) {
            super(json);
        }

        @Override
        public boolean isComplete(ServerPlayer player, CompoundTag state) {
            return NbtCompat.getBooleanOr(state, "Done", false);
        }

        /**
         * Returns true only on the first call. Later calls leave Done set and return false, so
         * repeated events report no progress.
         */
        boolean done(CompoundTag state) {
            if (NbtCompat.getBooleanOr(state, "Done", false))
                return false;
            state.m_128379_("Done", true);
            return true;
        }

        @Override
        public int xp(CompoundTag state) {
            // A flat award regardless of state.
            return xp;
        }
    }

    /**
     * Entries in the array and under the single key are objects with an "id". Ids missing from the
     * block registry are dropped silently, and the single entry is added after the array.
     */
    static List<Block> blocks(JsonObject json, String arrayName, String singleName) {
        List<Block> blocks = new ArrayList<>();
        for (JsonElement element : GsonHelper.m_13832_(json, arrayName, new JsonArray())) {
            BuiltInRegistries.f_256975_.m_6612_(
                    new ResourceLocation(element.getAsJsonObject().get("id").getAsString())).ifPresent(blocks::add);
        }
        if (json.has(singleName)) {
            BuiltInRegistries.f_256975_.m_6612_(
                    new ResourceLocation(json.getAsJsonObject(singleName).get("id").getAsString())).ifPresent(blocks::add);
        }
        return blocks;
    }

    /**
     * Each element is decoded by the ItemStack codec. Elements that fail to decode are skipped
     * instead of failing the whole parse.
     */
    static List<ItemStack> items(JsonObject json, String arrayName, String singleName) {
        List<ItemStack> items = new ArrayList<>();
        List<JsonElement> elements = new ArrayList<>();
        GsonHelper.m_13832_(json, arrayName, new JsonArray()).forEach(elements::add);
        if (json.has(singleName))
            elements.add(json.get(singleName));
        for (JsonElement element : elements) {
            ItemStack.f_41582_.parse(JsonOps.INSTANCE, element).result().ifPresent(items::add);
        }
        return items;
    }

    /**
     * The item must match; when the wanted stack carries a custom name, that name must
     * match too.
     */
    static boolean matches(ItemStack wanted, ItemStack stack) {
        // When the wanted stack has no custom name, any stack of that item matches. A wanted name
        // must equal the stack's own custom name, so an unnamed stack fails.
        if (!stack.m_150930_(wanted.m_41720_()))
            return false;
        Component wantedName = DataComponents.CUSTOM_NAME.get(wanted);
        return wantedName == null || wantedName.equals(DataComponents.CUSTOM_NAME.get(stack));
    }

    public static Objective parse(JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        // Unknown types throw IllegalArgumentException with the type in the message.
        return switch (type) {
            case "kill_creature" -> new KillCreature(json);
            case "mine" -> new Mine(json);
            case "craft" -> new Craft(json);
            case "place" -> new Place(json);
            case "scan" -> new Scan(json);
            case "pickup" -> new Pickup(json);
            case "teleport" -> new Teleport(json);
            case "event_trigger" -> new Trigger(json);
            case "interact_block" -> new InteractBlock(json);
            case "interact_item" -> new InteractItem(json);
            case "conversation" -> new Conversation(json);
            case "have_items" -> new HaveItems(json);
            default -> throw new IllegalArgumentException("unknown quest objective type " + type);
        };
    }
}
