/*
 * An RxJava observer that, once its source completes, shows or hides nine permission views on an
 * AppDetailActivity. It follows that activity's contain…Permission flags, one flag per view.
 * Emitted items are ignored, and an error changes no views, so the flags must be set before
 * completion is signalled.
 */
package unnamed;

import android.view.View;

import com.pelterel.dataguard.activitys.AppDetailActivity;

import io.reactivex.observers.DisposableObserver;

public class PermissionVisibilityObserver extends DisposableObserver<Integer> {
    /**
     * The activity whose flags are read and whose views are changed in onComplete.
     */
    public final AppDetailActivity activity;
    public PermissionVisibilityObserver(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer integer) {
    }

    @Override
    public void onError(Throwable e) {
        // The message is read but nothing is shown, and every view keeps its current visibility.
        e.getMessage();
    }

    /**
     * This method changes views, so the source must deliver completion on the Android main thread,
     * for example via observeOn.
     */
    @Override
    public void onComplete() {
        // Each flag drives one view: VISIBLE when the flag is true, otherwise GONE, which also
        // removes the view's space from the layout.
        if (this.activity.containCalendarPermission) {
            this.activity.mCalendar.setVisibility(View.VISIBLE);
        } else {
            this.activity.mCalendar.setVisibility(View.GONE);
        }

        if (this.activity.containCameraPermission) {
            this.activity.mCamera.setVisibility(View.VISIBLE);
        } else {
            this.activity.mCamera.setVisibility(View.GONE);
        }

        if (this.activity.containContactsPermission) {
            this.activity.mContacts.setVisibility(View.VISIBLE);
        } else {
            this.activity.mContacts.setVisibility(View.GONE);
        }

        if (this.activity.containLocationPermission) {
            this.activity.mLocation.setVisibility(View.VISIBLE);
        } else {
            this.activity.mLocation.setVisibility(View.GONE);
        }

        if (this.activity.containMicrophonePermission) {
            this.activity.mMicrophone.setVisibility(View.VISIBLE);
        } else {
            this.activity.mMicrophone.setVisibility(View.GONE);
        }

        if (this.activity.containPhonePermission) {
            this.activity.mPhone.setVisibility(View.VISIBLE);
        } else {
            this.activity.mPhone.setVisibility(View.GONE);
        }

        if (this.activity.containSensorPermission) {
            this.activity.mSensor.setVisibility(View.VISIBLE);
        } else {
            this.activity.mSensor.setVisibility(View.GONE);
        }

        if (this.activity.containSMSPermission) {
            this.activity.mSMS.setVisibility(View.VISIBLE);
        } else {
            this.activity.mSMS.setVisibility(View.GONE);
        }

        if (this.activity.containStoragePermission) {
            this.activity.mStorage.setVisibility(View.VISIBLE);
        } else {
            this.activity.mStorage.setVisibility(View.GONE);
        }
    }
}
