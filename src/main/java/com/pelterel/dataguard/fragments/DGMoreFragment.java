/*
 * Drives the app's "more" screen: a version label and three buttons that open the tutorial, an FAQ
 * page or a feedback page. onCreateView inflates the layout once, binds the views and fills the
 * version text. Each button starts an activity from the application context with
 * FLAG_ACTIVITY_NEW_TASK. The two web buttons pass a load_url extra chosen by the device language.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.TutorialActivity;
import com.pelterel.dataguard.activitys.WebActivity;

import java.util.Locale;

import unnamed.DeviceSecurityUtils;
import unnamed.StringDecoder;

public class DGMoreFragment extends Fragment {
    public View rootView;
    public boolean viewCreated = false;
    @BindView(R.id.mVersionInfo)
    public TextView mVersionInfo;

    public DGMoreFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a later onCreateView call returns the same tree without
        // inflating again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_more, container, false);
        }
        // Bind views using Butter Knife
        ButterKnife.bind(this, this.rootView);

        // Initialize views
        updateVersionInfo();

        // Set after the version text is filled; setUserVisibleHint returns early until then.
        viewCreated = true;
        return this.rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
    }

    @OnClick(R.id.tutorial_btn)
    public void tutorial_btn_action() {
        Intent mIntent = new Intent(getContext(), TutorialActivity.class);
        // The new-task flag is required because the start goes through the application context
        // rather than an activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.instance.startActivity(mIntent);
    }

    @OnClick(R.id.faq_btn)
    public void faq_btn_action() {
        Intent mIntent = new Intent(getContext(), WebActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any default language code containing zh selects the Chinese-language page; every other
        // language gets the English one.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            mIntent.putExtra("load_url", "https://www.carrier.example/tc/value_added_services/cyber-security/data-guard/faq.jsp");
        } else {
            mIntent.putExtra("load_url", "https://www.carrier.example/en/value_added_services/cyber-security/data-guard/faq.jsp");
        }
        AppApplication.instance.startActivity(mIntent);
    }

    @OnClick(R.id.feedback_btn)
    public void feedback_btn_action() {
        Intent mIntent = new Intent(getContext(), WebActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Locale.getDefault().getLanguage().contains("zh")) {
            // The lang parameter follows the same zh test as the FAQ page, and trackingid is
            // filled from generateDeviceUuid on each tap.
            mIntent.putExtra("load_url", "https://wap.carrier.example/2/DataGuardFeedback/feedback.jsp?lang=zh&trackingid=" + DeviceSecurityUtils.generateDeviceUuid());
        } else {
            mIntent.putExtra("load_url", "https://wap.carrier.example/2/DataGuardFeedback/feedback.jsp?lang=en&trackingid=" + DeviceSecurityUtils.generateDeviceUuid());
        }
        AppApplication.instance.startActivity(mIntent);
    }


    /**
     * Builds the label as the localized setting_version text, then " : ", then the version. A
     * label of Version with version name 2.1 gives "Version : 2.1".
     */
    public final void updateVersionInfo() {
        String str = DeviceSecurityUtils.getStringResource(R.string.setting_version) + " : ";
        Context context = AppApplication.instance;
        // Fallback text shown only if the package lookup below throws; on success it is replaced
        // by the installed versionName.
        String version = StringDecoder.decode(-280062921035382L);
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags of 0 ask for no extra package details, because only versionName is read.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVersionInfo.setText(str + version);
    }

}
