// Stand-in for the Firestore client: an in-memory document store, saved as one JSON file in the
// app's files dir. Tasks complete later on the client's worker thread, snapshot events come on
// the main looper. A server read fails when the device is offline by the time it is answered.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class FirebaseFirestore {
  private static FirebaseFirestore instance;

  private final Context app;
  private final File file;
  /** Full document path ("users/abc") to its fields; sorted, so a collection's docs come by id. */
  final Map<String, Map<String, Object>> docs = new TreeMap<>();
  private final List<Registration> listeners = new ArrayList<>();

  private FirebaseFirestore(Context app) {
    this.app = app;
    this.file = new File(app.getFilesDir(), "firestore-stand-in.json");
    load();
  }

  public static synchronized FirebaseFirestore getInstance() {
    Context app = FirebaseApp.applicationContext();
    if (instance == null || instance.app != app) instance = new FirebaseFirestore(app);
    return instance;
  }

  /**
   * Firebase throws IllegalStateException if settings change after first use; this stub never
   * throws.
   */
  public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    // Settings have no effect here.
  }

  public CollectionReference collection(String path) {
    return new CollectionReference(this, trimSlashes(path));
  }

  static String trimSlashes(String path) {
    return path.replaceAll("^/+|/+$", "");
  }

  // ---- store operations: applied at once on the calling thread ----

  /** Stores data at path, or deletes the document when data is null, then notifies listeners. */
  synchronized void write(String path, Map<String, Object> data) {
    if (data == null) docs.remove(path); else docs.put(path, data);
    save();
    String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
    for (Registration r : listeners) {
      if (r.query.path.equals(parent)) r.deliver(r.query.run());
    }
  }

  /** Changes fields of an existing document; returns the error, or null on success. */
  synchronized Exception update(String path, Object[] fieldsAndValues) {
    if (fieldsAndValues.length % 2 != 0) {
      throw new IllegalArgumentException("update() needs field/value pairs");
    }
    Map<String, Object> old = docs.get(path);
    if (old == null) return new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
    Map<String, Object> data = new HashMap<>(old);
    for (int i = 0; i < fieldsAndValues.length; i += 2) {
      data.put(String.valueOf(fieldsAndValues[i]), Values.toStored(fieldsAndValues[i + 1]));
    }
    write(path, data);
    return null;
  }

  // ---- main-looper delivery ----

  static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  /** The client's own thread: Tasks complete there, off the main thread, as in the real client. */
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "firestore-stand-in");
    thread.setDaemon(true);
    return thread;
  });

  /**
   * A Task that completes (with result, or failing with error) later: the main looper hands it to
   * the worker thread and waits, so the listeners that the completion posts to the main looper
   * are queued before the looper goes on.
   */
  static <T> Task<T> finish(T result, Exception error) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    post(() -> complete(source, result, error));
    return source.getTask();
  }

  /** Completes source on the worker thread and waits; called on the main looper. */
  static <T> void complete(TaskCompletionSource<T> source, T result, Exception error) {
    try {
      WORKER.submit(() -> {
        if (error == null) source.setResult(result); else source.setException(error);
      }).get();
    } catch (ExecutionException | InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Whether the device has a connection to reach the server with. */
  @SuppressWarnings("deprecation")
  boolean online() {
    NetworkInfo network =
        ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
    Registration r = new Registration(query, listener);
    synchronized (this) {
      listeners.add(r);
      r.deliver(query.run());
    }
    return r;
  }

  private final class Registration implements ListenerRegistration {
    final Query query;
    final EventListener<QuerySnapshot> listener;
    volatile boolean active = true;

    Registration(Query query, EventListener<QuerySnapshot> listener) {
      this.query = query;
      this.listener = listener;
    }

    void deliver(QuerySnapshot snapshot) {
      post(() -> {
        // The error argument is always null here, while Firebase can report a failed listen.
        if (active) listener.onEvent(snapshot, null);
      });
    }

    @Override
    public void remove() {
      active = false;
      synchronized (FirebaseFirestore.this) {
        listeners.remove(this);
      }
    }
  }

  // ---- persistence: one JSON object {path: {field: value}} ----

  private void save() {
    try {
      JSONObject root = new JSONObject();
      for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, Object> f : doc.getValue().entrySet()) {
          fields.put(f.getKey(), f.getValue() == null ? JSONObject.NULL : f.getValue());
        }
        root.put(doc.getKey(), fields);
      }
      try (OutputStream out = new FileOutputStream(file)) {
        out.write(root.toString().getBytes(StandardCharsets.UTF_8));
      }
    } catch (Exception e) {
      throw new IllegalStateException("Could not save Firestore stand-in data to " + file, e);
    }
  }

  private void load() {
    if (!file.exists()) return;
    try (InputStream in = new FileInputStream(file)) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
      JSONObject root = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
      for (Iterator<String> paths = root.keys(); paths.hasNext(); ) {
        String path = paths.next();
        JSONObject fields = root.getJSONObject(path);
        Map<String, Object> data = new HashMap<>();
        for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
          String name = names.next();
          Object v = fields.get(name);
          data.put(name, v == JSONObject.NULL ? null : Values.toStored(v));
        }
        docs.put(path, data);
      }
    } catch (Exception e) {
      docs.clear(); // unreadable file: start empty
    }
  }
}
