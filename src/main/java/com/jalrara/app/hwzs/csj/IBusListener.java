/*
 * Callback that Bus calls once for every sent event on each registered listener.
 */
package com.jalrara.app.hwzs.csj;

public interface IBusListener {
    void onBusEvent(BusEvent busEvent);
}
