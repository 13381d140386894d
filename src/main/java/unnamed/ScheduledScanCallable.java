package unnamed;

import java.util.concurrent.Callable;

/**
 * ProtectService's weekly scheduled scan, first step: the time of this run.
 */
public class ScheduledScanCallable implements Callable<Long> {

    @Override
    public Long call() {
        return System.currentTimeMillis();
    }
}
