// Stand-in for the Android support library's ViewPager: holds every page of its adapter and shows
// only the current one; setCurrentItem swaps pages and tells the listeners which page is selected.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Page change listener. */
    public interface OnPageChangeListener {
        /** The pager scrolled: page, offset fraction and offset in pixels. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** Page {@code position} became the selected page. */
        void onPageSelected(int position);

        /** The scroll state changed. */
        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes every page of the adapter and shows the first. */
    public void setAdapter(PagerAdapter newAdapter) {
        adapter = newAdapter;
        current = 0;
        pages = new Object[newAdapter == null ? 0 : newAdapter.getCount()];
        // Makes every page at once; the library makes only the current page and its neighbours,
        // one on each side by default.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = newAdapter.instantiateItem(this, i);
        }
        showCurrentPage();
    }

    /** The adapter set last (TabLayout reads the page titles from it). */
    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows page {@code item} (clamped to the pages there are); listeners hear of a change. */
    public void setCurrentItem(int item) {
        if (pages.length == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, pages.length - 1));
        if (target == current) {
            return;
        }
        current = target;
        showCurrentPage();
        // Only onPageSelected fires here; the library also reports scrolling.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(target);
        }
    }

    /** Adds a page change listener. */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Page views can arrive later (a fragment gets its view after being added), so recheck. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrentPage();
    }

    private void showCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isCurrent = adapter != null && current < pages.length && pages[current] != null
                    && adapter.isViewFromObject(child, pages[current]);
            child.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        }
    }
}
