/*
 * Builds one collapsible section of a sectioned RecyclerView that lists privacy and security scan
 * findings, turning each PrivacyItem into a colored row with an icon, texts, dates and action
 * buttons. The section inflates its header and row layouts from builder parameters, reports header
 * taps to a SectionClickListener, and reports zero rows while collapsed. Binding a row first picks
 * icon and color from the item's privacy type, then branches on its privacy name to fill texts and
 * wire handlers that open settings screens or app screens, uninstall packages or delete files.
 * Many handlers mark the finding handled and then ask the listener, cast to MainActivity, to
 * rebuild its pager, so that listener must be a MainActivity.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.AppDetailActivity;
import com.pelterel.dataguard.activitys.DGMalAppListActivity;
import com.pelterel.dataguard.activitys.DGWebHistoryActivity;
import com.pelterel.dataguard.database.MalAppRepository;
import com.pelterel.dataguard.database.PrivacyItem;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Section adapter for a list of PrivacyItem rows under a single title header; the library calls
 * the view-holder factories and bind methods below as rows scroll into view.
 */
public class PrivacySection extends Section {

    // Host that receives section clicks; it is also cast to MainActivity for navigation
    public final SectionClickListener listener;

    /**
     * Findings shown by this section, stored as the caller's own list, so changes made to it show
     * on the next bind; row positions passed to onBindItemViewHolder index straight into it.
     */
    public final List<PrivacyItem> items;
    /**
     * Text shown in the header on every header bind.
     */
    public final String title;
    /**
     * Starts true so every row shows at first; read by getContentItemsTotal and by the header
     * arrow, and not changed anywhere in this class.
     */
    public boolean expanded = true;

    /**
     * All three arguments are marked NonNull; the listener is used both for header taps and,
     * through casts to MainActivity, for navigation and refresh from row handlers.
     */
    public PrivacySection(@NonNull final String title, @NonNull final List<PrivacyItem> items, @NonNull final SectionClickListener clickListener) {

        // buildParameters is static because it runs inside the super call, before any instance
        // field of this section is set.
        super(buildParameters());

        this.title = title;
        this.items = items;
        this.listener = clickListener;
    }

    /**
     * Ties this section to one header layout and one row layout; the view holders created below
     * must find their views in these same layouts.
     */
    private static SectionParameters buildParameters() {

        return new SectionParameters.Builder() //
                .headerResourceId(R.layout.privacy_scan_header_main) //
                .itemResourceId(R.layout.privacy_scan_item_main) //
                .build();
    }

