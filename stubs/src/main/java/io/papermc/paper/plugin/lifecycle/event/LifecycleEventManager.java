// Stand-in for Paper's LifecycleEventManager.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class LifecycleEventManager {

    private final Map<LifecycleEventType<?>, Consumer<?>> handlers = new HashMap<>();

    /**
     * Keeps only the last handler per type, unlike Paper.
     */
    public <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler) {
        handlers.put(type, handler);
    }

    @SuppressWarnings("unchecked")
    public <E> void fire(LifecycleEventType<E> type, E event) {
        ((Consumer<? super E>) handlers.get(type)).accept(event);
    }

}
