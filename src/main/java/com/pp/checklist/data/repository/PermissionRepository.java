/*
 * Reads and deletes documents in the permissions collection and checks whether a connection is
 * backed by one. One query matches ownerId against the signed-in user to find permissions the user
 * created. Another matches targetEmail against an email to find permissions the user received, and
 * every result goes through parseResult. Results reach callers through OnSuccessListener callbacks
 * or, for received permissions, an RxJava Single. The read source comes from getSource, which
 * falls back to the cache when offline.
 */
package com.pp.checklist.data.repository;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pp.checklist.data.auth.AuthManager;
import com.pp.checklist.data.model.Connection;
import com.pp.checklist.data.model.firestore.FirestorePermission;
import com.pp.checklist.util.OnSuccessListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages permissions in firestore db
 */
@SuppressWarnings("RedundantSuppression")
public class PermissionRepository extends BaseFirestoreRepository {

    public PermissionRepository(FirebaseFirestore firestore) {
        super(firestore);
    }

    public DocumentReference documentReference(FirestorePermission permission) {
        DocumentReference documentReference = permissionsCollection().document();
        permission.setStorageId(documentReference.getId());
        return documentReference;
    }

    public void getCreatedPermissions(OnSuccessListener<List<FirestorePermission>> listener) {
        permissionsCollection()
                .whereEqualTo(FirestorePermission.FIELD_OWNER_ID, AuthManager.getUserId())
                .get(getSource())
                .addOnCompleteListener(task -> {
                    // An unsuccessful task skips this branch, and the failure listener below
                    // reports its error instead.
                    if (task.isSuccessful()) {
                        QuerySnapshot value = task.getResult();
                        List<FirestorePermission> permissions = parseResult(value);
                        listener.onSuccess(permissions);
                    }
                })
                .addOnFailureListener(listener::onError);
    }

    /**
     * Same query as the Rx variant but with callbacks; within this class only isValid calls it.
     */
    private void getReceivedPermissions(String email, OnSuccessListener<List<FirestorePermission>> listener, Source source) {
        firestore().collection(getCollectionPermissions())
                .whereEqualTo(FirestorePermission.FIELD_TARGET_EMAIL, email)
                .get(source)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        QuerySnapshot value = task.getResult();
                        List<FirestorePermission> permissions = parseResult(value);
                        listener.onSuccess(permissions);
                    }
                })
                .addOnFailureListener(listener::onError);
    }

    /**
     * preferServer chooses server or cache as in getSource. Offline, the cache is always used.
     */
    public Single<List<FirestorePermission>> getRxReceivedPermissions(String email, boolean preferServer) {
        return getRxReceivedPermissions(email, getSource(preferServer));
    }

    private Single<List<FirestorePermission>> getRxReceivedPermissions(String email, Source source) {
        // Single.create defers the query until subscription, so each subscriber runs its own
        // query.
        return Single.create((SingleEmitter<List<FirestorePermission>> emitter) ->
                firestore().collection(getCollectionPermissions())
                        .whereEqualTo(FirestorePermission.FIELD_TARGET_EMAIL, email)
                        .get(source)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                QuerySnapshot value = task.getResult();
                                List<FirestorePermission> permissions = parseResult(value);
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(permissions);
                                }
                            } else {
                                // A failed task also triggers the failure listener below. The
                                // isDisposed checks drop an event once the emitter is disposed,
                                // whether by the subscriber or by an earlier terminal event.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new RuntimeException("failed to get ReceivedPermissions - " + task.getException()));
                                }
                            }
                        })
                        .addOnFailureListener(e -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        })
        );
    }

    /**
     * The delete needs the storageId set by documentReference, or read back from the stored field.
     * Its result is not observed, so a failed delete goes unreported.
     */
    public void remove(FirestorePermission permission) {
        permissionsCollection()
                .document(permission.getStorageId()).delete();
    }

    @Override
    public List<FirestorePermission> parseResult(QuerySnapshot value) {
        List<FirestorePermission> permissions = new ArrayList<>();
        if (null == value || value.isEmpty()) return permissions;
        List<DocumentSnapshot> documents = value.getDocuments();
        for (DocumentSnapshot document : documents) {
            FirestorePermission permission = document.toObject(FirestorePermission.class);
            if (null != permission) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    private CollectionReference permissionsCollection() {
        return firestore().collection(getCollectionPermissions());
    }

    /**
     * Calls back true when a permission received by the current user's email was created by the
     * connection's user for the connection's store. For connection user u1 and store s1, received
     * permissions (u1, s2) and (u1, s1) give true, while only (u2, s1) gives false. A null userId
     * throws NullPointerException as soon as there is a permission to check.
     */
    public void isValid(Connection connection, OnSuccessListener<Boolean> callback) {

        String userId = connection.getUserId();
        String storeId = connection.getStoreId();

        OnSuccessListener<List<FirestorePermission>> listener = new OnSuccessListener<List<FirestorePermission>>() {

            @Override
            public void onSuccess(List<FirestorePermission> list) {
                boolean found = false;
                for (FirestorePermission permission : list) {
                    // Both owner and store must match, and break stops the scan at the first hit.
                    if (userId.equals(permission.getOwnerId()))
                        if (storeId.equals(permission.getStoreId())) {
                            found = true;
                            break;
                        }
                }
                callback.onSuccess(found);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        };
        // getSource() reads from the server when online and from the cache otherwise.
        getReceivedPermissions(getEmail(), listener, getSource());

    }
}
