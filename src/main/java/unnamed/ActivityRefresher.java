/*
 * Wraps a MainActivity in a Runnable whose run calls checkAndRequestPermissions on it, so the
 * check can be posted for later execution.
 */
package unnamed;

import com.pelterel.dataguard.MainActivity;

public class ActivityRefresher implements Runnable {
    public final MainActivity owner;

    public ActivityRefresher(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainActivity activity = this.owner;
        activity.checkAndRequestPermissions();
    }
}
