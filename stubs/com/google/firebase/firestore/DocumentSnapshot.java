// Stand-in for the Firestore client: a copy of one stored document, readable as a model object.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
  private final String id;
  final Map<String, Object> data;

  DocumentSnapshot(String id, Map<String, Object> data) {
    this.id = id;
    this.data = data;
  }

  public String getId() {
    return id;
  }

  public <T> T toObject(Class<T> type) {
    return Values.toObject(data, type);
  }
}
