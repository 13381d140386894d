// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.Section (SectionedRecyclerViewAdapter library, not
// available here): one block of a SectionedRecyclerViewAdapter, an optional header row followed by its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    private final Integer headerResourceId;
    private final int itemResourceId;
    private final boolean hasHeader;
    private boolean visible = true;

    public Section(SectionParameters sectionParameters) {
        this.headerResourceId = sectionParameters.headerResourceId;
        this.itemResourceId = sectionParameters.itemResourceId;
        this.hasHeader = headerResourceId != null;
    }

    /** Number of item rows, header not included. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** @param position position of the item inside this section */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("Section has a header layout but no header view holder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Rows this section takes in the adapter: its items plus the header row if it has one. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader ? 1 : 0);
    }
}
