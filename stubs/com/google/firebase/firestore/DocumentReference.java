// Stand-in for the Firestore client: one document path; writes change the local store at once,
// and the returned Task completes later on the main looper.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {
  private final FirebaseFirestore db;
  private final String path;

  DocumentReference(FirebaseFirestore db, String path) {
    this.db = db;
    this.path = path;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public Task<Void> set(Object data) {
    db.write(path, Values.toMap(data));
    return FirebaseFirestore.finish(null, null);
  }

  public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
    Object[] all = new Object[2 + moreFieldsAndValues.length];
    all[0] = field;
    all[1] = value;
    System.arraycopy(moreFieldsAndValues, 0, all, 2, moreFieldsAndValues.length);
    return FirebaseFirestore.finish(null, db.update(path, all));
  }

  public Task<Void> delete() {
    db.write(path, null);
    return FirebaseFirestore.finish(null, null);
  }

  public CollectionReference collection(String path) {
    return new CollectionReference(db, this.path + "/" + FirebaseFirestore.trimSlashes(path));
  }
}
