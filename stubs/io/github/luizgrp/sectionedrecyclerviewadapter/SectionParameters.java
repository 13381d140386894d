// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters (SectionedRecyclerViewAdapter
// library, not available here): the layout resources a Section inflates, built with SectionParameters.Builder.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {

    /** Header layout, or null for a section without header. */
    public final Integer headerResourceId;
    public final Integer itemResourceId;

    private SectionParameters(Builder builder) {
        this.headerResourceId = builder.headerResourceId;
        this.itemResourceId = builder.itemResourceId;
    }

    public static final class Builder {

        private Integer headerResourceId;
        private Integer itemResourceId;

        public Builder() {
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public SectionParameters build() {
            if (itemResourceId == null) {
                throw new IllegalStateException("Section needs an item layout");
            }
            return new SectionParameters(this);
        }
    }
}
