package garnevex.common.quest;

import garnevex.core.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

/** Runtime state of an accepted quest; the objective list index is the objective slot. */
public final class ActiveQuest {
    /**
     * Kept as-is between saves; load() fills it from the stored "id" string.
     */
    private final ResourceLocation id;
    private final ListTag objectives; // one CompoundTag per objective, persistent state
    private final CompoundTag data;   // free-form quest data

    public ActiveQuest(ResourceLocation id, int objectiveCount) {
        this.id = id;
        this.objectives = new ListTag();
        for (int i = 0; i < objectiveCount; i++)
            objectives.add(new CompoundTag());
        this.data = new CompoundTag();
    }

    /**
     * Adopts the stored list and tag directly. Their size is not checked against the quest's
     * objectives; objective() pads the list when needed.
     */
    private ActiveQuest(ResourceLocation id, ListTag objectives, CompoundTag data) {
        this.id = id;
        this.objectives = objectives;
        this.data = data;
    }

    public ResourceLocation id() {
        return id;
    }

    /** Persistent tag for objective {@code index} (auto-extended). */
    public CompoundTag objective(int index) {
        // Pads with empty tags so any non-negative index gets a writable tag, even when the saved
        // list is shorter than the objective list.
        while (objectives.size() <= index)
            objectives.add(new CompoundTag());
        return NbtCompat.getCompoundOrEmpty(objectives, index);
    }

    public CompoundTag data() {
        return data;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id.toString());
        tag.m_128365_("objectives", objectives);
        tag.m_128365_("data", data);
        return tag;
    }

    public static ActiveQuest load(CompoundTag tag) {
        // A missing id falls back to "garnevex:missing" rather than failing the whole load.
        return new ActiveQuest(new ResourceLocation(NbtCompat.getStringOr(tag, "id", "garnevex:missing")),
                NbtCompat.getListOrEmpty(tag, "objectives"),
                NbtCompat.getCompoundOrEmpty(tag, "data"));
    }
}
