/*
 * Only a container for nested listener interfaces; it has no state or methods of its own.
 */
package com.nd.hellotoy.event;

/**
 * Subscriber shapes registered on EventBus, which finds the onEvent methods by name.
 */
public class BusEventListener {

    /** Receives events of type T on the main thread. */
    public interface MainThreadListener<T> {
        void onEventMainThread(T event);
    }
}
