// Stand-in for the Firestore client: callback for snapshot events (a single method, for Kotlin lambdas).
// value is null when error is set, and error is null on success.
package com.google.firebase.firestore;

public interface EventListener<T> {
  void onEvent(T value, FirebaseFirestoreException error);
}
