/*
 * Shows DGResolvedFragment under a colored status bar, with a back button that closes the
 * activity. onCreate adds the fragment only while the container is empty. After recreation the
 * fragment that the FragmentManager restored is reused rather than doubled. Back finishes the
 * activity directly, so popping the fragment's back-stack entry never leaves a blank screen.
 */
package com.pelterel.dataguard.activitys;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.fragments.DGResolvedFragment;

public class DGResolvedActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;

    @OnClick(R.id.back_btn)
    public void back_btn_action() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Clearing the translucent flag and enabling system-bar drawing lets setStatusBarColor
        // take effect.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // Shares the activity_dg_scan_result layout with DGScanResultActivity, which must hold
        // both fl_main_container and back_btn.
        setContentView(R.layout.activity_dg_scan_result);
        ButterKnife.bind(this, getWindow().getDecorView());

        fragmentManager = getSupportFragmentManager();

        // Non-null after recreation, because the FragmentManager has already restored the earlier
        // fragment into the container.
        if(fragmentManager.findFragmentById(R.id.fl_main_container) == null){
            Fragment fragment = new DGResolvedFragment();
            fragmentManager.beginTransaction().add(R.id.fl_main_container, fragment, "DGResolvedFragment").addToBackStack("DGResolvedFragment").commit();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
