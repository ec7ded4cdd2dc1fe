// Stand-in for Minecraft (net.minecraft): DynamicOps that also carry the registries (registry entries here are global).
package net.minecraft.resources;

import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    /** create; the stand-in's registries are global, so the provider is not needed to resolve entries */
    public static <T> RegistryOps<T> m_255058_(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        // The registries argument is dropped: Minecraft's RegistryOps gives codecs lookups into
        // these registries, while this one only forwards each call to the wrapped ops.
        return new RegistryOps<>(delegate);
    }

    public T createByte(byte value) { return delegate.createByte(value); }
    public T createShort(short value) { return delegate.createShort(value); }
    public T createInt(int value) { return delegate.createInt(value); }
    public T createLong(long value) { return delegate.createLong(value); }
    public T createFloat(float value) { return delegate.createFloat(value); }
    public T createDouble(double value) { return delegate.createDouble(value); }
    public T createString(String value) { return delegate.createString(value); }
    public T createList(Stream<T> input) { return delegate.createList(input); }
    public T createMap(Map<T, T> map) { return delegate.createMap(map); }
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    public DataResult<java.util.stream.Stream<T>> getStream(T input) { return delegate.getStream(input); }
    public DataResult<T> get(T input, String key) { return delegate.get(input, key); }
    public <U> U convertTo(DynamicOps<U> outOps, T input) { return delegate.convertTo(outOps, input); }
}
