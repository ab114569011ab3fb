/*
 * Uploads images to Firebase Storage and downloads them, each in a callback form and a blocking
 * form. Uploads go under a path built from the current connection's user id and the given file
 * name, and downloads go to timestamped files in the external cache directory. The blocking forms
 * wait with Tasks.await and return null on failure, so they must run off the main thread.
 */
package com.pp.checklist.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pp.checklist.data.model.Connection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageRepository {

    private static final String TAG = "ImageRepository";
    private static final String BASE_PATH = "images/";
    private static final String PRODUCTS = "products";
    private StorageReference storageRef;
    private static final String DEV_PREFIX = "dev-";

    public ImageRepository() {
        storageRef = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Runs two steps, the upload and then the download-URL fetch; a failure in either goes to
     * onFailure, and only the URL string reaches onResult.
     */
    public void uploadImage(String path, String fileName, CallbackResult<String> result) {
        final Connection connection = ConnectionManager.getConnection();
        Uri file = Uri.fromFile(new File(path));
        final StorageReference ref = getStorageReference(connection.getUserId(), connection.getStoreId(), fileName);
        ref.putFile(file)
                .addOnFailureListener(result::onFailure)
                .addOnSuccessListener(taskSnapshot -> ref.getDownloadUrl()
                        .addOnSuccessListener(uri -> result.onResult(uri.toString()))
                        .addOnFailureListener(result::onFailure));
    }

    public String uploadImageFromBitmap(Bitmap bitmap, String fileName) {
        final Connection connection = ConnectionManager.getConnection();
        final StorageReference ref = getStorageReference(connection.getUserId(), connection.getStoreId(), fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, so the file is larger but loses the least
        // detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        UploadTask task = ref.putBytes(data);
        try {
            Tasks.await(task);
            return Tasks.await(ref.getDownloadUrl()).toString();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path uses only ownerId and fileName, so owner u1 and file a.jpg give images/u1/a.jpg.
     */
    private StorageReference getStorageReference(String ownerId, String storeId, String fileName) {
        return storageRef.child(addDebugPrefixIfNeeded(BASE_PATH)
                + ownerId
                + "/"
                + fileName);
    }

    public void downloadToFile(String path, CallbackResult<String> result) {
        StorageReference pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(path);
        File localFile = new File(FileUtils.getImageDir(), FileUtils.getNewFileNameSamp() + ".png");
        pathReference.getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> result.onResult(localFile.getPath()))
                .addOnFailureListener(result::onFailure);
    }

    /**
     * Blocking counterpart of downloadToFile; returns the absolute path, or null if the download
     * fails or the wait is interrupted.
     */
    public String downLoadToFile(String path) {
        StorageReference pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(path);
        File localFile = new File(FileUtils.getImageDir(), FileUtils.getNewFileNameSamp() + ".png");
        try {
            Tasks.await(pathReference.getFile(localFile));
            return localFile.getAbsolutePath();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the name unchanged.
     */
    private String addDebugPrefixIfNeeded(String name) {
        return name;
    }

}
