/*
 * Shows one summary row per permission category, with an icon picked from the category type. A tap
 * starts PermissionListActivity with that type as an extra. The type strings are the same nine
 * that PermissionGroupAppsLoader.packagesOf maps to app lists.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.PermissionListActivity;
import com.pelterel.dataguard.database.PrivacySumRecord;

import java.util.List;

/**
 * One row per permission category of DGAppFragment's summary; a row opens PermissionListActivity
 * for its category ("type").
 */
public class PrivacySumAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every count and bind; the caller must notify after changing
     * it.
     */
    public List<PrivacySumRecord> items;

    public PrivacySumAdapter(List<PrivacySumRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_privacy_sum, parent, false);
        return new SumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SumViewHolder sumViewHolder = (SumViewHolder) holder;
        final PrivacySumRecord item = items.get(position);
        sumViewHolder.sumText.setText(item.getSumText());
        // The icon comes from the record's type, not from the record itself.
        sumViewHolder.icon.setImageResource(iconOf(item.getType()));
        // A new listener per bind, capturing this row's record, since recycled rows change
        // category.
        sumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PermissionListActivity.class);
                // PermissionListActivity reads this key; the value must be one of packagesOf's
                // type names, or the list comes up empty.
                intent.putExtra("type", item.getType());
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The category icons PermissionListActivity shows for the same types.
     */
    public static int iconOf(String type) {
        // A null type throws here, since Java cannot switch on a null String.
        switch (type) {
            case "sms":
                return R.drawable.detail_sms;
            case "camera":
                return R.drawable.detail_camera;
            case "calendar":
                return R.drawable.detail_calendar;
            case "phone":
                return R.drawable.detail_phone;
            case "contacts":
                return R.drawable.detail_contacts;
            case "location":
                return R.drawable.detail_location;
            case "bodysensor":
                return R.drawable.detail_sensors;
            case "storage":
                return R.drawable.detail_storage;
            // Covers "microphone" and any unmatched type: e.g. "wifi" would also get the
            // microphone icon.
            default:
                return R.drawable.detail_microphone;
        }
    }

    /**
     * Caches the icon and text views once per row.
     */
    public static class SumViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView sumText;

        public SumViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.privacy_sum_icon);
            sumText = (TextView) itemView.findViewById(R.id.privacy_sum_text);
        }
    }
}
