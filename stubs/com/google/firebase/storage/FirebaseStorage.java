// Stand-in for Firebase Storage's FirebaseStorage: a "bucket" kept in the app's private storage at
// getFilesDir()/storage; references are paths under that folder. Made again for each new Application.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Context app;
    private final File root;

    private FirebaseStorage(Context app) {
        this.app = app;
        this.root = new File(app.getFilesDir(), "storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Accepts the file:// URLs that getDownloadUrl gives, i.e. files under the storage folder. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String prefix = root.getAbsolutePath() + "/";
        if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith(prefix)) {
            throw new IllegalArgumentException("Not a storage URL: " + url);
        }
        return getReference().child(path.substring(prefix.length()));
    }

    Context getApp() {
        return app;
    }

    File getRoot() {
        return root;
    }
}
