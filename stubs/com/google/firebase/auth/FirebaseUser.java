// Stand-in for Firebase Auth's FirebaseUser: a signed-in user (uid, email, anonymous flag) of the
// local FirebaseAuth stand-in; linking turns an anonymous user into a Google one with the same uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private volatile String email;
    private volatile boolean anonymous;

    FirebaseUser(FirebaseAuth auth, String uid, String email, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    /** Called by FirebaseAuth once a link succeeded. */
    void becomeGoogleUser(String newEmail) {
        email = newEmail;
        anonymous = false;
    }
}
