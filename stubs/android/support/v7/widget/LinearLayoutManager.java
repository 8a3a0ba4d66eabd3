// Stand-in for the Android support library's LinearLayoutManager: places a RecyclerView's rows one
// under the other, in adapter order.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignores orientation and reverseLayout, unlike the library's.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
