package unnamed;

import com.pelterel.dataguard.services.ProtectService;

import io.reactivex.functions.Consumer;

/**
 * End of a re-check that failed (no answer, or not a successful one): no check time is stored, so
 * the next tick asks again, and ProtectService's 3-day rule applies meanwhile.
 */
public class SubscriptionErrorConsumer implements Consumer<Throwable> {

    public final ProtectService service;

    public SubscriptionErrorConsumer(ProtectService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable t) {
        StringUtils.logError("sub request error......", t);
    }
}
