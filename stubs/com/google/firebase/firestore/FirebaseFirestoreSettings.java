// Stand-in for the Firestore client: settings are accepted but have no effect here.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {
  public static final long CACHE_SIZE_UNLIMITED = -1;

  private FirebaseFirestoreSettings() {}

  public static final class Builder {
    public Builder() {}

    public Builder setPersistenceEnabled(boolean enabled) {
      return this;
    }

    /**
     * The size is ignored here; Firebase's builder rejects sizes under 1 MB unless unlimited.
     */
    public Builder setCacheSizeBytes(long bytes) {
      return this;
    }

    public FirebaseFirestoreSettings build() {
      return new FirebaseFirestoreSettings();
    }
  }
}
