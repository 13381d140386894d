/*
 * Callback that stores the delivered data in the first slot of a caller-owned array.
 */
package com.prinevia.zdeviceevents;

public class ResponseHolder implements ZDeviceEventsCallback {

    public final String[] result;

    public ResponseHolder(String[] result) {
        this.result = result;
    }

    @Override
    public void onCallback(String data) {
        result[0] = data;
    }
}
