/*
 * Shows stored malicious apps, one row each with icon, name, classification and detection time.
 * The adapter reads the list it was given on every count and bind, so the owner changes that list
 * and then notifies the adapter. Tapping a row hands the app's details to AppDetailActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.AppDetailActivity;
import com.pelterel.dataguard.database.MalApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The malicious apps (or APK files); a row opens AppDetailActivity with the app's extras.
 */
public class MalAppAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference and must be non-null, since getItemCount calls size on it.
     */
    public List<MalApp> items;

    public MalAppAdapter(List<MalApp> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mal_app, parent, false);
        return new MalAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MalAppViewHolder malAppViewHolder = (MalAppViewHolder) holder;
        // final so the click listener below captures this bind's item; a recycled holder gets a
        // fresh listener on its next bind.
        final MalApp item = items.get(position);
        malAppViewHolder.appName.setText(item.getAppName());
        malAppViewHolder.classification.setText(item.getClassification());
        // getFoundTime is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm in the device's
        // default time zone, after the detected-time label.
        malAppViewHolder.foundTime.setText(DeviceSecurityUtils.getStringResource(R.string.detected_time_str)
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getFoundTime())));
        // The icon is looked up by package name on every bind, on the main thread.
        malAppViewHolder.appIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(AppApplication.instance, item.getPackageName()));
        malAppViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AppDetailActivity.class);
                intent.putExtra("package", item.getPackageName());
                intent.putExtra("app_name", item.getAppName());
                intent.putExtra("detect_time", item.getFoundTime());
                intent.putExtra("severity", item.getSeverity());
                intent.putExtra("classification", item.getClassification());
                view.getContext().startActivity(intent);
            }
        });
    }

    public static class MalAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appName;
        public TextView classification;
        public TextView foundTime;

        public MalAppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.mal_app_icon);
            appName = (TextView) itemView.findViewById(R.id.mal_app_name);
            classification = (TextView) itemView.findViewById(R.id.mal_app_classification);
            foundTime = (TextView) itemView.findViewById(R.id.mal_app_time);
        }
    }
}
