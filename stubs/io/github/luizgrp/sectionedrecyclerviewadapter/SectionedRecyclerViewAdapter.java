// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter (library not available
// here): a RecyclerView adapter whose rows are the visible sections in the order they were added, each as its
// header row (if any) followed by its items; holders come from the section that owns the row.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    // Each section added gets its own pair of view types (header, item), never reused, so a pooled
    // holder of a removed section is never bound as a row of another one.
    private final HashMap<Section, Integer> viewTypeBases = new HashMap<>();
    private final HashMap<Integer, Section> sectionsByViewTypeBase = new HashMap<>();
    private int nextViewTypeBase = 0;

    /** Adds the section under the tag, replacing (in place) a section already added under it. */
    public void addSection(String tag, Section section) {
        Section replaced = sections.put(tag, section);
        if (replaced != null && replaced != section && !sections.containsValue(replaced)) {
            sectionsByViewTypeBase.remove(viewTypeBases.remove(replaced));
        }
        if (!viewTypeBases.containsKey(section)) {
            viewTypeBases.put(section, nextViewTypeBase);
            sectionsByViewTypeBase.put(nextViewTypeBase, section);
            nextViewTypeBase += 2;
        }
    }

    public void removeAllSections() {
        sections.clear();
        viewTypeBases.clear();
        sectionsByViewTypeBase.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                boolean header = section.hasHeader() && position == start;
                return viewTypeBases.get(section) + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByViewTypeBase.get(viewType - viewType % 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    start++;
                }
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
