/*
 * Drives Google and anonymous sign-in against Firebase Auth and reports results to one optional
 * listener. signIn launches the Google account picker. The caller receives the account in its
 * activity result and passes it to authWithGoogle, or to linkWithCredential to upgrade an
 * anonymous user, or calls onActivityResultError when the picker fails. The inSignInProcess flag
 * blocks a second signIn or loginAnonymously until a callback or onActivityResultError clears it.
 * Static helpers read FirebaseAuth's current user directly and serve AuthManager.
 */
package com.pp.checklist.data.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pp.checklist.App;
import com.pp.checklist.R;

import javax.annotation.Nullable;

public class FirebaseAuthManager {

    public interface AuthListener {
        void onSuccessSignIn(FirebaseUser user);
        void onAnonymousSignIn(@Nullable FirebaseUser user);
        void onError(Exception exception);
    }

    private final FirebaseAuth mAuth;
    /**
     * Receives every outcome and may be null; in authWithGoogle, a null listener at completion
     * signs the user out instead.
     */
    @Nullable
    private AuthListener authListener;
    /**
     * Set true only by signIn and loginAnonymously; cleared by each completion and failure
     * callback and by onActivityResultError.
     */
    private boolean inSignInProcess = false;
    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult compares
     * against it to recognise the Google sign-in result.
     */
    public static final int RC_SIGN_IN = 23;

    private static GoogleSignInOptions getGoogleSignInOptions() {
        // Asks Google for an ID token for the web client id in resources, which
        // GoogleAuthProvider.getCredential needs, plus the email; signIn and the Google sign-out
        // helper share these options.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(App.get().getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
    }

    public FirebaseAuthManager() {
        mAuth = FirebaseAuth.getInstance();
    }

    public void authWithGoogle(GoogleSignInAccount account) {
        // The access token argument is null, so the Google ID token alone forms the Firebase
        // credential.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    inSignInProcess = false;
                    if (authListener == null) {
                        // With no listener to report to, any completed attempt, successful or not,
                        // ends in a full sign-out from Firebase and Google and clears the stored
                        // email.
                        AuthManager.logOut(App.get().getApplicationContext());
                    } else {
                        // A failure reaches the listener only through the failure listener.
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            authListener.onSuccessSignIn(user);
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    if (authListener != null) {
                        authListener.onError(e);
                    }
                    inSignInProcess = false;
                });
    }

    public void signIn(Activity activity) {
        // Ignores repeated calls while a previous attempt is still pending.
        if (inSignInProcess) return;

        inSignInProcess = true;

        Intent intent = GoogleSignIn.getClient(activity, getGoogleSignInOptions()).getSignInIntent();
        // The result arrives in the activity's onActivityResult under RC_SIGN_IN, not here.
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void loginAnonymously() {
        if (inSignInProcess) return;

        inSignInProcess = true;

        mAuth.signInAnonymously()
                .addOnCompleteListener(task -> {
                    inSignInProcess = false;
                    // A failure reaches the listener only through the failure listener.
                    if (task.isSuccessful()) {
                        FirebaseUser user = mAuth.getCurrentUser();

                        if (authListener != null) {
                            authListener.onAnonymousSignIn(user);
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    if (authListener != null) authListener.onError(e);
                    inSignInProcess = false;
                });
    }

    public void linkWithCredential(GoogleSignInAccount account) {
        FirebaseUser user = mAuth.getCurrentUser();
        // Only an anonymous user can be linked; otherwise nothing happens and inSignInProcess
        // keeps its value.
        if (user != null && user.isAnonymous()) {
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            user.linkWithCredential(credential)
                    .addOnCompleteListener(task -> {
                        inSignInProcess = false;
                        if (task.isSuccessful()) {
                            // Reported through onSuccessSignIn, the same callback as a fresh
                            // Google sign-in.
                            FirebaseUser firebaseUser = task.getResult().getUser();

                            if (authListener != null) authListener.onSuccessSignIn(firebaseUser);
                        }
                    })
                    .addOnFailureListener(e -> {
                        if (authListener != null) authListener.onError(e);
                        inSignInProcess = false;

                        // sign out of the Google client after a failed link
                        signOutFromGoogleClient(App.get());
                    });
        }
    }

    public void setAuthListener(@Nullable AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Must be called when the Google picker returns no account, otherwise the flag stays set and
     * later signIn calls are ignored.
     */
    public void onActivityResultError() {
        inSignInProcess = false;
    }

    static FirebaseUser getUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    static boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public static boolean isAnonymous() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) return false;
        return user.isAnonymous();
    }

    private static void signOutFromGoogleClient(Context context) {
        GoogleSignIn.getClient(context, getGoogleSignInOptions()).signOut();
    }

    static void logOut(Context context){
        FirebaseAuth.getInstance().signOut();
        signOutFromGoogleClient(context);
    }
}
