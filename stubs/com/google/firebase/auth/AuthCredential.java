// Stand-in for Firebase Auth's AuthCredential: here it only holds the Google ID token (a JWT).
package com.google.firebase.auth;

public class AuthCredential {
    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
