/*
 * Lists the apps that hold one permission group, chosen by the "type" intent extra. onCreate binds
 * the views, paints the status bar black, attaches a PermissionAdapter built over `records`, and
 * fills the header for that type with an icon, a title that begins with an app count, and a
 * description. onResume hides the loading view and starts a PermissionGroupAppsLoader on the io
 * scheduler. It delivers the results on the main thread to a PermissionObserver, which is kept in
 * `disposables` until onDestroy clears them. Every resume starts a fresh load.
 */
package com.pelterel.dataguard.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.PermissionRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.PermissionAdapter;
import unnamed.PermissionGroupAppsLoader;
import unnamed.PermissionObserver;

public class PermissionListActivity extends AppCompatActivity {
    @BindView(R.id.permission_list)
    public RecyclerView mListview;
    @BindView(R.id.loadscan)
    public View mLoadView;
    @BindView(R.id.detail_icon)
    public ImageView mPermissionIcon;
    @BindView(R.id.detail_name )
    public TextView mPermissionName;
    @BindView(R.id.text)
    public TextView mPermissionText;

    /**
     * Built in onCreate from `records`, and only when still null.
     */
    public PermissionAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in onCreate.
     */
    public List<PermissionRecord> records = new ArrayList<>();

    // Rx Disposables
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the "type" extra and used as the switch key in onCreate; a missing extra makes
     * that switch on a null String throw NullPointerException.
     */
    public String permissionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_list);
        // Must come after setContentView, so that the ids bound by
        // PermissionListActivity_ViewBinding already exist in the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        Window w = this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is set first.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.black));

        permissionType = getIntent().getStringExtra("type");
        // Shown while the screen is created; onResume sets it back to GONE.
        mLoadView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new PermissionAdapter(records);
        }
        // The layout manager is given the application instance from AppApplication as its context,
        // not this activity.
        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A type that matches no case leaves the icon and title as the layout defines them, and
        // no description.
        mPermissionText.setText("");
        // The title is the list size followed directly by the string resource: with 3 entries in
        // smsApps it reads "3" and then the resource text, with no space added by this code.
        switch (permissionType) {
            case "sms":
                mPermissionIcon.setImageResource(R.drawable.detail_sms);
                mPermissionName.setText(DeviceSecurityUtils.smsApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_sms));
                // The descriptions are literal strings, not resources, so they are not localized.
                mPermissionText.setText("These apps can access your SMS messages.");
                break;
            case "camera":
                mPermissionIcon.setImageResource(R.drawable.detail_camera);
                mPermissionName.setText(DeviceSecurityUtils.cameraApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_camera));
                mPermissionText.setText("These apps can take photos or videos.");
                break;
            case "calendar":
                mPermissionIcon.setImageResource(R.drawable.detail_calendar);
                mPermissionName.setText(DeviceSecurityUtils.calendarApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_calendar));
                mPermissionText.setText("These apps can acess your calendar events.");
                break;
            case "phone":
                mPermissionIcon.setImageResource(R.drawable.detail_phone);
                mPermissionName.setText(DeviceSecurityUtils.phoneApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_phone));
                mPermissionText.setText("These apps can read your mobile number and your call logs.");
                break;
            case "contacts":
                mPermissionIcon.setImageResource(R.drawable.detail_contacts);
                mPermissionName.setText(DeviceSecurityUtils.contactsApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_contact));
                mPermissionText.setText("These apps can access your contacts list.");
                break;
            case "location":
                mPermissionIcon.setImageResource(R.drawable.detail_location);
                mPermissionName.setText(DeviceSecurityUtils.locationApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_location));
                mPermissionText.setText("These apps can access your device's location.");
                break;
            // The key is "bodysensor", not "sensor", while the list it counts is bodySensorApps.
            case "bodysensor":
                mPermissionIcon.setImageResource(R.drawable.detail_sensors);
                mPermissionName.setText(DeviceSecurityUtils.bodySensorApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_sensors));
                mPermissionText.setText("These apps can access your device's sensors.");
                break;
            case "storage":
                mPermissionIcon.setImageResource(R.drawable.detail_storage);
                mPermissionName.setText(DeviceSecurityUtils.storageApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_storage));
                mPermissionText.setText("These apps can store and access information on your device.");
                break;
            case "microphone":
                mPermissionIcon.setImageResource(R.drawable.detail_microphone);
                mPermissionName.setText(DeviceSecurityUtils.microphoneApps.size() +
                        DeviceSecurityUtils.getStringResource(R.string.app_permission_microphone));
                mPermissionText.setText("These apps can access your microphone.");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dispose RxJava
        disposables.clear();
    }

    /**
     * Each resume builds a new observable and observer; all of them stay in `disposables` until
     * onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reset view
        mLoadView.setVisibility(View.GONE);
        // Observable.create runs the loader only when something subscribes, and it receives this
        // activity.
        Observable<List<PermissionRecord>> loadObservable = Observable.create(new PermissionGroupAppsLoader(PermissionListActivity.this));
        PermissionObserver observer = new PermissionObserver(PermissionListActivity.this);
        // subscribeOn moves the loading onto an io thread; observeOn returns the results to the
        // main thread so the observer can touch views.
        loadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is itself a Disposable, so clear() in onDestroy disposes it together with
        // the ones from earlier resumes.
        disposables.add(observer);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Bound to back_btn by PermissionListActivity_ViewBinding; it only closes the screen.
     */
    @OnClick(R.id.back_btn)
    public void scan_btn_action() {
        finish();
    }
}
