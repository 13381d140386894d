package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.services.AppScanService;

import io.reactivex.functions.Consumer;

/**
 * Starts the weekly scheduled app scan (on the main thread).
 */
public class ScheduledScanFilter implements Consumer<Long> {

    @Override
    public void accept(Long time) {
        AppScanService.startScheduledScan(AppApplication.instance);
    }
}
