// Stand-in for the Firestore client: where a read should come from; here all read the same local store.
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
