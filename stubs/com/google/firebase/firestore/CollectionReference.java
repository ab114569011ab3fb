// Stand-in for the Firestore client: a collection path in the local store; also a query of all its documents.
package com.google.firebase.firestore;

import java.util.Random;

public class CollectionReference extends Query {
  private static final String ID_CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final Random RANDOM = new Random();

  CollectionReference(FirebaseFirestore db, String path) {
    super(db, path);
  }

  /** A reference with a new random 20-character id; nothing is written. */
  public DocumentReference document() {
    StringBuilder id = new StringBuilder(20);
    for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
    return document(id.toString());
  }

  public DocumentReference document(String id) {
    // No segment-count check here, unlike Firebase, which throws for an invalid document path.
    return new DocumentReference(db, path + "/" + FirebaseFirestore.trimSlashes(id));
  }
}
