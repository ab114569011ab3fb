// Stand-in for Firebase Auth's FirebaseAuthException: the failure every stub sign-in task reports.
package com.google.firebase.auth;

/**
 * Carries no error code, unlike Firebase's class, which has getErrorCode().
 */
public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
