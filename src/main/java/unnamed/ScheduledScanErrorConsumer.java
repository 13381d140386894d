package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The weekly scheduled scan request failed; the error is only logged.
 */
public class ScheduledScanErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable t) {
        StringUtils.logError("scheduled scan error......", t);
    }
}
