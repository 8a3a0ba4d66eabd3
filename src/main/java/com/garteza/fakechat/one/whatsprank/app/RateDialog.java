/*
 * Counts calls in a private preferences file. On the call that brings the count to three, it marks
 * the prompt as done and shows a dialog that links to the app's store page. After that, each call
 * returns at once, whichever button was chosen.
 */
package com.garteza.fakechat.one.whatsprank.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.garteza.fakechat.one.whatsprank.R;

/**
 * Counts launches of the main screen and, on the third, asks once to rate the app.
 */
public class RateDialog {
    private static final String PREF_NAME = "rate_dialog";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void maybeShowRateDialog(final Activity activity) {
        final SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        // Once done is set, the counter stops growing.
        if (pref.getBoolean(KEY_DONE, false)) {
            return;
        }
        // Worked example: with nothing stored, the first call writes 1 and returns and the second
        // writes 2. The third writes 3 and falls through to the prompt.
        int launches = pref.getInt(KEY_LAUNCHES, 0) + 1;
        pref.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        // Done is written before the dialog shows, so the prompt never comes back, even when it is
        // dismissed without pressing a button.
        pref.edit().putBoolean(KEY_DONE, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme with this app's own package name opens its store page.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_never, null)
                .show();
    }
}
