/*
 * Keeps one shared Bus: senders call sendEvent, and each registered IBusListener gets the event
 * synchronously, on the sender's thread, in the order the listeners were added.
 */
package com.jalrara.app.hwzs.csj;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process event bus: every event goes to each listener added.
 */
public class Bus {

    private static final Bus instance = new Bus();
    /**
     * A plain list: a listener added twice gets each event twice, and removeListener drops one
     * entry.
     */
    private final List<IBusListener> listeners = new ArrayList<>();

    public static Bus getInstance() {
        return instance;
    }

    public void addListener(IBusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }

    public void sendEvent(BusEvent event) {
        for (IBusListener listener : listeners) {
            listener.onBusEvent(event);
        }
    }
}
