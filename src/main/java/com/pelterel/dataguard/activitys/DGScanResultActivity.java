/*
 * Shows DGScanResultFragment under a colored status bar, with a back button that closes the
 * activity. onCreate adds the fragment only while the container is empty. After a configuration
 * change or a process restore, the fragment that the FragmentManager restored is kept instead of a
 * second copy being added. Back finishes the activity directly, so the fragment's back-stack entry
 * is never popped to an empty container.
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
import com.pelterel.dataguard.fragments.DGScanResultFragment;

public class DGScanResultActivity extends AppCompatActivity {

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

        // Clearing the translucent flag and enabling system-bar drawing lets the status bar color
        // below show.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        setContentView(R.layout.activity_dg_scan_result);
        // Binding needs the content view set first, since back_btn is searched for in the decor
        // view.
        ButterKnife.bind(this, getWindow().getDecorView());

        fragmentManager = getSupportFragmentManager();

        // Non-null after recreation, because the container already holds the restored fragment.
        if(fragmentManager.findFragmentById(R.id.fl_main_container) == null){
            Fragment fragment = new DGScanResultFragment();
            fragmentManager.beginTransaction().add(R.id.fl_main_container, fragment, "DGScanResultFragment").addToBackStack("DGScanResultFragment").commit();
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
