// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: getToken() gives a random token made
// once and kept in SharedPreferences "firebase_messaging_stub"; no messages are ever received.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

/**
 * Unlike the real client, this token is made on the device and is never registered with Firebase
 * Cloud Messaging, so a server cannot send messages to it.
 */
public class FirebaseMessaging {
    private static final String KEY_TOKEN = "token";
    private static final String TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseMessaging instance;

    private final Context app;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context app) {
        this.app = app;
        this.prefs = app.getSharedPreferences("firebase_messaging_stub", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<String> getToken() {
        String token;
        synchronized (this) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                StringBuilder made = new StringBuilder(64);
                for (int i = 0; i < 64; i++) {
                    made.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
                }
                token = made.toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        String result = token;
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }
}
