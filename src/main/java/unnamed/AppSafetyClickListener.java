/*
 * Each row click starts PermissionDetailActivity from the clicked view's context, passing the
 * bound record's app name and package name as the extras "app_name" and "package".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelterel.dataguard.activitys.PermissionDetailActivity;
import com.pelterel.dataguard.database.AppSafetyRecord;

/**
 * A row of the installed-apps list opens the app's permission detail.
 */
public class AppSafetyClickListener implements View.OnClickListener {
    public final AppSafetyAdapter adapter;
    public final AppSafetyRecord item;

    /**
     * The record is fixed when the listener is built, so each row needs its own listener to open
     * the right app.
     */
    public AppSafetyClickListener(AppSafetyAdapter adapter, AppSafetyRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), PermissionDetailActivity.class);
        intent.putExtra("app_name", item.getAppName());
        intent.putExtra("package", item.getPackageName());
        view.getContext().startActivity(intent);
    }
}
