/*
 * Lets the user switch the app between Chinese and English, while DGSettingFragment fills the rest
 * of the screen. onResume reads "lang_code" from the default shared preferences into languageCode
 * and highlights the matching button. Tapping the other language opens a confirm dialog. Its OK
 * button sets langChanged and calls finish. The finish override then saves the code, sets the
 * locale on the resources and starts MainActivity in a new task before ending the process. The
 * back button and system Back bring MainActivity forward and finish.
 */
package com.pelterel.dataguard.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.fragments.DGSettingFragment;

import java.util.Locale;

public class DGSettingActivity extends AppCompatActivity {

    /**
     * The two buttons are bound in onCreate and restyled in each onResume to mark the active
     * language.
     */
    @BindView(R.id.cn_btn) public Button mCNBtn;
    @BindView(R.id.en_btn) public Button mENBtn;
    public FragmentManager fragmentManager;

    /**
     * Read from preferences on every onResume and is "" when nothing was saved. It takes a new
     * code only when the dialog's OK button is pressed.
     */
    public String languageCode;
    /**
     * Set only by the dialog's OK or Cancel buttons. finish() runs the save-and-restart path only
     * while it is true.
     */
    public boolean langChanged = false;

    @OnClick(R.id.back_btn)
    public void back_btn_action() {
        // Starts MainActivity before finishing, so it is the screen shown next.
        Intent intent = new Intent(AppApplication.instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Picking the language already in use does nothing. languageCode takes the new value only
     * when the dialog's OK button is pressed.
     */
    @OnClick(R.id.cn_btn)
    public void cn_btn_action() {
        if(languageCode.equals("zh"))
            return;
        showLanguageDialog("zh");
    }

    @OnClick(R.id.en_btn)
    public void en_btn_action() {
        if(languageCode.equals("en"))
            return;
        showLanguageDialog("en");
    }


    @Override
    public void finish() {
        // Code after super.finish() still runs, because finish only marks the activity to close.
        super.finish();
        if(langChanged) {
            Locale locale;
            // "zh" becomes Locale("zh", "HK"). Any other code is passed as the language alone, so
            // "en" becomes Locale("en") with no country.
            if(languageCode.equals("zh"))
            {
                locale = new Locale("zh", "HK");
            }
            else
            {
                locale = new Locale(languageCode);
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("lang_code", languageCode).apply();
            // commit() writes synchronously, so the value is stored before killProcess below ends
            // the process.
            preferences.edit().putString("lang_code", languageCode).commit();
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Changes the locale of this Resources object's configuration in place.
            config.locale = locale;
            getResources().updateConfiguration(config, dm);
            Intent restartIntent = new Intent(this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the task and starts MainActivity
            // as its only one.
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
            // Kills this process right after the start request, so MainActivity comes up in a new
            // process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Same path as the back button: brings MainActivity forward, then finish() runs with
        // langChanged still false.
        Intent intent = new Intent(AppApplication.instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this, getWindow().getDecorView());

        fragmentManager = getSupportFragmentManager();

        if(fragmentManager.findFragmentById(R.id.fl_main_container) == null){
            Fragment fragment = new DGSettingFragment();
            fragmentManager.beginTransaction().add(R.id.fl_main_container, fragment, "DGSettingFragment").addToBackStack("DGSettingFragment").commit();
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
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields "", which is not "zh" and so falls to the else branch that
        // highlights English.
        languageCode = preferences.getString("lang_code", "");
        // The active language's button gets a blue background with white text, and the other
        // button gets the reverse.
        if(languageCode.equals("zh"))
        {
            mCNBtn.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            mCNBtn.setTextColor(getResources().getColor(R.color.colorWhite));
            mENBtn.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mENBtn.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        else
        {
            mENBtn.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            mENBtn.setTextColor(getResources().getColor(R.color.colorWhite));
            mCNBtn.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mCNBtn.setTextColor(getResources().getColor(R.color.colorBlue));
        }
    }

    /**
     * The dialog is not cancelable, so Back and touches outside it do not close it; only OK or
     * Cancel does. code is "zh" or "en" as passed by the button handlers.
     */
    public final void showLanguageDialog(final String code)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.apply_lang_dialog_msg))
                .setTitle(getString(R.string.lang_dialog_title))
                .setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Both fields must be set before finish(), because the override reads
                        // langChanged and languageCode to decide and apply the switch.
                        langChanged = true;
                        languageCode = code;
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .setNegativeButton(getString(R.string.Cancel_btn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel leaves languageCode as onResume read it, so the highlighted
                        // button stays correct.
                        langChanged = false;
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }
}
