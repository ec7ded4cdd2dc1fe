package garnevex.core.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import garnevex.core.utils.INBTSerializable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Entity attachment built on capabilities: every instance registers itself, and the static
 * event handlers register the capability types, attach serializable providers to matching
 * entities and copy data on player clone.
 *
 * <p>{@link #alsoExposeAs} makes the same handler instance resolvable under another capability.
 */
public final class EntityAttachment<T extends INBTSerializable<CompoundTag>>
{
    /**
     * Only the static handlers read this list, so an instance built after those events have fired
     * is not registered or attached.
     */
    private static final List<EntityAttachment<?>> ALL = new ArrayList<>();

    private final ResourceLocation id;
    private final Class<T> type;
    private final Capability<T> capability;
    private final Predicate<Entity> appliesTo;
    private final Function<Entity, T> factory;
    private final boolean copyOnDeath;
    private final List<Capability<? super T>> alsoExposedAs = new ArrayList<>();

    public EntityAttachment(String name, Class<T> type, Capability<T> capability,
            Predicate<Entity> appliesTo, Function<Entity, T> factory, boolean copyOnDeath)
    {
        // The name becomes the key under which the provider is attached and its data saved on the
        // entity.
        this.id = new ResourceLocation("garnevex", name);
        this.type = type;
        this.capability = capability;
        this.appliesTo = appliesTo;
        this.factory = factory;
        this.copyOnDeath = copyOnDeath;
        ALL.add(this);
    }

    /**
     * Also resolve this attachment's handler under {@code other}. The one stored instance is
     * returned for both capabilities, so handler mutations are visible through either.
     */
    public EntityAttachment<T> alsoExposeAs(Capability<? super T> other)
    {
        // Providers keep this very list, not a copy, so later calls also affect entities that
        // already have the attachment.
        alsoExposedAs.add(other);
        return this;
    }

    public Capability<T> capability()
    {
        return capability;
    }

    public T get(Entity entity)
    {
        // Throws instead of returning null; use find() when the entity may lack this attachment.
        return entity.getCapability(capability)
                .orElseThrow(() -> new IllegalStateException(id + " is not attached to " + entity));
    }

    public Optional<T> find(Entity entity)
    {
        // Null-safe on the entity, unlike get().
        return entity == null ? Optional.empty() : entity.getCapability(capability).resolve();
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event)
    {
        for (EntityAttachment<?> attachment : ALL) {
            event.register(attachment.type);
        }
    }

    public static void attach(AttachCapabilitiesEvent<Entity> event)
    {
        Entity entity = event.getObject();
        for (EntityAttachment<?> attachment : ALL) {
            // One entity may match several attachments, and each matching one adds its own
            // provider.
            if (attachment.appliesTo.test(entity)) {
                attachment.attachTo(event, entity);
            }
        }
    }

    private void attachTo(AttachCapabilitiesEvent<Entity> event, Entity entity)
    {
        // The factory runs once per attach event, so each entity gets its own fresh handler.
        Provider<T> provider = new Provider<>(capability, alsoExposedAs, factory.apply(entity));
        event.addCapability(id, provider);
        // Ties the optional to the entity's capability invalidation, so held LazyOptionals stop
        // resolving once caps are invalidated.
        event.addListener(provider.optional::invalidate);
    }

    /**
     * Copies attachment data from the original player to the clone. On death, only attachments
     * with {@code copyOnDeath} are copied. The original's capabilities are revived for the copy,
     * since they are already invalidated at that point, and invalidated again afterwards.
     */
    public static void clone(PlayerEvent.Clone event)
    {
        Entity original = event.getOriginal();
        // Without this, find() on the original would resolve empty and every copy would be
        // skipped.
        original.reviveCaps();
        try {
            for (EntityAttachment<?> attachment : ALL) {
                // Non-death clones copy every attachment, whatever its copyOnDeath setting.
                if (event.isWasDeath() && !attachment.copyOnDeath) {
                    continue;
                }
                attachment.copy(original, event.getEntity());
            }
        } finally {
            // In finally, so the original ends up invalidated even if a copy throws.
            original.invalidateCaps();
        }
    }

    private void copy(Entity from, Entity to)
    {
        Optional<T> src = find(from);
        Optional<T> dst = find(to);
        // Skipped when either player lacks the attachment, for example when appliesTo rejects one
        // of them.
        if (src.isPresent() && dst.isPresent()) {
            // A serialize round trip, so the clone gets its own data rather than sharing the
            // original's handler.
            dst.get().deserializeNBT(Lookup.registries(), src.get().serializeNBT(Lookup.registries()));
        }
    }

    /**
     * Single provider serving the main capability plus any {@code alsoExposedAs} capabilities,
     * always handing back the same {@code optional}, so there is one stored handler instance under
     * every exposure. Serialization delegates to the stored value.
     */
    private static final class Provider<T extends INBTSerializable<CompoundTag>>
            implements ICapabilitySerializable<CompoundTag>
    {
        private final Capability<T> capability;
        private final List<Capability<? super T>> extra;
        private final T value;
        private final LazyOptional<T> optional;

        Provider(Capability<T> capability, List<Capability<? super T>> extra, T value)
        {
            this.capability = capability;
            this.extra = extra;
            this.value = value;
            // The supplier always returns the same value, so every resolution, under any exposure,
            // yields this one handler.
            this.optional = LazyOptional.of(() -> value);
        }

        @Override
        public <C> LazyOptional<C> getCapability(Capability<C> cap, Direction side)
        {
            // Identity comparison against the main token and the exposure list.
            if (cap != capability && !extra.contains(cap)) {
                return LazyOptional.empty();
            }
            // cap is either the main capability or one of its supertypes' exposures,
            // so the stored value satisfies it.
            return optional.cast();
        }

        @Override
        public CompoundTag serializeNBT()
        {
            // Uses the global registry lookup, not the entity's level.
            return value.serializeNBT(Lookup.registries());
        }

        @Override
        public void deserializeNBT(CompoundTag nbt)
        {
            value.deserializeNBT(Lookup.registries(), nbt);
        }
    }
}
