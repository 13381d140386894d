/*
 * Runnable that, when run, casts the entry's key to ResultCallback and passes it the stored event;
 * the entry's value is never read.
 */
package unnamed;

import java.util.Map;

public final class DispatchTask implements Runnable {
    public final Map.Entry entry;
    public final DispatchEvent event;

    @Override
    public final void run() {
        ((ResultCallback)entry.getKey()).onResult(event);
    }

    public DispatchTask(Map.Entry entry, DispatchEvent event) {
        this.entry = entry;
        this.event = event;
    }
}
