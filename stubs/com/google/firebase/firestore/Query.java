// Stand-in for the Firestore client: an immutable query over one collection of the local store
// (equality filters and one sort field), answered from memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
  public enum Direction { ASCENDING, DESCENDING }

  final FirebaseFirestore db;
  final String path;
  private final List<Object[]> filters; // {field, stored value}
  private final String orderField;
  private final Direction direction;

  Query(FirebaseFirestore db, String path) {
    this(db, path, Collections.emptyList(), null, Direction.ASCENDING);
  }

  private Query(FirebaseFirestore db, String path, List<Object[]> filters, String orderField,
      Direction direction) {
    this.db = db;
    this.path = path;
    this.filters = filters;
    this.orderField = orderField;
    this.direction = direction;
  }

  public Query whereEqualTo(String field, Object value) {
    List<Object[]> more = new ArrayList<>(filters);
    more.add(new Object[] {field, Values.toStored(value)});
    return new Query(db, path, more, orderField, direction);
  }

  public Query orderBy(String field, Direction direction) {
    // A second orderBy replaces the first here; Firebase keeps both, the later as tie-breaker.
    return new Query(db, path, filters, field, direction);
  }

  public Task<QuerySnapshot> get() {
    return FirebaseFirestore.finish(run(), null);
  }

  /**
   * The cache is the same local store. A server read is answered when the request goes out: a
   * device that is offline by then gets UNAVAILABLE.
   */
  public Task<QuerySnapshot> get(Source source) {
    if (source != Source.SERVER) return get();
    TaskCompletionSource<QuerySnapshot> answer = new TaskCompletionSource<>();
    FirebaseFirestore.post(() -> {
      if (db.online()) {
        FirebaseFirestore.complete(answer, run(), null);
      } else {
        FirebaseFirestore.complete(answer, null,
            new FirebaseFirestoreException("UNAVAILABLE: Failed to get documents from server."));
      }
    });
    return answer.getTask();
  }

  public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
    return db.listen(this, listener);
  }

  /** Evaluates the query now against the store. */
  QuerySnapshot run() {
    List<DocumentSnapshot> result = new ArrayList<>();
    synchronized (db) {
      for (Map.Entry<String, Map<String, Object>> doc : db.docs.entrySet()) {
        String docPath = doc.getKey();
        int slash = docPath.lastIndexOf('/');
        if (slash < 0 || !docPath.substring(0, slash).equals(path)) continue;
        if (matches(doc.getValue())) {
          result.add(new DocumentSnapshot(docPath.substring(slash + 1), new HashMap<>(doc.getValue())));
        }
      }
    }
    // Store is sorted by path, so result is in id order; the stable sort keeps it for ties.
    if (orderField != null) {
      int sign = direction == Direction.DESCENDING ? -1 : 1;
      // Documents missing the field sort first here, as null; Firebase leaves them out of the
      // result.
      result.sort((a, b) -> sign * Values.compare(a.data.get(orderField), b.data.get(orderField)));
    }
    return new QuerySnapshot(result);
  }

  private boolean matches(Map<String, Object> data) {
    for (Object[] f : filters) {
      if (!Values.equal(data.get(f[0]), f[1])) return false;
    }
    return true;
  }
}
