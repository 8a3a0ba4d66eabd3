// Stand-in for the Android support library's LinearLayoutManager: places a RecyclerView's rows in
// one line, in adapter order or reversed.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    void arrange(LinearLayout rows, List<View> rowViews) {
        rows.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < rowViews.size(); i++) {
            rows.addView(rowViews.get(reverseLayout ? rowViews.size() - 1 - i : i));
        }
    }
}
