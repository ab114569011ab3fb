// Stand-in for the Firestore client: handle for a snapshot listener; remove() stops all further calls.
package com.google.firebase.firestore;

public interface ListenerRegistration {
  void remove();
}
