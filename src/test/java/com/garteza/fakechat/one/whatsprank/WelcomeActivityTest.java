/*
 * Covers the welcome flow three ways. A first launch steps through the slides to the main screen,
 * and a later launch goes there directly. A push payload has its mesaj parts joined into the HTML
 * the notification screen loads. A token refresh is stored in shared preferences and reaches an
 * open notification screen. The later launch depends on state the first one leaves behind, so the
 * two starts in the first test must stay in that order.
 */
package com.garteza.fakechat.one.whatsprank;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.notification.service.MyFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garteza.fakechat.one.whatsprank.ui.activity.NotificationActivity;
import com.garteza.fakechat.one.whatsprank.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void firstLaunchWalksTheSlidesThenLaterLaunchesGoStraightToTheMainScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        tap("NEXT");
        tap("NEXT");
        tap("START");
        assertEquals(".ui.activity.MainActivity", nextScreen(welcome));
        // isFinishing shows the welcome screen closed itself after starting the main one.
        assertTrue(welcome.isFinishing());

        // No taps this time; the main screen is launched at once because of state the first run
        // saved.
        WelcomeActivity again = start(WelcomeActivity.class);
        assertEquals(".ui.activity.MainActivity", nextScreen(again));
    }

    @Test
    public void pushPayloadOpensTheNotificationScreenWithTheJoinedParts() throws Exception {
        // mesaj1 and mesaj2 are joined in order: "<b>Hel" + "lo</b>" gives "<b>Hello</b>"; the
        // mesaj4 value does not appear in the result.
        Intent push = new Intent().putExtra("message", "x").putExtra("mesaj1", "<b>Hel")
                .putExtra("mesaj2", "lo</b>").putExtra("mesaj4", "never read");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        tap("SKIP");
        assertEquals("<b>Hello</b>", SharedState.notificationHtml);
        Activity notification = follow(welcome);
        assertTrue(notification instanceof NotificationActivity);
        // Robolectric's WebView shadow keeps the last loadData call, so this proves the screen
        // loaded the joined HTML.
        assertEquals("<b>Hello</b>", shadowOf((WebView) notification.findViewById(R.id.vwMesaj)).getLastLoadData().data);
        notification.onBackPressed();
        assertEquals(".ui.activity.MainActivity", nextScreen(notification));
    }

    @Test
    public void tokenRefreshIsSavedAndAnOpenNotificationScreenSubscribes() {
        // Set before the activity is built, because the push test shows this screen loads its
        // content from this field.
        SharedState.notificationHtml = "<p>hi</p>";
        Robolectric.buildActivity(NotificationActivity.class).setup();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // Mode 0 is private; the default null makes the assert fail if nothing was stored.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0).getString("regId", null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        // The local broadcast is delivered through a post to the main looper, so idling lets it
        // reach the open notification screen.
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("MainActivity").size());
        assertEquals("Firebase reg id available: true", ShadowLog.getLogsForTag("MainActivity").get(1).msg);
    }
}
