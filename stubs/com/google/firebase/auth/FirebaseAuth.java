// Stand-in for Firebase Auth's FirebaseAuth: local sign-in with no server. Anonymous sign-in makes a
// user with a random uid; Google sign-in reads the `sub` and `email` claims of the ID token's JWT
// payload (no signature check) and keeps one uid per Google account. The current user lives in
// SharedPreferences "firebase_auth_stub", so it survives a restart. State changes at call time; the
// returned Task completes later on the main looper.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class FirebaseAuth {
    private static final String PREFS = "firebase_auth_stub";
    private static final String KEY_UID = "current_uid";
    private static final String KEY_EMAIL = "current_email";
    private static final String KEY_ANONYMOUS = "current_anonymous";
    private static final String KEY_GOOGLE_UID = "google_uid_"; // + Google `sub` -> uid
    private static final String UID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String JWT_PART = "[A-Za-z0-9_=-]+";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseAuth instance;

    private final Context app;
    private final SharedPreferences prefs;

    private FirebaseAuth(Context app) {
        this.app = app;
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            return null;
        }
        return new FirebaseUser(this, uid, prefs.getString(KEY_EMAIL, null),
                prefs.getBoolean(KEY_ANONYMOUS, false));
    }

    /**
     * Always makes a fresh uid and replaces the current user, even when an anonymous user is
     * already signed in. Firebase instead returns the existing anonymous user in that case.
     */
    public Task<AuthResult> signInAnonymously() {
        String uid = newUid();
        setCurrentUser(uid, null, true);
        return complete(new FirebaseUser(this, uid, null, true), null);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] claims = readGoogleToken(credential);
            String uid = prefs.getString(KEY_GOOGLE_UID + claims[0], null);
            if (uid == null) {
                uid = newUid();
                prefs.edit().putString(KEY_GOOGLE_UID + claims[0], uid).apply();
            }
            setCurrentUser(uid, claims[1], false);
            return complete(new FirebaseUser(this, uid, claims[1], false), null);
        } catch (FirebaseAuthException e) {
            return complete(null, e);
        }
    }

    public void signOut() {
        prefs.edit().remove(KEY_UID).remove(KEY_EMAIL).remove(KEY_ANONYMOUS).apply();
    }

    /** FirebaseUser.linkWithCredential: the anonymous user keeps its uid and gets the token's email. */
    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        try {
            if (!user.isAnonymous()) {
                throw new FirebaseAuthException("The user is already linked to a Google account.");
            }
            String[] claims = readGoogleToken(credential);
            String owner = prefs.getString(KEY_GOOGLE_UID + claims[0], null);
            if (owner != null && !owner.equals(user.getUid())) {
                throw new FirebaseAuthException(
                        "This credential is already associated with a different user account.");
            }
            SharedPreferences.Editor editor =
                    prefs.edit().putString(KEY_GOOGLE_UID + claims[0], user.getUid());
            if (user.getUid().equals(prefs.getString(KEY_UID, null))) {
                editor.putString(KEY_EMAIL, claims[1]).putBoolean(KEY_ANONYMOUS, false);
            }
            editor.apply();
            user.becomeGoogleUser(claims[1]);
            return complete(user, null);
        } catch (FirebaseAuthException e) {
            return complete(null, e);
        }
    }

    private void setCurrentUser(String uid, String email, boolean anonymous) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_UID, uid)
                .putBoolean(KEY_ANONYMOUS, anonymous);
        if (email == null) {
            editor.remove(KEY_EMAIL);
        } else {
            editor.putString(KEY_EMAIL, email);
        }
        editor.apply();
    }

    /** Returns {sub, email} from the payload of the credential's JWT ID token. */
    private static String[] readGoogleToken(AuthCredential credential) throws FirebaseAuthException {
        String token = credential == null ? null : credential.getIdToken();
        if (token == null || !token.matches(JWT_PART + "\\." + JWT_PART + "\\." + JWT_PART)) {
            throw new FirebaseAuthException("The supplied auth credential is malformed.");
        }
        try {
            byte[] payload = Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String sub = claim(claims, "sub");
            String email = claim(claims, "email");
            if (sub.isEmpty() || email.isEmpty()) {
                throw new FirebaseAuthException("The ID token has no sub or email claim.");
            }
            return new String[] {sub, email};
        } catch (IllegalArgumentException | JSONException e) {
            throw new FirebaseAuthException("The supplied auth credential is malformed: " + e.getMessage());
        }
    }

    private static String claim(JSONObject claims, String name) {
        return claims.isNull(name) ? "" : claims.optString(name, "");
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private static Task<AuthResult> complete(FirebaseUser user, Exception error) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        AuthResult result = () -> user;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                source.setException(error);
            } else {
                source.setResult(result);
            }
        });
        return source.getTask();
    }
}
