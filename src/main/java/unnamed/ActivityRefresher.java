package unnamed;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.MainActivity$6;

public class ActivityRefresher implements Runnable {
    public final MainActivity$6 owner;

    public ActivityRefresher(MainActivity$6 owner) {
        this.owner = owner;
    }

    /**
     * Asks the owner's activity to check and request permissions again.
     */
    @Override
    public void run() {
        MainActivity activity = this.owner.this$0;
        activity.checkAndRequestPermissions();
    }
}
