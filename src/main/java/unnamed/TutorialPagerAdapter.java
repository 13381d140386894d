/*
 * Lays out one tutorial page per TutorialPage in the given list, for a ViewPager. instantiateItem
 * inflates a page view, fills it, adds it to the container and returns that same view as the
 * page's key. isViewFromObject and destroyItem both depend on that key.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelterel.dataguard.R;

import java.util.List;

/**
 * TutorialActivity's pages, each shown with layout tutorial_page_item; a page without a title
 * hides the title line.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * The caller's list is kept as given, and getCount reads its current size.
     */
    public final List<TutorialPage> pages;

    public TutorialPagerAdapter(Context context, List<TutorialPage> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TutorialPage page = pages.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.tutorial_page_item, container, false);
        TextView title = view.findViewById(R.id.tutorial_page_title);
        title.setText(page.title);
        // Both a null and an empty title hide the line, and the text is still set either way.
        title.setVisibility(page.title == null || page.title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tutorial_page_text)).setText(page.text);
        ((ImageView) view.findViewById(R.id.tutorial_page_image)).setImageResource(page.image);
        // The view was inflated without attaching it, so it is added here. destroyItem removes the
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
