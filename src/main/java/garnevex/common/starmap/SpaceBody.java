package garnevex.common.starmap;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Supplier;

import garnevex.core.compat.NbtCompat;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * A named body of the galaxy (the galaxy itself, a quadrant, a star or a planet), known by its id
 * within its parent.
 */
public abstract class SpaceBody {
    protected String name = "";
    private int id;

    public SpaceBody() {
    }

    public SpaceBody(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getSpaceBodyName() {
        return name;
    }

    public abstract SpaceBody getParent();

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        tag.m_128359_("Name", name);
        tag.m_128405_("ID", id);
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries, GalaxyGenerator generator) {
        name = NbtCompat.getStringOr(tag, "Name", "");
        id = NbtCompat.getIntOr(tag, "ID", 0);
    }

    public void writeToBuffer(FriendlyByteBuf buf) {
        buf.m_130070_(name);
        buf.writeInt(id);
    }

    public void readFromBuffer(FriendlyByteBuf buf) {
        name = buf.m_130277_();
        id = buf.readInt();
    }

    /** The bodies' tags, in order, for a parent's tag. */
    protected static ListTag writeBodies(Collection<? extends SpaceBody> bodies, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (SpaceBody body : bodies) {
            CompoundTag bodyTag = new CompoundTag();
            body.writeToNBT(bodyTag, registries);
            list.add(bodyTag);
        }
        return list;
    }

    /** Reads each tag of the list into a new body and hands it to add. */
    protected static <T extends SpaceBody> void readBodies(ListTag list, Supplier<T> factory, Consumer<T> add,
                                                          HolderLookup.Provider registries, GalaxyGenerator generator) {
        for (int i = 0; i < list.size(); i++) {
            T body = factory.get();
            body.readFromNBT(NbtCompat.getCompoundOrEmpty(list, i), registries, generator);
            add.accept(body);
        }
    }

    /** Writes the count, then each body. */
    protected static void writeBodies(Collection<? extends SpaceBody> bodies, FriendlyByteBuf buf) {
        buf.m_130130_(bodies.size());
        for (SpaceBody body : bodies) {
            body.writeToBuffer(buf);
        }
    }

    /** Reads the count, then each body into a new one handed to add. */
    protected static <T extends SpaceBody> void readBodies(FriendlyByteBuf buf, Supplier<T> factory, Consumer<T> add) {
        int count = buf.m_130242_();
        for (int i = 0; i < count; i++) {
            T body = factory.get();
            body.readFromBuffer(buf);
            add.accept(body);
        }
    }
}
