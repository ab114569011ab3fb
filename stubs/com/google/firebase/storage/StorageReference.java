// Stand-in for Firebase Storage's StorageReference: a path under getFilesDir()/storage. Uploads and
// downloads copy files at call time; the returned Tasks complete later on the main looper.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "" for the root, else "a/b/c" without leading or trailing '/'

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /**
     * Firebase uploads in the background to a cloud bucket, but this stub copies the whole stream
     * to a local file on the calling thread before returning. Only the outcome is posted later.
     */
    public UploadTask putFile(Uri file) {
        UploadTask task = new UploadTask();
        try (InputStream in = storage.getApp().getContentResolver().openInputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot open " + file);
            }
            task.complete(new UploadTask.TaskSnapshot(copy(in, uploadTarget())), null);
        } catch (Exception e) {
            task.complete(null, e);
        }
        return task;
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        try {
            File target = uploadTarget();
            makeParent(target);
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            task.complete(new UploadTask.TaskSnapshot(bytes.length), null);
        } catch (Exception e) {
            task.complete(null, e);
        }
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        StorageTask<Uri> task = new StorageTask<>();
        File file = storedFile();
        if (file.isFile()) {
            task.complete(Uri.fromFile(file), null);
        } else {
            task.complete(null, notFound());
        }
        return task;
    }

    /**
     * As with putFile, the copy runs on the calling thread rather than in the background as in
     * Firebase.
     */
    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        File file = storedFile();
        if (!file.isFile()) {
            task.complete(null, notFound());
            return task;
        }
        try (InputStream in = new FileInputStream(file)) {
            task.complete(new FileDownloadTask.TaskSnapshot(copy(in, destination)), null);
        } catch (Exception e) {
            task.complete(null, e);
        }
        return task;
    }

    @Override
    public String toString() {
        return "storage:/" + path;
    }

    private File storedFile() {
        return new File(storage.getRoot(), path);
    }

    private File uploadTarget() throws IOException {
        if (path.isEmpty()) {
            throw new IOException("Cannot upload to the root reference");
        }
        return storedFile();
    }

    private FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }

    /** Writes the stream to target (making its folder) and returns the number of bytes copied. */
    private static long copy(InputStream in, File target) throws IOException {
        makeParent(target);
        long total = 0;
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        return total;
    }

    private static void makeParent(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
    }
}
