package com.jalrara.app.hwzs.csj;

/**
 * Sent once the content SDKs were started; isSuccess tells whether the video SDK is up.
 */
public class DPStartEvent extends BusEvent {
    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
