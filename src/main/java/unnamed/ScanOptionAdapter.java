package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;

/**
 * Choices of the dashboard's scan dialog: a quick scan (row 0) and a full scan (row 1). A tapped row
 * is handed to the static callback, which the dashboard sets each time it opens the dialog.
 */
public class ScanOptionAdapter extends RecyclerView.Adapter<ScanOptionAdapter.OptionHolder> {

    public static ScanAdapterCallback callback = null;

    private static final int[][] OPTIONS = {
            {R.string.home_scan_quick_title, R.string.home_scan_quick_content},
            {R.string.home_scan_full_title, R.string.home_scan_full_content}};

    public ScanOptionAdapter() {
    }

    @Override
    public int getItemCount() {
        return OPTIONS.length;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_option_item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionHolder holder, int position) {
        holder.title.setText(DeviceSecurityUtils.getStringResource(OPTIONS[position][0]));
        holder.content.setText(DeviceSecurityUtils.getStringResource(OPTIONS[position][1]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onScanSelected(holder.getAdapterPosition() == 1);
                }
            }
        });
    }

    public interface ScanAdapterCallback {

        /** @param fullScan true for the full scan row, false for the quick scan row */
        void onScanSelected(boolean fullScan);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;

        public OptionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            content = itemView.findViewById(android.R.id.text2);
        }
    }
}
