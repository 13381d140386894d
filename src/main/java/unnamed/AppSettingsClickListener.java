package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelterel.dataguard.MainActivity;

/**
 * Grant button of the "permissions needed" dialog: opens this app's details page in the system
 * settings, where denied permissions can be turned on.
 */
public class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AppSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
