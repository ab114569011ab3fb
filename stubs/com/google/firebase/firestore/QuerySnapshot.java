// Stand-in for the Firestore client: the documents a query matched at one moment.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

public class QuerySnapshot {
  private final List<DocumentSnapshot> documents;

  QuerySnapshot(List<DocumentSnapshot> documents) {
    this.documents = Collections.unmodifiableList(documents);
  }

  public List<DocumentSnapshot> getDocuments() {
    return documents;
  }

  public boolean isEmpty() {
    return documents.isEmpty();
  }
}
