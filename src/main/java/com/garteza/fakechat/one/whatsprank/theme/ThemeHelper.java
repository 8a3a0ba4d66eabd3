package com.garteza.fakechat.one.whatsprank.theme;

import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import com.garteza.fakechat.one.whatsprank.R;

/**
 * Window styling shared by the screens.
 */
public class ThemeHelper {

    /**
     * Colours the status bar with the app's dark colour.
     */
    public static void applyTheme(Window window, Resources resources) {
        // The status bar colour is drawn only when the window draws system bar backgrounds, so the
        // flag is set first. Both calls need API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resources.getColor(R.color.colorPrimaryDark));
    }
}
