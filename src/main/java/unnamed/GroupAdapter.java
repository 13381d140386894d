package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.LinkedHashMap;

/**
 * The report lists' adapter: sections keyed by title, kept in {@link #sections} in the order they
 * were added (SectionNotifier reads that map to find a section's rows). A group without issues is
 * shown as an empty-state section, one row with its title.
 */
public class GroupAdapter extends SectionedRecyclerViewAdapter {

    public final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    /**
     * Adds the section under the key, or replaces the section already there in its place.
     */
    @Override
    public void addSection(String tag, Section section) {
        super.addSection(tag, section);
        sections.put(tag, section);
    }

    public void addEmptySection(String title) {
        addSection(title, new EmptySection(title));
    }

    public void addEmptyState(String title) {
        addEmptySection(title);
    }

    /**
     * Removes every section. The caller notifies the adapter once it has added the new ones.
     */
    public void clear() {
        removeAllSections();
        sections.clear();
    }

    public void clearSections() {
        clear();
    }

    /**
     * Issue rows held in the privacy sections, collapsed ones included; empty-state rows do not
     * count. For example, an app section of 2 and a collapsed device section of 1 give 3.
     */
    public int getCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section instanceof PrivacySection) {
                count += ((PrivacySection) section).items.size();
            }
        }
        return count;
    }

    public SectionNotifier getNotifier(Section section) {
        return new SectionNotifier(this, section);
    }

    public SectionNotifier getSectionNotifier(Section section) {
        return new SectionNotifier(this, section);
    }

    public SectionNotifier notifierFor(Section section) {
        return new SectionNotifier(this, section);
    }

    public SectionNotifier notifierOf(Section section) {
        return new SectionNotifier(this, section);
    }

    /**
     * Header-less section of a single row showing the group's title.
     */
    public static class EmptySection extends Section {

        public final String title;

        public EmptySection(String title) {
            super(new SectionParameters.Builder().itemResourceId(R.layout.group_empty_section_row).build());
            this.title = title;
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(title);
        }
    }
}
