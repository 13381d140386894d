package com.prinevia;

/**
 * Links a RecursiveFileObserver to the AndroidEvents whose handler gets its APK events.
 */
public class AppEventListener implements RecursiveFileObserver.WatchListener {

    public final AndroidEvents manager;

    public AppEventListener(AndroidEvents manager) {
        this.manager = manager;
    }
}
