// Stand-in for the Android support library's PagerAdapter (obfuscated name aa): tells a ViewPager
// how many pages there are, makes and removes each page, and gives each page's title.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa {

    /** Makes page {@code position} inside {@code container} and returns the object that stands for it. */
    public abstract Object a(ViewGroup container, int position);

    /** The number of pages. */
    public abstract int b();

    /** Whether {@code view} is the view of the page object {@code object}. */
    public abstract boolean a(View view, Object object);

    /** Removes page {@code position}, made earlier as {@code object}, from {@code container}. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** The title of page {@code position}; none by default. */
    public CharSequence c(int position) {
        return null;
    }
}
