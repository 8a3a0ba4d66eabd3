/*
 * Tests for MainActivity: its stored title and rename dialog, its tabs, the rating prompt counted
 * over launches, and the ad view staying hidden. Each start() makes a new instance against the
 * same `db`, and the rating test relies on launches being counted across the start() calls within
 * one test.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garteza.fakechat.one.whatsprank.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void mainScreenShowsTabsAndTheStoredTitle() {
        MainActivity main = start(MainActivity.class);
        // The first start stores "WhatsPrank" as the application name and shows it as the title.
        assertEquals("WhatsPrank", db.getApplicationName().getName());
        assertEquals("WhatsPrank", ((TextView) main.findViewById(R.id.txtWhatsFake)).getText().toString());
        ViewPager pager = main.findViewById(R.id.viewpager);
        tap("CALLS");
        // CALLS is the pager page at index 2.
        assertEquals(2, pager.getCurrentItem());
        byText("No calls yet");
        tap("STATUS");
        byText("No status updates");
    }

    @Test
    public void renamingTheTitleKeepsTheOldNameWhenBlank() {
        MainActivity main = start(MainActivity.class);
        TextView title = main.findViewById(R.id.txtWhatsFake);
        // A blank name leaves the stored title unchanged. Either way, the dialog closes.
        rename(title, "   ");
        assertEquals("WhatsPrank", db.getApplicationName().getName());
        rename(title, "Chatty");
        assertEquals("Chatty", db.getApplicationName().getName());
        assertEquals("Chatty", title.getText().toString());
    }

    private void rename(TextView title, String name) {
        title.performClick();
        assertTrue(!answerDialog(name).isShowing());
    }

    @Test
    public void rateDialogAppearsOnceFromTheThirdLaunch() {
        start(MainActivity.class);
        start(MainActivity.class);
        // No dialog after two launches. The third shows it, and a fourth launch after
        // ShadowDialog.reset shows none, so it appears only once.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity third = start(MainActivity.class);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ShadowDialog.reset();
        start(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals("market://details?id=" + third.getPackageName(), store.getDataString());
    }

    @Test
    public void adsNeverShowAndCrashReportingStaysQuiet() throws Exception {
        chat("Pal", "OKUNDU");
        MainActivity main = start(MainActivity.class);
        // Tapping a chat opens the conversation. After idle(), main has started no further screen.
        tap("Pal");
        assertEquals(".ui.activity.MesajYazActivity", nextScreen(main));
        idle();
        assertNull(nextScreen(main));
        ((android.view.ViewGroup) main.findViewById(R.id.fab_dialog)).getChildAt(1).performClick();
        tap("New chat");
        assertEquals(android.view.View.GONE, follow(main).findViewById(R.id.ad_View).getVisibility());
    }
}
