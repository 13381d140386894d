/*
 * Shows AppSafetyRecord rows in a RecyclerView. onCreateViewHolder inflates list_item_appsafety
 * into a SafetyViewHolder that looks up its views once. onBindViewHolder then fills that holder
 * from the record at the given position: the name, the icon, a result label, and a shield image
 * chosen by the record's safety text. The public items list is read on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.AppSafetyRecord;

import java.util.List;

public class AppSafetyAdapter extends RecyclerView.Adapter {

    public List<AppSafetyRecord> items;

    public AppSafetyAdapter(List<AppSafetyRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates SafetyViewHolder instances.
        SafetyViewHolder safetyViewHolder = (SafetyViewHolder) holder;


        final AppSafetyRecord item = items.get(position);

        // A new listener is set on each bind, so a recycled row reports the record it now shows,
        // not an earlier one.
        safetyViewHolder.rootView.setOnClickListener(new AppSafetyClickListener(this, item));

        safetyViewHolder.itemView.setTag(position);

        safetyViewHolder.appNameText.setText(item.getAppName());

        safetyViewHolder.appIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(AppApplication.instance.getApplicationContext(), item.getPackageName()));

        safetyViewHolder.safetyLabel.setText(DeviceSecurityUtils.getString(R.string.text_checkResult));

        // Matching is exact and case-sensitive. A value other than the three shown sets no image,
        // and a null safety throws NullPointerException here.
        if(item.getSafety().equals("Safe")){
            safetyViewHolder.safetyIcon.setImageResource(R.drawable.ic_check_shield);
        }else if(item.getSafety().equals("Warning")){
            safetyViewHolder.safetyIcon.setImageResource(R.drawable.ic_info_shield);
        }else if(item.getSafety().equals("UnSafe")){
            safetyViewHolder.safetyIcon.setImageResource(R.drawable.error_shield);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_appsafety, parent, false);
        return new SafetyViewHolder(view);
    }

    public static class SafetyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView appNameText;
        public ImageView appIcon;
        public TextView safetyLabel;
        public ImageView safetyIcon;

        public SafetyViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            safetyLabel = (TextView) itemView.findViewById(R.id.opt_result);
            appNameText = (TextView)itemView.findViewById(R.id.appsafety_app_name);
            appIcon = (ImageView)itemView.findViewById(R.id.app_safety_icon);

            safetyIcon = (ImageView)itemView.findViewById(R.id.safety_icon);
        }
    }

}
