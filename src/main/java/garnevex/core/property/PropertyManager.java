package garnevex.core.property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.PacketUpdateServerProperty;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.nbt.CompoundTag;

/**
 * The tracked properties of one block entity, indexed in the order they were added. The server
 * sends them with the block entity's update tag; the client applies them on load.
 */
public class PropertyManager
{
    private final GenericMachineTile owner;
    private final List<Property<?>> properties = new ArrayList<>();

    public PropertyManager(GenericMachineTile owner)
    {
        this.owner = owner;
    }

    public <T> Property<T> addTrackedProperty(Property<T> property)
    {
        property.index = properties.size();
        properties.add(property);
        return property;
    }

    /** Server side: true when any property changed (or was marked dirty) since the last call. */
    public boolean collectChanges()
    {
        boolean changed = false;
        for (Property<?> property : properties)
            changed |= collect(property);
        return changed;
    }

    private static <T> boolean collect(Property<T> property)
    {
        T value = property.get();
        if (!property.dirty && Objects.equals(value, property.sent))
            return false;
        property.sent = value;
        property.dirty = false;
        return true;
    }

    public CompoundTag save()
    {
        CompoundTag tag = new CompoundTag();
        for (Property<?> property : properties)
            write(tag, property);
        return tag;
    }

    private static <T> void write(CompoundTag tag, Property<T> property)
    {
        property.write(tag, String.valueOf(property.index), property.get());
    }

    /** Applies the values found in tag; absent ones are left as they are. */
    public void load(CompoundTag tag)
    {
        for (Property<?> property : properties)
            if (tag.m_128441_(String.valueOf(property.index)))
                apply(property, tag, String.valueOf(property.index));
    }

    private static <T> void apply(Property<T> property, CompoundTag tag, String key)
    {
        property.set(property.read(tag, key));
    }

    /** Server side: applies a value a client asked for; the change is synced back on the next tick. */
    public void receive(int index, CompoundTag tag)
    {
        if (index >= 0 && index < properties.size() && tag.m_128441_("v"))
        {
            apply(properties.get(index), tag, "v");
            owner.m_6596_();
        }
    }

    /** Client side: asks the server to set the property to value. */
    public <T> void updateServerBlockEntity(Property<T> property, T value)
    {
        CompoundTag tag = new CompoundTag();
        property.write(tag, "v", value);
        NetworkHandler.sendToServer(new PacketUpdateServerProperty(owner.m_58899_(), property.index, tag));
    }
}
