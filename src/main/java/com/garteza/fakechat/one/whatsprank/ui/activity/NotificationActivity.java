/*
 * Shows notification HTML from SharedState in a WebView and listens, while in the foreground, for
 * local broadcasts that reload that HTML or report a completed push registration. The receiver is
 * created in onCreate, registered for two actions in onResume and removed in onPause. If no HTML
 * is present, the screen opens MainActivity and shows a string resource instead. Back also leads
 * to MainActivity.
 */
package com.garteza.fakechat.one.whatsprank.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.app.SharedState;
import com.garteza.fakechat.one.whatsprank.theme.ThemeHelper;

/**
 * Shows the HTML held in SharedState.notificationHtml inside a WebView.
 */
public class NotificationActivity extends AppCompatActivity {

    /*
        This class is using for showing notifications
    */

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Registered only between onResume and onPause, so broadcasts sent while the activity is in
     * the background are not received.
     */
    private BroadcastReceiver messageReceiver;
    Toolbar toolbar;
    private WebView webView;

    private void logRegistrationId() {
        // Mode 0 is the private mode, so only this app reads the "ah_firebase" preferences.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        // The registration id itself is a credential and is not written to the log
        Log.e(LOG_TAG, "Firebase reg id available: " + (regId != null));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key opens MainActivity and does not finish this
        // activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        ThemeHelper.applyTheme(getWindow(), getResources());
        toolbar = (Toolbar) findViewById(R.id.toolbar_notification);
        setSupportActionBar(toolbar);
        webView = (WebView) findViewById(R.id.vwMesaj);
        if(SharedState.notificationHtml != null) {
            webView.loadData(SharedState.notificationHtml, "text/html; charset=utf-8", "UTF-8");
        } else {
            Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
            startActivity(intent);
            // This still fills the WebView, because starting MainActivity does not end this
            // activity.
            webView.loadData(getResources().getString(R.string.rate_dialog_title), "text/html; charset=utf-8", "UTF-8");
        }
        // Handles two local broadcasts. "registrationComplete" subscribes to the "global" topic
        // and logs whether a registration id is present. "pushNotification" reloads the current
        // SharedState.notificationHtml content.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(WelcomeActivity.class)) {
                    Intent intent2 = new Intent(getApplicationContext(), WelcomeActivity.class);
                    startActivity(intent2);
                }
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    logRegistrationId();
                } else if (intent.getAction().equals("pushNotification")) {
                    webView.loadData(SharedState.notificationHtml, "text/html; charset=utf-8", "UTF-8");
                }
            }
        };
        // Logs once on creation whether a registration id was already saved.
        logRegistrationId();
    }

    @Override
    protected void onPause() {
        // LocalBroadcastManager removes every filter this receiver was registered with, so both
        // actions stop together.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver with two filters; onReceive tells the two actions apart by intent action.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("pushNotification"));
    }
}
