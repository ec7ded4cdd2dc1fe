// Stand-in for Forge: the event bus implementation (priorities, cancelling, @SubscribeEvent dispatch).
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

/**
 * Keeps listeners in one priority-sorted list and, on each post, runs on a copy of it every
 * listener whose type, cancel setting and generic kind match the event.
 */
public class EventBus implements IEventBus {
    /** generic: for a GenericEvent listener declared with a kind, that kind; else null */
    private record Entry(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> handler) {}

    private final List<Entry> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                    && !(p.getActualTypeArguments()[0] instanceof WildcardType) ? p.getActualTypeArguments()[0] : null;
            add(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], generic, e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    if (ex.getCause() instanceof Error er) throw er;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            });
        }
    }

    @Override
    public <T extends Event> void addListener(Listener<T> consumer) {
        // Forge resolves the event type of any consumer, but here the lambda must be serializable,
        // and eventType throws IllegalArgumentException when the type cannot be read.
        addListener(EventPriority.NORMAL, false, eventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // Forge rejects a GenericEvent type here and points to addGenericListener; the stub
        // accepts it with no kind filter, so the listener gets events of every kind.
        add(priority, receiveCanceled, eventType, null, e -> consumer.accept((T) e));
    }

    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> handler) {
        listeners.add(new Entry(priority, receiveCanceled, type, generic, handler));
        listeners.sort(Comparator.comparing(Entry::priority));
    }

    @Override
    public boolean post(Event event) {
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Entry entry : snapshot) {
            if (entry.type.isInstance(event) && (!event.isCanceled() || entry.receiveCanceled)
                    && (entry.generic == null || event instanceof GenericEvent<?> g && entry.generic.equals(g.getGenericType())))
                entry.handler.accept(event);
        }
        return event.isCanceled();
    }

    /** Reads the parameter type of a serializable lambda or method reference. */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventType(Listener<T> consumer) {
        try {
            Method replace = consumer.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String sig = ((SerializedLambda) replace.invoke(consumer)).getInstantiatedMethodType();
            String name = sig.substring(sig.indexOf("(L") + 2, sig.indexOf(';')).replace('/', '.');
            return (Class<T>) Class.forName(name, false, consumer.getClass().getClassLoader());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("Cannot tell the event type of " + consumer + "; use addListener(priority, receiveCanceled, type, consumer)", e);
        }
    }
}
