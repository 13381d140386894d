/*
 * Looks up every view of one issue row once, when the row is created, so binding code reads these
 * fields instead of searching the view tree on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;

/**
 * Item row of a PrivacySection (layout privacy_scan_item_main).
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final View background;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView detailText;
    public final TextView dateText;
    public final TextView fixedDateText;
    public final Button primaryAction;
    public final Button secondaryAction;
    public final View container;

    /**
     * findViewById returns null for an id the inflated layout lacks, so all nine fields are set
     * only while the layout keeps every id; a view of the wrong type under a Button id throws
     * ClassCastException here.
     */
    public ItemViewHolder(View view) {
        super(view);
        background = view.findViewById(R.id.background);
        iconView = view.findViewById(R.id.iconView);
        nameText = view.findViewById(R.id.nameText);
        detailText = view.findViewById(R.id.detailText);
        dateText = view.findViewById(R.id.dateText);
        fixedDateText = view.findViewById(R.id.fixedDateText);
        primaryAction = view.findViewById(R.id.primaryAction);
        secondaryAction = view.findViewById(R.id.secondaryAction);
        container = view.findViewById(R.id.container);
    }
}
