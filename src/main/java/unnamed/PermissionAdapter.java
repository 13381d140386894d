/*
 * Shows one row per permission record, with the app's name and icon. A tap starts
 * PermissionDetailActivity with the app's name and package as extras. The adapter reads the list
 * it was given on every count and bind, so the caller's list and the rows stay in step only if the
 * caller notifies after a change.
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
import com.pelterel.dataguard.activitys.PermissionDetailActivity;
import com.pelterel.dataguard.database.PermissionRecord;

import java.util.List;

/**
 * The apps of one permission category; a row opens the app's permission detail.
 */
public class PermissionAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    public List<PermissionRecord> items;

    public PermissionAdapter(List<PermissionRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission_app, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionViewHolder permissionViewHolder = (PermissionViewHolder) holder;
        final PermissionRecord item = items.get(position);
        permissionViewHolder.appName.setText(item.getAppName());
        // The icon is fetched by package name with the application context on every bind, on the
        // calling thread.
        permissionViewHolder.appIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(AppApplication.instance, item.getPackageName()));
        // A new listener on each bind, capturing this position's record, since a recycled row
        // shows another app.
        permissionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PermissionDetailActivity.class);
                // PermissionDetailActivity must read these two keys, "app_name" and "package",
                // exactly as written.
                intent.putExtra("app_name", item.getAppName());
                intent.putExtra("package", item.getPackageName());
                // Starts from the row's own context, so the detail screen opens from the list's
                // activity.
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up the icon and name views once per row so binds don't search the layout again.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appName;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.permission_app_icon);
            appName = (TextView) itemView.findViewById(R.id.permission_app_name);
        }
    }
}