    @Override
    public int getContentItemsTotal() {
        // Collapsing hides rows by reporting a count of zero rather than by removing items: with 5
        // items the section reports 5 rows when expanded and 0 when collapsed, leaving only the
        // header.
        return expanded ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(final View view) {
        // The view comes from the header layout named in buildParameters, and
        // onBindHeaderViewHolder casts the holder back to this type.
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(final View view) {
        // Each row holder made here is later cast back to ItemViewHolder in onBindItemViewHolder.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        headerViewHolder.titleView.setText(title);
        // Arrow up means the rows are showing, arrow down means collapsed; it is recomputed on
        // each header bind, so it only changes once the header is bound again.
        headerViewHolder.iconView.setImageResource(expanded ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);
        // A new listener is set on each bind, replacing any left on a recycled header view.
        headerViewHolder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Passes this section itself so the listener can tell which section was tapped and
                // act on its expanded flag.
                listener.onSectionClick(PrivacySection.this);
            }
        });
    }

    @Override

    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because getItemViewHolder creates only ItemViewHolder instances for this
        // section.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final PrivacyItem privacyItem = items.get(position);
        // Holders are recycled, so the container is made visible again here before branches such
        // as Resolved or Current_Attack_WIFI hide it.
        itemViewHolder.container.setVisibility(View.VISIBLE);
        // The type string is matched exactly and case-sensitively against four values; any other
        // value leaves icon and background as the layout or a previous bind left them, and a null
        // type throws here.
        if ((privacyItem.getPrivacy_type().equals("Safe"))) {
            itemViewHolder.iconView.setImageResource(R.drawable.pelterel_green_tick);
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.green_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
        } else if (privacyItem.getPrivacy_type().equals("UnSafe")) {
            itemViewHolder.iconView.setImageResource(R.drawable.warn_red);
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.red_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
        } else if (privacyItem.getPrivacy_type().equals("Warning")) {
            itemViewHolder.iconView.setImageResource(R.drawable.warn_yellow);
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.yellow_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
        } else if (privacyItem.getPrivacy_type().equals("Resolved")) {
            // Resolved rows hide the container but still get a green tick and grey background,
            // which the App Resolved branch below also relies on.
            itemViewHolder.container.setVisibility(View.GONE);
            itemViewHolder.iconView.setImageResource(R.drawable.pelterel_green_tick);
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.grey_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
        }

        itemViewHolder.nameText.setText(privacyItem.getPrivacy_name());

        // These four views start hidden on every bind so a recycled holder does not keep texts or
        // buttons from another item; each branch below shows only what it needs.
        itemViewHolder.detailText.setVisibility(View.GONE);
        itemViewHolder.dateText.setVisibility(View.GONE);
        itemViewHolder.fixedDateText.setVisibility(View.GONE);
        itemViewHolder.secondaryAction.setVisibility(View.GONE);

        // Malware findings use the name App and carry a MalApp record; this branch handles open
        // findings and the later branch handles resolved ones.
        if ((privacyItem.getPrivacy_name().equals("App")) && (!privacyItem.getPrivacy_type().equals("Resolved"))) {

            // For App rows the generic name is replaced by the detected app's own name, and the
            // icon is replaced by that package's icon, overriding the icon picked from the type.
            itemViewHolder.nameText.setText(privacyItem.getMalApp().getAppName());
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.title_mal_app));
            itemViewHolder.iconView.setImageBitmap(DeviceSecurityUtils.getAppIcon(AppApplication.instance.getApplicationContext(), privacyItem.getMalApp().getPackageName()));
            itemViewHolder.primaryAction.setText(DeviceSecurityUtils.getStringResource(R.string.uninstall));
            itemViewHolder.secondaryAction.setText(DeviceSecurityUtils.getStringResource(R.string.view_details));
            itemViewHolder.primaryAction.setVisibility(View.VISIBLE);
            itemViewHolder.secondaryAction.setVisibility(View.VISIBLE);

            // Tapping the row body marks this package handled and then asks the host to rebuild
            // its pager.
            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyItem.getMalApp().getPackageName();
                    String packageName = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getMalApp().getPackageName());

                    // The refresh is posted to the main handler with a 5 ms delay, so it runs in a
                    // later message after this click has finished rather than inside it; the cast
                    // fails unless listener is a MainActivity.
                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                }
            });

            itemViewHolder.secondaryAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the detail screen with the finding's package, name, found time,
                    // severity and classification as extras under the keys that screen reads.
                    Intent detailIntent = new Intent(AppApplication.instance, AppDetailActivity.class);
                    // The activity is started from the application object, not from an Activity,
                    // so Android requires FLAG_ACTIVITY_NEW_TASK here and in every other
                    // startActivity call in this file.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailIntent.putExtra("package", privacyItem.getMalApp().getPackageName());
                    detailIntent.putExtra("app_name", privacyItem.getMalApp().getAppName());
                    detailIntent.putExtra("detect_time",privacyItem.getMalApp().getFoundTime());
                    detailIntent.putExtra("severity",privacyItem.getMalApp().getSeverity());
                    detailIntent.putExtra("classification",privacyItem.getMalApp().getClassification());
                    AppApplication.instance.startActivity(detailIntent);

                }
            });

            itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The system uninstall screen is aimed at one app through a package URI, for
                    // example package:com.example.app, built from the finding's package name.
                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                    intent.setData(Uri.parse("package:" + privacyItem.getMalApp().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                }
            });

            // Package names containing .device are shown with a red warning, the classification as
            // detail text and no buttons; this runs after the default setup above so it overrides
            // it.
            if (privacyItem.getMalApp().getPackageName().contains(".device")) {
                itemViewHolder.iconView.setImageResource(R.drawable.warn_red);
                itemViewHolder.detailText.setText(privacyItem.getMalApp().getClassification());
                itemViewHolder.primaryAction.setVisibility(View.GONE);
                itemViewHolder.secondaryAction.setVisibility(View.GONE);
            }

            // A package name ending in .apk or .APK is a file path rather than an installed
            // package, so the row shows the file name, hides View details and turns the primary
            // button into Delete.
            if(privacyItem.getMalApp().getPackageName().endsWith(".apk") || privacyItem.getMalApp().getPackageName().endsWith(".APK")){
                File apkFile = new File(privacyItem.getMalApp().getPackageName());
                // File.getName keeps only the last path segment, so /sdcard/Download/x.apk is
                // shown as x.apk.
                itemViewHolder.nameText.setText(apkFile.getName());
                itemViewHolder.secondaryAction.setVisibility(View.GONE);
                itemViewHolder.primaryAction.setText(DeviceSecurityUtils.getStringResource(R.string.delete_app));
                // Replaces the uninstall listener set just above, since a loose file cannot be
                // uninstalled.
                itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String filePath = privacyItem.getMalApp().getPackageName();
                        File fileToDelete = new File(filePath);

                        // Only a successful delete updates anything; if File.delete returns false,
                        // no message is shown and the record stays in the repository.
                        if (fileToDelete.delete()) {

                            Toast.makeText(AppApplication.instance, fileToDelete.getAbsolutePath() + DeviceSecurityUtils.getStringResource(R.string.is_deleted), Toast.LENGTH_SHORT).show();

                            MalAppRepository carRepository;
                            carRepository = new MalAppRepository(AppApplication.instance);
                            // Removes the MalApp record so this finding is not listed again once
                            // the data is reloaded.
                            carRepository.delete(privacyItem.getMalApp());

                            // Two broadcasts follow, with action names built from the application
                            // and the suffixes .APP_UPDATE and .MAIN_UPDATE, so receivers
                            // registered for those actions can reload their data.
                            Intent refresh = new Intent(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".APP_UPDATE"));
                            AppApplication.instance.sendBroadcast(refresh);

                            refresh = new Intent(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".MAIN_UPDATE"));
                            AppApplication.instance.sendBroadcast(refresh);

                        }

                    }
                });

            }

        }else if((privacyItem.getPrivacy_name().equals("App")) && (privacyItem.getPrivacy_type().equals("Resolved"))){
            // Resolved App rows show as a removal record: grey background, is_removed prefix on
            // the app name, classification as detail and no buttons.
            itemViewHolder.background.setBackgroundColor(AppApplication.instance.getResources().getColor(R.color.grey_complete_offline));
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.is_removed)+ "" +privacyItem.getMalApp().getAppName());
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            itemViewHolder.detailText.setText(privacyItem.getMalApp().getClassification());
            itemViewHolder.iconView.setImageBitmap(DeviceSecurityUtils.getAppIcon(AppApplication.instance.getApplicationContext(), privacyItem.getMalApp().getPackageName()));
            itemViewHolder.primaryAction.setVisibility(View.GONE);
            itemViewHolder.secondaryAction.setVisibility(View.GONE);


                // Both date lines show only the calendar day in the default locale; the found time
                // is passed straight to SimpleDateFormat.format, which takes a Date or a Number of
                // epoch milliseconds.
                itemViewHolder.dateText.setVisibility(View.VISIBLE);
                // Create a SimpleDateFormat object with the date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Format the found time into a String
                String formattedDateTime = dateFormat.format(privacyItem.getMalApp().getFoundTime());
                // Set the formatted date String to the TextView
                itemViewHolder.dateText.setText(DeviceSecurityUtils.getStringResource(R.string.scanned_in) + formattedDateTime);
                itemViewHolder.fixedDateText.setVisibility(View.VISIBLE);
                // The fixed time is stored as a string of epoch milliseconds; null shows N/A, and
                // a non-numeric string would make Long.parseLong throw during binding.
                if(privacyItem.getMalApp().getFixedTime() != null){
                    String formattedFixedTime = dateFormat.format(Long.parseLong(privacyItem.getMalApp().getFixedTime()));
                    itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + formattedFixedTime);

                }
                else{
                    itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + "N/A");

                }

                // Loose APK files keep only their file name after the is_removed prefix, matching
                // the name shown by the open-finding branch.
                if(privacyItem.getMalApp().getPackageName().endsWith(".apk") || privacyItem.getMalApp().getPackageName().endsWith(".APK")){
                    File apkFile = new File(privacyItem.getMalApp().getPackageName());
                    itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.is_removed)+ "" +apkFile.getName());

                }

        }
        // For Device Security
        else if (privacyItem.getPrivacy_name().equals("Device")) {
            // Device rows show fixed texts; tapping the row marks the literal key Device as
            // handled and then refreshes the host.
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.sd_security_content));
            itemViewHolder.detailText.setText(AppApplication.instance.getResources().getString(R.string.point_prompt));

            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packageName = AppConstants.value;
                    DeviceSecurityUtils.markHandled("Device");

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) listener).resetPagerAndRefresh();
                        }
                    },5);
                }
            });

        }
        // For Internet Security
        else if (privacyItem.getPrivacy_name().equals("Network")) {
            // Network rows wire only a Wi-Fi settings shortcut on the primary button and do not
            // change its visibility, so whatever the layout or a previous bind set stays.
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.ws_security_content));
            itemViewHolder.detailText.setText(AppApplication.instance.getResources().getString(R.string.ss_point_prompt));

            itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);

                }
            });
        }
        else if (privacyItem.getPrivacy_name().equals("Attack_App")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            // The privacy size fills the placeholder in the content string, for example a count of
            // 3 flagged apps.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.app_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.app_security_point_prompt));
            // A size of zero means nothing was found, so the row turns green with a tick and hides
            // both buttons; otherwise only the primary button is shown, leading to the flagged app
            // list.
            if (privacyItem.getPrivacy_size() == 0) {
                itemViewHolder.primaryAction.setVisibility(View.GONE);
                itemViewHolder.secondaryAction.setVisibility(View.GONE);
                itemViewHolder.iconView.setImageResource(R.drawable.pelterel_green_tick);
                // Set background color
                int newColor = AppApplication.instance.getResources().getColor(R.color.green_complete_offline);
                itemViewHolder.background.setBackgroundColor(newColor);
            } else {
                itemViewHolder.primaryAction.setVisibility(View.VISIBLE);
                itemViewHolder.secondaryAction.setVisibility(View.GONE);

            }

            itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppApplication.instance, DGMalAppListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                }
            });

        } else if (privacyItem.getPrivacy_name().equals("Attack_WIFI")) {

            itemViewHolder.detailText.setVisibility(View.VISIBLE);

            // Attack Wi-Fi rows are always purple with a Wi-Fi icon and no buttons, and their
            // dates come from the last attack scan instead of the item.
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.is_removed) + String.format(DeviceSecurityUtils.getStringResource(R.string.attack_wifi_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.Wifi_security_point_prompt));
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.purple_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
            itemViewHolder.iconView.setImageResource(R.drawable.wifi_small);
            itemViewHolder.primaryAction.setVisibility(View.GONE);
            itemViewHolder.secondaryAction.setVisibility(View.GONE);

            // lastAttackScan is static state on DGDeviceFragment shared with this binder; while it
            // is null the row shows neither scan nor fix date.
            if(DGDeviceFragment.lastAttackScan != null){
                itemViewHolder.dateText.setVisibility(View.VISIBLE);
                // Create a SimpleDateFormat object with the date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Format the scan time into a String
                String formattedDateTime = dateFormat.format(DGDeviceFragment.lastAttackScan.getScanedTime());
                // Set the formatted date String to the TextView
                itemViewHolder.dateText.setText(DeviceSecurityUtils.getStringResource(R.string.scanned_in) + formattedDateTime);

                // A fix date appears only for Resolved items; its string holds epoch milliseconds
                // and null prints N/A, the same rule as for App rows.
                if (privacyItem.getPrivacy_type().equals("Resolved")) {
                    itemViewHolder.fixedDateText.setVisibility(View.VISIBLE);
                    if (DGDeviceFragment.lastAttackScan.getFixedTime() != null) {
                        String formattedFixedTime = dateFormat.format(Long.parseLong(DGDeviceFragment.lastAttackScan.getFixedTime()));
                        itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + formattedFixedTime);

                    } else {
                        itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + "N/A");

                    }

                }  else {
                    itemViewHolder.fixedDateText.setVisibility(View.GONE);

                }
            }else{
                itemViewHolder.dateText.setVisibility(View.GONE);
                itemViewHolder.fixedDateText.setVisibility(View.GONE);

            }
        } else if (privacyItem.getPrivacy_name().equals("Current_Attack_WIFI")) {

            itemViewHolder.detailText.setVisibility(View.VISIBLE);

            // Same layout and date rules as Attack_WIFI, but the container is hidden below, so
            // only the views outside it can show.
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.current_connect_wifi_security_content));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.Wifi_security_point_prompt));
            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.purple_complete_offline);
            itemViewHolder.background.setBackgroundColor(newColor);
            itemViewHolder.iconView.setImageResource(R.drawable.wifi_small);
            itemViewHolder.primaryAction.setVisibility(View.GONE);
            itemViewHolder.secondaryAction.setVisibility(View.GONE);
            itemViewHolder.container.setVisibility(View.GONE);

            if (DGDeviceFragment.lastAttackScan != null) {
                itemViewHolder.dateText.setVisibility(View.VISIBLE);
                // Create a SimpleDateFormat object with the date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Format the scan time into a String
                String formattedDateTime = dateFormat.format(DGDeviceFragment.lastAttackScan.getScanedTime());
                // Set the formatted date String to the TextView
                itemViewHolder.dateText.setText(DeviceSecurityUtils.getStringResource(R.string.scanned_in) + formattedDateTime);

                if (privacyItem.getPrivacy_type().equals("Resolved")) {
                    itemViewHolder.fixedDateText.setVisibility(View.VISIBLE);
                    if (DGDeviceFragment.lastAttackScan.getFixedTime() != null) {
                        String formattedFixedTime = dateFormat.format(Long.parseLong(DGDeviceFragment.lastAttackScan.getFixedTime()));
                        itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + formattedFixedTime);

                    } else {
                        itemViewHolder.fixedDateText.setText(DeviceSecurityUtils.getStringResource(R.string.fixed_in) + "N/A");

                    }

                } else {
                    itemViewHolder.fixedDateText.setVisibility(View.GONE);

                }
            } else {
                itemViewHolder.dateText.setVisibility(View.GONE);
                itemViewHolder.fixedDateText.setVisibility(View.GONE);
            }
            
        } else if (privacyItem.getPrivacy_name().equals("Attack_Network")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);

            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.network_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.network_security_point_prompt));

            // Zero entries shows a tick, grey background and no buttons; otherwise the primary
            // button is shown to open the web history screen.
            if (privacyItem.getPrivacy_size() == 0) {
                itemViewHolder.primaryAction.setVisibility(View.GONE);
                itemViewHolder.secondaryAction.setVisibility(View.GONE);
                itemViewHolder.iconView.setImageResource(R.drawable.pelterel_green_tick);
                // Set background color
                int newColor = AppApplication.instance.getResources().getColor(R.color.grey_complete_offline);
                itemViewHolder.background.setBackgroundColor(newColor);
            } else {
                itemViewHolder.primaryAction.setVisibility(View.VISIBLE);
                itemViewHolder.secondaryAction.setVisibility(View.GONE);
            }

            // Set background color
            int newColor = AppApplication.instance.getResources().getColor(R.color.purple_complete_offline_1);
            itemViewHolder.background.setBackgroundColor(newColor);
            itemViewHolder.iconView.setImageResource(R.drawable.ic_web_security_system);

            itemViewHolder.primaryAction.setText(DeviceSecurityUtils.getStringResource(R.string.view_details));
            itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(AppApplication.instance, DGWebHistoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                }
            });

        } else {
        // This chain handles device setting findings and reminders; after it, the code below
        // always shows the primary button and gives it a handler keyed on the same names.
        if (privacyItem.getPrivacy_name().equals("Developer Mode")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);

            // As with the other setting rows, the size value is formatted into the content string
            // through its placeholder.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.dev_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.sd_point_prompt));

            // Tapping the row marks this setting handled, reloads the privacy items on
            // MainActivity, then posts the pager refresh so it runs after that reload call.
            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = privacyItem.getPrivacy_name();
                    String packageName = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());
                    MainActivity.loadPrivacyItems();

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                }
            });


        } else if (privacyItem.getPrivacy_name().equals("USB Debug Mode")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);


            // USB debugging uses the same tap flow as Developer Mode: mark handled, reload items,
            // then post the refresh.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.usb_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.sd_point_prompt_usb));


            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String name = privacyItem.getPrivacy_name();
                    String packageName = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());
                    MainActivity.loadPrivacyItems();


                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                    }

            });


        } else if (privacyItem.getPrivacy_name().equals("Lock Screen")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);


            // Lock Screen rows follow the same mark, reload and refresh flow on tap; the button
            // below opens the new password screen.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.lock_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.sd_point_prompt_lock));


            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());
                    MainActivity.loadPrivacyItems();


                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                    }

            });


        } else if (privacyItem.getPrivacy_name().equals("Fingerprint")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);


            // Fingerprint rows follow the same tap flow; the button below picks the settings
            // screen by platform level.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.finger_security_content), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.sd_point_prompt_finger));

            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());
                    MainActivity.loadPrivacyItems();

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                               }

            });


        } else if (privacyItem.getPrivacy_name().equals("Screen Timeout")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);


            // Screen Timeout rows follow the same tap flow, and the button below opens display
            // settings.
            itemViewHolder.nameText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.screen_timeout_security_content_main), privacyItem.getPrivacy_size()));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.screen_security_point_prompt));

            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());
                    MainActivity.loadPrivacyItems();

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                      }

            });


        }else if (privacyItem.getPrivacy_name().equals("Reminder_Device")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            // Reminder rows mark themselves handled on tap and post the refresh, but unlike the
            // setting rows they do not call MainActivity.loadPrivacyItems first.
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_security_content));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_security_point_prompt));
            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);

                      }

            });


        } else if (privacyItem.getPrivacy_name().equals("Reminder_Web")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            // Web reminder: same tap flow as the device reminder, with its own texts.
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.web_security_content));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.web_security_point_prompt));
            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);

                    }

            });


        } else if (privacyItem.getPrivacy_name().equals("Reminder_Wifi")) {
            itemViewHolder.detailText.setVisibility(View.VISIBLE);
            // Wi-Fi reminder: same tap flow as the other reminders, with its own texts.
            itemViewHolder.nameText.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_security_content));
            itemViewHolder.detailText.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_security_point_prompt));
            itemViewHolder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = privacyItem.getPrivacy_name();
                    String cmdsHex = AppConstants.value;
                    DeviceSecurityUtils.markHandled(privacyItem.getPrivacy_name());

                    AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) listener).resetPagerAndRefresh();
                            }
                        },5);
                }

            });


        }

        // Every row reaching this point gets a visible primary button; a name not listed in the
        // handler leaves the button doing nothing when tapped.
        itemViewHolder.primaryAction.setVisibility(View.VISIBLE);
        itemViewHolder.primaryAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler checks the name again on each tap instead of using separate
                // listeners per branch, so a new setting row needs both a case in the chain above
                // and one here.
                if (privacyItem.getPrivacy_name().equals("Developer Mode")) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.instance.startActivity(intent);
                    } catch (Exception e) {
                    }

                } else if (privacyItem.getPrivacy_name().equals("USB Debug Mode")) {

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                } else if (privacyItem.getPrivacy_name().equals("Lock Screen")) {

                    // Opens the system screen for choosing a new screen lock.
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                } else if (privacyItem.getPrivacy_name().equals("Fingerprint")) {

                    Intent intent;
                    // Below Android P the general security settings screen is opened; from P on
                    // the fingerprint enrollment screen is opened directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P /* P=28 */) {
                        intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.instance.startActivity(intent);

                    } else /* >= android.os.Build.VERSION_CODES.P */ {
                        intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.instance.startActivity(intent);
                    }

                } else if (privacyItem.getPrivacy_name().equals("Screen Timeout")) {

                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                }else if (privacyItem.getPrivacy_name().equals("Reminder_Device")) {
                    // Reminder buttons close the report view and then switch the host to the
                    // matching security page; both calls need the listener to be a MainActivity.
                    if (listener != null) {
                        // Call the method of the listener
                        ((MainActivity) listener).hideReportView();
                        ((MainActivity) listener).showDeviceSecurityPage();
                    }
                } else if (privacyItem.getPrivacy_name().equals("Reminder_Web")) {
                    if (listener != null) {
                        // Call the method of the listener
                        ((MainActivity) listener).hideReportView();
                        ((MainActivity) listener).showWebSecurityPage();
                    }
                } else if (privacyItem.getPrivacy_name().equals("Reminder_Wifi")) {
                    if (listener != null) {
                        // Call the method of the listener
                        ((MainActivity) listener).hideReportView();
                        ((MainActivity) listener).showWifiSecurityPage();
                    }
                }
            }
        });
        }

    }

    /**
     * Implemented by the host that owns the sections; receives header taps so it can decide what
     * to do with the tapped section.
     */
    public interface SectionClickListener {

        /**
         * Called with the section whose header was tapped.
         */
        void onSectionClick(@NonNull final PrivacySection section);
    }

}
