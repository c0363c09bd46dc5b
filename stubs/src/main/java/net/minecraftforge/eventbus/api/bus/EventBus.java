// Stand-in for Forge's event bus: one bus per event class.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<E> {
    private final List<Consumer<E>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Consumer<E> listener) {
        listeners.add(listener);
    }

    public E post(E event) {
        for (Consumer<E> listener : listeners) {
            listener.accept(event);
        }
        return event;
    }
}
