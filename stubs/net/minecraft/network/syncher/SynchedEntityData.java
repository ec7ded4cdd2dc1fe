// Stand-in for Minecraft (net.minecraft): an entity's synced values (client and server share the entity here).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** defineId: the next id for the class */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = IDS.merge(owner, 1, Integer::sum);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define: the value's default */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key.id(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown synced value " + key.id());
        return (T) values.get(key.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }
}
