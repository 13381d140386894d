package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelterel.dataguard.AppApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Records a stored list: the time ProtectService reads as the last web update (so the next one
 * comes a day later) and "last_data_date", the date the web page shows.
 */
public class WebUpdateFilter implements Consumer<List<String>> {

    @Override
    public void accept(List<String> domains) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
        long now = System.currentTimeMillis();
        preferences.edit()
                .putLong(StringDecoder.decode(-271795108990582L), now)
                .putString("last_data_date", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(now)))
                .commit();
    }
}
