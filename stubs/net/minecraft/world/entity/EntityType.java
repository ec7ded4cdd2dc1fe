// Stand-in for Minecraft (net.minecraft): a kind of entity and its factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new);
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(null);
    /** Two mob kinds that lightning changes (the stand-in spawns neither). */
    public static final EntityType<Entity> f_20558_ = new EntityType<>(null), f_20510_ = new EntityType<>(null);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    /** create: a new entity of this kind, or null when it cannot be made this way */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }
}
