/*
 * Carries the entity and block position involved when a gravity anomaly consumes an entity, in two
 * forms: Pre, which is marked cancelable, and Post, which is not.
 */
package garnevex.core.gravity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Events for a gravity anomaly consuming an entity at a position; the pre event
 * is cancelable.
 */
public abstract class AnomalyConsumeEvent extends Event {
    public final Entity entity;
    public final BlockPos pos;

    protected AnomalyConsumeEvent(Entity entity, BlockPos pos) {
        this.entity = entity;
        this.pos = pos;
    }

    /**
     * Only this subtype has the cancelable marker, so cancelling applies only to the pre form.
     */
    @Cancelable
    public static class Pre extends AnomalyConsumeEvent {
        public Pre(Entity entity, BlockPos pos) {
            super(entity, pos);
        }
    }

    public static class Post extends AnomalyConsumeEvent {
        public Post(Entity entity, BlockPos pos) {
            super(entity, pos);
        }
    }
}
