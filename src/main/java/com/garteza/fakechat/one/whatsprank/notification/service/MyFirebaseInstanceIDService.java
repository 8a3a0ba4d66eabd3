/*
 * Stores each refreshed Firebase instance ID token and announces it to the rest of the app. On
 * every refresh the token is written to a private shared-preferences file under "regId", logged,
 * and then sent in a local "registrationComplete" broadcast with the extra "token". Only receivers
 * inside this process get the broadcast.
 */
package com.garteza.fakechat.one.whatsprank.notification.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String logTag = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // The token is read again here rather than passed in, so all three steps below use this
        // same value.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        saveToken(deviceToken);
        logToken(deviceToken);
        // Tell local listeners that a new token is available
        Intent registrationIntent = new Intent("registrationComplete");
        registrationIntent.putExtra("token", deviceToken);
        LocalBroadcastManager.getInstance(MyFirebaseInstanceIDService.this).sendBroadcast(registrationIntent);
    }

    private void logToken(String deviceToken) {
        Log.e(logTag, "sendRegistrationToServer: " + deviceToken);
    }

    private void saveToken(String deviceToken) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ah_firebase", 0).edit();
        editor.putString("regId", deviceToken);
        // commit() writes synchronously, so the token is on disk before the broadcast goes out.
        editor.commit();
    }
}
