package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import java.util.Map;

/**
 * Helper class to notify after section has changed.
 */

public class SectionNotifier {

    public final transient GroupAdapter adapter;

    public final transient Section section;

    /**
     * Constructor
     *
     * @param adapter adapter.
     * @param section section.
     */

    public SectionNotifier(GroupAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /**
     * Gets position in adapter.
     *
     * @return Position.
     */

    public int getPositionInAdapter() {
        // Adds up getSectionItemsTotal() of earlier visible sections, in map order. For example,
        // counts 3 and 5 before give 8. The target itself must be visible, or the loop throws.
        int p = 0;
        for (Map.Entry<String, Section> e : adapter.sections.entrySet()) {
            final Section section = e.getValue();
            if (!section.isVisible()) {
                continue;
            }
            if (section == this.section) {
                return p;
            }
            p += section.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Section is not in the adapter.");
    }

    /**
     * Notify section has been inserted.
     */

    public void notifySectionInserted() {
        RecyclerView.Adapter recyclerAdapter = adapter;
        // The start moves past one slot when the section has a header.
        recyclerAdapter.notifyItemRangeInserted(getPositionInAdapter() + (section.hasHeader() ? 1 : 0), section.getContentItemsTotal());
    }

    /**
     * Notify the section header has changed.
     */

    public void notifyHeaderChanged() {
        if (!section.hasHeader()) {
            throw new IllegalStateException("Section doesn't have a header");
        }

        // The header is at the section's own start position.
        adapter.notifyItemChanged(getPositionInAdapter());
    }

    /**
     * Notify items of the section have been removed.
     *
     * @param localPosition localPosition.
     * @param itemCount itemCount.
     */

    public void notifyItemsRemoved(int localPosition, int itemCount) {
        // For example, a section starting at 8 with a header and localPosition 2 gives 11.
        adapter.notifyItemRangeRemoved(getPositionInAdapter() + (section.hasHeader() ? 1 : 0) + localPosition, itemCount);
    }

}
