// Stand-in for com.dueeeke.tablayout.listener.OnTabSelectListener (dueeeke tab layout library, not available
// here): told when the user taps a tab of a SegmentTabLayout / SlidingTabLayout.
package com.dueeeke.tablayout.listener;

public interface OnTabSelectListener {

    /** The user tapped a tab other than the current one, which is now current. */
    void onTabSelect(int position);

    /** The user tapped the current tab again. */
    void onTabReselect(int position);
}
