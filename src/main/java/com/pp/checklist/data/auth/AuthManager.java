/*
 * Static facade over FirebaseAuthManager's static checks and the stored email preference,
 * answering whether someone is signed in, who it is, and signing out.
 */
package com.pp.checklist.data.auth;

import android.content.Context;

import com.pp.checklist.data.AppPrefs;

import javax.annotation.Nullable;

public class AuthManager {

    public static boolean isLoggedIn() {
        return FirebaseAuthManager.isLoggedIn() || isAnonymousLogin();
    }

    public static String getUserId() {
        return FirebaseAuthManager.isLoggedIn() ? FirebaseAuthManager.getUser().getUid() : null;
    }

    public static void logOut(Context context) {
        FirebaseAuthManager.logOut(context);
        // Clears the stored email after signing out so getEmail and getLoggedInName stop reporting
        // the previous account.
        AppPrefs.userEmail().setValue(null);
    }

    public static String getLoggedInName() {
        // Gives the stored email only while Firebase has a current user, and "" when there is no
        // user or no stored email.
        return FirebaseAuthManager.isLoggedIn()
                ? AppPrefs.userEmail().getValue() != null ? AppPrefs.userEmail().getValue() : ""
                : "";
    }

    @Nullable
    public static String getEmail() {
        return AppPrefs.userEmail().getValue();
    }

    public static boolean isAnonymousLogin() {
        return FirebaseAuthManager.isAnonymous();
    }

    public static boolean isFirebaseAnonymous() {
        return FirebaseAuthManager.isAnonymous();
    }
}
