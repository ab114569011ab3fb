// Stand-in for Firebase Auth's AuthResult: the result of a sign-in or link task, holding the user.
package com.google.firebase.auth;

public interface AuthResult {
    /**
     * Only getUser exists here. Firebase's interface also has getCredential and
     * getAdditionalUserInfo.
     */
    FirebaseUser getUser();
}
