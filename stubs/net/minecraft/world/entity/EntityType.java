// Stand-in for Minecraft (net.minecraft): a kind of entity and its factory; the vanilla mobs the stand-in spawns.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new);
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(null);
    /** Two mob kinds that lightning changes (the stand-in spawns neither). */
    public static final EntityType<Entity> f_20558_ = new EntityType<>(null), f_20510_ = new EntityType<>(null);

    /** EXPERIENCE_ORB */
    public static final EntityType<ExperienceOrb> f_20570_ = new EntityType<>(null);
    /** MARKER */
    public static final EntityType<Marker> f_147036_ = new EntityType<>(Marker::new);

    static {
        BuiltInRegistries.f_256780_.register(new ResourceLocation("experience_orb"), f_20570_);
        BuiltInRegistries.f_256780_.register(new ResourceLocation("marker"), f_147036_);
        BuiltInRegistries.f_256780_.register(new ResourceLocation("lightning_bolt"), f_20465_);
        BuiltInRegistries.f_256780_.register(new ResourceLocation("item"), f_20461_);
        BuiltInRegistries.f_256780_.register(new ResourceLocation("falling_block"), new EntityType<>(null));
        mob("zombie", 20);
        mob("skeleton", 20);
        mob("creeper", 20);
        mob("spider", 16);
        mob("pig", 10);
    }

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    /** Ensures the vanilla kinds are registered. */
    public static void bootstrap() {}

    /** A vanilla mob: a living entity with this much health, and nothing more. */
    private static void mob(String id, float health) {
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), new EntityType<LivingEntity>((type, level) -> {
            LivingEntity mob = new LivingEntity(type, level, UUID.randomUUID()) {};
            mob.maxHealth = health;
            mob.m_21153_(health);
            return mob;
        }));
    }

    /** create: a new entity of this kind, or null when it cannot be made this way */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    /** getDescription: the kind's translated name */
    public Component m_20676_() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return Component.m_237115_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /** Builder: how a mod describes a kind of entity */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of: the factory and the category (the stand-in spawns no category by itself) */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** sized: width and height of its box */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            float w = width, h = height;
            return new EntityType<>((type, level) -> {
                T entity = factory.m_20721_(type, level);
                entity.width = w;
                entity.height = h;
                return entity;
            });
        }
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }
}
