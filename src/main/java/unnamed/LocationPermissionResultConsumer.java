package unnamed;

import io.reactivex.functions.Consumer;

import com.pelterel.dataguard.MainActivity;

/**
 * Answer to the joint location and storage request of checkAndRequestPermissions. Whatever the
 * answer, the chain goes on with the storage step, as declining the location dialog does: with
 * storage held it moves straight on to overlay and all-files access, otherwise storage is asked
 * for again and a refusal leads to the settings dialog.
 */
public class LocationPermissionResultConsumer implements Consumer<Boolean> {

    public final MainActivity activity;

    public LocationPermissionResultConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        activity.requestStoragePermission();
    }
}
