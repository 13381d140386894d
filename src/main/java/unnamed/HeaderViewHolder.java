package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;

/**
 * Header row of a PrivacySection (layout privacy_scan_header_main): the title, the expand/collapse
 * arrow, and the view that takes the tap.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView iconView;
    public final View expandView;

    public HeaderViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.titleView);
        iconView = view.findViewById(R.id.iconView);
        expandView = view.findViewById(R.id.expandView);
    }
}
