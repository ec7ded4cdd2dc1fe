/*
 * Maps each capability to a supplier of its handler and answers capability queries from that map,
 * ignoring the side asked about. Suppliers are registered through chained add calls, and a
 * supplier is invoked again on every lookup.
 */
package garnevex.core.compat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Standalone {@link ICapabilityProvider} that serves one handler supplier per
 * registered capability, regardless of side.
 */
public final class StackCapabilityProvider implements ICapabilityProvider {
    private final Map<Capability<?>, Supplier<?>> handlers = new LinkedHashMap<>();

    /**
     * Registering the same capability twice replaces the earlier supplier; returning this lets
     * registrations be chained.
     */
    public <T> StackCapabilityProvider add(Capability<T> cap, Supplier<? extends T> handler) {
        this.handlers.put(cap, handler);
        return this;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        Supplier<?> supplier = this.handlers.get(cap);
        if (supplier == null) {
            return LazyOptional.empty();
        }
        // A null handler yields an empty optional rather than one holding null; the cast holds
        // because add ties each supplier's type to its capability's type.
        Object handler = supplier.get();
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler).cast();
    }
}
