// Stand-in for Forge EventBus net.minecraftforge.eventbus.api.IEventBus: only the members the mod,
// the skillcore replacement and the host use.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance methods. */
    void register(Object target);

    /** The event type is not known at runtime: the listener sees every event whose type its own cast accepts. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns {@code event.isCanceled()} after the listeners ran. */
    boolean post(Event event);
}
