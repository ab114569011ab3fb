// Stand-in for the Firestore client: error reported by failed operations (e.g. updating a missing document).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
  /**
   * There is no getCode() here; the code lives only in the message text.
   */
  FirebaseFirestoreException(String message) {
    super(message);
  }
}
