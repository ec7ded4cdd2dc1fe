// Stand-in for Forge: entries registered when the mod bus fires RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) {
        this.key = key;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry.getRegistryKey(), modId);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modId) {
        return new DeferredRegister<>(key, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        // Forge rejects a second entry with the same name at this point; RegistryObject here has
        // no equals override, so a repeated name is kept as a separate entry.
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(key)) return;
            registered = true;
            entries.forEach((object, supplier) -> event.register(key, object.getId(), () -> fill(object, supplier.get())));
        });
    }

    @SuppressWarnings("unchecked")
    private static <I> I fill(RegistryObject<I> object, Object value) {
        object.set((I) value);
        return (I) value;
    }
}
