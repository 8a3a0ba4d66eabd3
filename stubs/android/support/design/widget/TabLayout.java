// Stand-in for the Android design library's TabLayout: a row of tabs, one per page of a ViewPager,
// titled by the pager adapter; tapping a tab selects its page, and the selected tab is underlined.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    /** One tab: its label and the underline shown while it is selected. */
    public final class Tab {
        private final int position;
        private final TextView label;
        private final View indicator;

        private Tab(int position, TextView label, View indicator) {
            this.position = position;
            this.label = label;
            this.indicator = indicator;
        }

        /** Selects this tab, and so its page. */
        public void select() {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
            markSelected(position);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes one tab per page of the pager's adapter and keeps the selection in step with the pager. */
    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        pager = viewPager;
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(adapter.getPageTitle(i));
            label.setAllCaps(true);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(14);
            int pad = (int) (12 * density);
            label.setPadding(pad, pad, pad, pad);
            View indicator = new View(getContext());
            indicator.setBackgroundColor(Color.WHITE);
            cell.addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * density)));
            final Tab tab = new Tab(i, label, indicator);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            tabs.add(tab);
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        markSelected(viewPager.getCurrentItem());
    }

    /** The tab at {@code index}, or null when there is none. */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void markSelected(int position) {
        for (Tab tab : tabs) {
            boolean selected = tab.position == position;
            // Colours are fixed here; the library takes them from tabTextColors and
            // tabIndicatorColor, which this stub ignores.
            tab.label.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            tab.label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            tab.label.setSelected(selected);
        }
    }
}
