// Stand-in for the Android support library's RecyclerView: a scrollable list that makes and binds
// one row view per adapter position (laid out by its layout manager) and rebuilds every row when the
// adapter reports a data change.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView, so it is a ScrollView here, unlike the library's RecyclerView.
 */
public class RecyclerView extends ScrollView {

    /** Supplies the rows: how many, which kind each is, how to make and fill a row's holder. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> observers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** Every list showing this adapter makes and binds all its rows again. */
        public final void notifyDataSetChanged() {
            for (RecyclerView list : new ArrayList<>(observers)) {
                list.populate();
            }
        }
    }

    /** Keeps a row's view (and, in subclasses, the views inside it). */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Places the rows in the list, and remembers a position to scroll to once they are laid out. */
    public abstract static class LayoutManager {

        private int pendingScrollPosition = -1;
        private RecyclerView owner;

        /** Scrolls so that item {@code position} is at the top, now or as soon as the rows are laid out. */
        public void scrollToPosition(int position) {
            pendingScrollPosition = position;
            if (owner != null) {
                owner.requestLayout();
            }
        }

        /** Puts the row views into {@code rows}; one under the other unless a subclass says otherwise. */
        void arrange(LinearLayout rows, List<View> rowViews) {
            rows.setOrientation(LinearLayout.VERTICAL);
            for (View row : rowViews) {
                rows.addView(row);
            }
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
    }

    /** A hint that the list's own size does not depend on its rows; rows are rebuilt either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        if (manager != null) {
            manager.owner = this;
        }
        populate();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.observers.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null && !newAdapter.observers.contains(this)) {
            newAdapter.observers.add(this);
        }
        populate();
    }

    /** Drops every row view and holder the list keeps. */
    public void v() {
        holders.clear();
        rows.removeAllViews();
    }

    /** Makes, binds and places one row per adapter position (nothing without adapter and layout manager). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void populate() {
        if (rows.getParent() == null) {
            // removeAllViews() on the list takes the row container away: put it back.
            addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        v();
        if (adapter == null || layoutManager == null) {
            return;
        }
        Adapter raw = adapter;
        List<View> rowViews = new ArrayList<>();
        int count = raw.getItemCount();
        for (int position = 0; position < count; position++) {
            // Every position gets a new holder on each rebuild, whereas the library creates
            // holders only for rows on screen and reuses them.
            ViewHolder holder = raw.onCreateViewHolder(rows, raw.getItemViewType(position));
            raw.onBindViewHolder(holder, position);
            holders.add(holder);
            rowViews.add(holder.itemView);
        }
        layoutManager.arrange(rows, rowViews);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutManager != null && layoutManager.pendingScrollPosition >= 0
                && layoutManager.pendingScrollPosition < holders.size()) {
            View target = holders.get(layoutManager.pendingScrollPosition).itemView;
            layoutManager.pendingScrollPosition = -1;
            scrollTo(0, target.getTop());
        }
    }
}
