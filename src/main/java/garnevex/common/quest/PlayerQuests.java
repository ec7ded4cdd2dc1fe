/*
 * Holds one player's quest progress as an ordered list of active quests and an insertion-ordered
 * set of completed ids. It converts them to and from an NBT compound with "Active" and "Completed"
 * lists. Callers change progress by mutating the returned collections directly.
 */
package garnevex.common.quest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import garnevex.core.compat.NbtCompat;
import garnevex.core.utils.INBTSerializable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/** Persistent quest progress of a player: active quests and completed quest ids. */
public final class PlayerQuests implements INBTSerializable<CompoundTag> {
    private final List<ActiveQuest> active = new ArrayList<>();
    /**
     * The LinkedHashSet drops duplicate ids and keeps completion order for serialization.
     */
    private final Set<ResourceLocation> completed = new LinkedHashSet<>();

    public List<ActiveQuest> active() {
        return active;
    }

    public Set<ResourceLocation> completed() {
        return completed;
    }

    /**
     * Linear search by id. Returns the first match, or null when the quest is not active.
     */
    public ActiveQuest get(ResourceLocation id) {
        for (ActiveQuest quest : active) {
            if (quest.id().equals(id))
                return quest;
        }
        return null;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag root = new CompoundTag();
        ListTag activeTag = new ListTag();
        for (ActiveQuest quest : active) {
            activeTag.add(quest.save());
        }
        root.m_128365_("Active", activeTag);
        ListTag completedTag = new ListTag();
        for (ResourceLocation id : completed) {
            completedTag.add(StringTag.m_129297_(id.toString()));
        }
        root.m_128365_("Completed", completedTag);
        return root;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Clears both collections first, so loading replaces rather than merges. Active entries
        // that are not compounds and Completed entries that are not strings are skipped.
        active.clear();
        completed.clear();
        for (Tag element : NbtCompat.getListOrEmpty(tag, "Active")) {
            if (element instanceof CompoundTag compound)
                active.add(ActiveQuest.load(compound));
        }
        for (Tag element : NbtCompat.getListOrEmpty(tag, "Completed")) {
            NbtCompat.asString(element).ifPresent(id -> completed.add(new ResourceLocation(id)));
        }
    }
}
