/*
 * Shows app details passed in through intent extras: the name, the developer, a report text and a
 * permission text. The permission text is handed to ShowPermissionTextTask, which is posted on the
 * application's main handler after a random delay. The exception is "N/A", which hides the
 * permission title and progress bar instead. The activity finishes itself whenever it stops, and
 * onDestroy disposes the disposables and removes the task if it has not run yet.
 */
package com.pelterel.dataguard.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Random;

import unnamed.DeviceSecurityUtils;
import unnamed.ShowPermissionTextTask;

public class GoogleAppInfoActivity extends AppCompatActivity {

    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.app_dev)
    public TextView mAppDev;
    @BindView(R.id.report)
    public TextView mReport;
    @BindView(R.id.app_permission)
    public TextView mAppPermission;
    @BindView(R.id.app_permission_title)
    public TextView mAppPermissionTitle;
    @BindView(R.id.app_permission_load)
    public ProgressBar mAppPermissionLoad;

    /**
     * onDestroy disposes this, and RxJava disposes anything added afterwards immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The task is kept in a field so onDestroy can remove it from the shared handler.
     */
    private Runnable mShowPermissionTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_google_info_detail);
        ButterKnife.bind(this, getWindow().getDecorView());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.report_list_bg));

        String appName = getIntent().getStringExtra("app_name");
        String appDev = getIntent().getStringExtra("app_dev");
        String report = getIntent().getStringExtra("app_report");
        String permission = getIntent().getStringExtra("app_permission");

        mAppName.setText(appName);
        mAppDev.setText(appDev);
        mReport.setText(report);
        // A null or empty permission leaves the title, progress bar and text as the layout defines
        // them.
        if (null != permission && !permission.equals("")) {
            if (permission.equals("N/A")) {
                mAppPermissionTitle.setVisibility(View.GONE);
                mAppPermissionLoad.setVisibility(View.GONE);
                mAppPermission.setText("");
            } else {
                // load the permission text after a random delay of 0 to 4 seconds
                int delay = new Random().nextInt(5);
                mShowPermissionTask = new ShowPermissionTextTask(this, permission);
                // The delay is multiplied by 1000 because postDelayed expects milliseconds, so a
                // draw of 3 posts the task 3000 ms later.
                AppApplication.mainHandler.postDelayed(mShowPermissionTask, delay * 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop means that leaving this screen, for example by going home,
        // closes it for good.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // The pending task is removed here so it does not run after the screen is gone.
        AppApplication.mainHandler.removeCallbacks(mShowPermissionTask);
    }

    @OnClick(R.id.app_close_btn)
    public void close_btn_action() {
        GoogleAppInfoActivity.this.finish();
    }
}
