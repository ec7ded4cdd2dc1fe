// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods: static ones of a Class, instance ones of an object. */
    void register(Object target);

    /** The event type is read from the lambda or method reference (it compiles as a serializable lambda). */
    <T extends Event> void addListener(Listener<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true when the event was cancelled. */
    boolean post(Event event);

    interface Listener<T> extends Consumer<T>, Serializable {}
}
