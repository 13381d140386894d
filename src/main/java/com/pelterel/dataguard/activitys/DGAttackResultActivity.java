/*
 * Hosts either a report screen or an attack-result screen in one container, picking between them
 * by the "From" string extra of the launching Intent. onCreate colors the status bar, inflates the
 * layout and binds the title and the back button through ButterKnife. It then adds the chosen
 * fragment only when the container is still empty, so a recreated activity keeps the fragment that
 * the FragmentManager restored. Both the back button and system Back just finish. Each onResume
 * sends an app-wide broadcast.
 */
package com.pelterel.dataguard.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.fragments.DGAttackResultFragment;
import com.pelterel.dataguard.fragments.DGReportFragment;

import unnamed.DeviceSecurityUtils;
import unnamed.StringUtils;

public class DGAttackResultActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and still null before that call, so setText must come
     * after binding.
     */
    @BindView(R.id.title_text)
    public TextView titleText;

    public FragmentManager fragmentManager;

    @OnClick(R.id.back_btn)
    public void back_btn_action() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of letting the default handler pop the fragment's back-stack
        // entry, which would leave an empty container on screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Clearing translucent status and drawing the system-bar background are both needed for
        // setStatusBarColor below to show the color.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        setContentView(R.layout.activity_dg_attack_result);
        // Must follow setContentView, because the bound views are searched for under the decor
        // view.
        ButterKnife.bind(this, getWindow().getDecorView());

        fragmentManager = getSupportFragmentManager();

        // When the "From" extra is absent, no fragment is added and the title keeps its layout
        // text.
        if(getIntent() != null) {
            String fromString = getIntent().getStringExtra("From");
            if(fromString != null) {
                // The match is exact and case-sensitive: only "Report" selects the report
                // fragment, and any other non-null value, such as "Result", selects the
                // attack-result fragment.
                if(fromString.equals("Report")) {
                    titleText.setText(DeviceSecurityUtils.getStringResource(R.string.report_title));
                    // After a configuration change the restored fragment is found here, and the
                    // null check stops a second copy being stacked on it.
                    Fragment reportFragment = fragmentManager.findFragmentById(R.id.fl_main_container);
                    if(reportFragment == null){
                        reportFragment = new DGReportFragment();
                        fragmentManager.beginTransaction().add(R.id.fl_main_container, reportFragment, "DGAttackResultFragment").addToBackStack("DGAttackResultFragment").commit();
                    }
                } else {
                    Fragment fragment = fragmentManager.findFragmentById(R.id.fl_main_container);
                    if(fragment == null){
                        fragment = new DGAttackResultFragment();
                        fragmentManager.beginTransaction().add(R.id.fl_main_container, fragment, "DGAttackResultFragment").addToBackStack("DGAttackResultFragment").commit();
                    }

                    if(fromString.equals("Result"))
                        titleText.setText(DeviceSecurityUtils.getStringResource(R.string.settings_scan_result_title));
                    else
                        titleText.setText(DeviceSecurityUtils.getStringResource(R.string.home_attack_result_title));
                    titleText.setText(DeviceSecurityUtils.getStringResource(R.string.resolved_title));
                }
            }
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StringBuilder sb = new StringBuilder();
        // The action string comes from StringUtils.buildActionName, given the application
        // instance, an empty builder and the ".NETWORK_UPDATE" suffix. Receivers must register for
        // that exact string.
        String packageName = StringUtils.buildActionName(AppApplication.instance, sb, ".NETWORK_UPDATE");
        Intent intent = new Intent(packageName);
        // Sent through the application context on every resume, including the first one right
        // after onCreate.
        AppApplication.instance.sendBroadcast(intent);
    }
}
