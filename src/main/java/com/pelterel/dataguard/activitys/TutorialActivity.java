package com.pelterel.dataguard.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelterel.dataguard.R;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DeviceSecurityUtils;
import unnamed.TutorialPage;
import unnamed.TutorialPagerAdapter;

/**
 * Full-screen pager of six tutorial pages. Leaving by either Skip or Done records that the intro
 * was seen.
 */
public class TutorialActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TutorialPagerAdapter pagerAdapter;
    public Button skipButton;
    public Button doneButton;
    public LinearLayout skipLayout;
    public LinearLayout doneLayout;
    public IndicatorView indicatorView;

    /**
     * Sets isIntroOpened to true in the private "myPrefs" file. Code that reads this flag must use
     * the same file and key names. apply() updates the in-memory value at once and writes to disk
     * later, so finishing right after it is fine.
     */
    public static void markIntroOpened(TutorialActivity a) {
        SharedPreferences prefs = a.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isIntroOpened", true);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tutorial_activity);
        skipButton = findViewById(R.id.skip_button);
        doneButton = findViewById(R.id.done_button);
        skipLayout = findViewById(R.id.skip_layout);
        doneLayout = findViewById(R.id.done_layout);
        indicatorView = findViewById(R.id.indicator_view);


        ArrayList<TutorialPage> modelList = new ArrayList<>();
        // Any language code containing "zh" picks the images without the _en suffix. The page
        // titles come from the same string resources in both branches.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_1)) , R.drawable.tutorial_1));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_2)) , R.drawable.tutorial_2));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_3)) , R.drawable.tutorial_3));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_4)) , R.drawable.tutorial_4));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_5)) , R.drawable.tutorial_5));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_6)) , R.drawable.tutorial_6));
        }
        else {
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_1)) , R.drawable.tutorial_1_en));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_2)) , R.drawable.tutorial_2_en));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_3)) , R.drawable.tutorial_3_en));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_4)) , R.drawable.tutorial_4_en));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_5)) , R.drawable.tutorial_5_en));
            modelList.add(new TutorialPage("", Html.fromHtml(DeviceSecurityUtils.getStringResource(R.string.manual_title_6)) , R.drawable.tutorial_6_en));
        }
        IndicatorOptions options = new IndicatorOptions();
        options.setPageSize(modelList.size());
        options.setSlideMode(3);
        options.setNormalSliderColor(R.color.colorPrimary);
        options.setCheckedSliderColor(R.color.textColorPrimary);
        options.setIndicatorStyle(4);
        options.setSliderGap(DeviceSecurityUtils.dpToPx(10));

        float normal = DeviceSecurityUtils.dpToPx(30);
        float small = DeviceSecurityUtils.dpToPx(10);
        options.setNormalSliderWidth(normal);
        options.setCheckedSliderWidth(small);

        indicatorView.setIndicatorOptions(options);

        viewPager = findViewById(R.id.guide_pager);
        pagerAdapter = new TutorialPagerAdapter(TutorialActivity.this, modelList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset,
              int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
            // With six pages the last index is 5. Only that page shows Done; every other page
            // shows Skip.
            if (position == modelList.size() - 1)
            {
              skipLayout.setVisibility(View.GONE);
              doneLayout.setVisibility(View.VISIBLE);
            }
            else
            {
              skipLayout.setVisibility(View.VISIBLE);
              doneLayout.setVisibility(View.GONE);
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        });

        indicatorView.setupWithViewPager(viewPager);

        // Skip and Done behave the same way: both mark the intro as seen and close the activity.
        skipButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            markIntroOpened(TutorialActivity.this);
            finish();
          }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            markIntroOpened(TutorialActivity.this);
            finish();
          }
        });
    }
}
