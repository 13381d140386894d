package unnamed;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of an activity, or of the activity hosting a fragment.
 * The request is made when the returned Observable is subscribed; it emits once, true when every
 * permission is held, and completes.
 */
public class PermissionRequester {

    /** Makes each registration key in the activity's result registry unique. */
    private static int nextKey;

    public final FragmentActivity activity;

    public final Fragment fragment;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionRequester(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                FragmentActivity host = activity != null ? activity : fragment.requireActivity();
                if (allGranted(host, permissions)) {
                    // Nothing to ask: no prompt is shown.
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                final List<ActivityResultLauncher<String[]>> holder = new ArrayList<>(1);
                holder.add(host.getActivityResultRegistry().register("PermissionRequester#" + nextKey++,
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                holder.get(0).unregister();
                                // A cancelled request gives an empty map, which counts as refused.
                                emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                                emitter.onComplete();
                            }
                        }));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        holder.get(0).unregister();
                    }
                });
                holder.get(0).launch(permissions);
            }
        });
    }

    private static boolean allGranted(FragmentActivity host, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
