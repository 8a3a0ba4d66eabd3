/*
 * Keeps one boolean in a private preferences file that reads true until setFirstTimeLaunch(false)
 * is called.
 */
package com.garteza.fakechat.one.whatsprank.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the welcome slides have been passed.
 */
public class FirstLaunchPrefs {
    private static final String PREF_NAME = "first_launch";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final SharedPreferences pref;

    public FirstLaunchPrefs(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate read already sees it.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
