package unnamed;

import android.preference.PreferenceManager;

import com.pelterel.dataguard.AppApplication;

import io.reactivex.functions.Function;

/**
 * Stores the run's time under the preference ProtectService reads as the last weekly scan, so the
 * scan runs once on that day.
 */
public class ScheduledScanMapper implements Function<Long, Long> {

    @Override
    public Long apply(Long time) {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).edit()
                .putLong(StringDecoder.decode(-272675577286262L), time).commit();
        return time;
    }
}
