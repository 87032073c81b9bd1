// Stand-in for Forge EventBus net.minecraftforge.eventbus.EventBus: a plain reflective event bus
// (priority then registration order; a cancelled event skips the remaining listeners).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /**
     * type == null: registered with addListener, event type unknown; {@code rejected} then collects the event
     * classes the listener's own cast refused, so each is tried once (no repeated exceptions).
     */
    private record Listener(EventPriority priority, Class<?> type, Method method, Object owner,
                            Consumer<Event> consumer, Set<Class<?>> rejected) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public EventBus() {
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, "
                        + "but requires " + params.length + " arguments. Event handler methods must require a single "
                        + "argument of an Event subtype.");
            }
            method.setAccessible(true);
            add(new Listener(sub.priority(), params[0], method, isClass ? null : target, null, null));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // This stub stores no event type and learns it from failed casts during post, while Forge
        // resolves the Consumer's type argument when the listener is added.
        add(new Listener(EventPriority.NORMAL, null, null, null, (Consumer<Event>) listener,
                ConcurrentHashMap.newKeySet()));
    }

    private synchronized void add(Listener listener) {
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority().ordinal() > listener.priority().ordinal()) {
            i--;
        }
        listeners.add(i, listener);
    }

    @Override
    public boolean post(Event event) {
        Listener[] snapshot;
        synchronized (this) {
            snapshot = listeners.toArray(new Listener[0]);
        }
        for (Listener listener : snapshot) {
            // The first cancel stops every later listener, because this stub ignores
            // receiveCanceled, while Forge still calls listeners that ask for cancelled events.
            if (event.isCanceled()) {
                break;
            }
            if (listener.type() == null) {
                if (listener.rejected().contains(event.getClass())) {
                    continue;
                }
                try {
                    acceptUntyped(listener.consumer(), event);
                } catch (ClassCastException e) {
                    if (!isListenerOwnCast(e, listener.consumer())) {
                        throw e;
                    }
                    listener.rejected().add(event.getClass());
                }
            } else if (listener.type().isInstance(event)) {
                try {
                    listener.method().invoke(listener.owner(), event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw EventBus.<RuntimeException>sneaky(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }

    private static void acceptUntyped(Consumer<Event> consumer, Event event) {
        consumer.accept(event);
    }

    /**
     * True when the exception comes from the listener's own parameter cast, i.e. the event is not of the
     * listener's type. Lambda/method-reference classes are hidden frames, so the top frame is then
     * {@link #acceptUntyped}; a plain class implementing Consumer casts in its bridge method.
     */
    private static boolean isListenerOwnCast(ClassCastException e, Consumer<Event> consumer) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) {
            return false;
        }
        StackTraceElement top = trace[0];
        return top.getClassName().equals(consumer.getClass().getName())
                || (top.getClassName().equals(EventBus.class.getName())
                        && top.getMethodName().equals("acceptUntyped"));
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}
