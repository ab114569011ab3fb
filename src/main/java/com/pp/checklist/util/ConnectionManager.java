/*
 * Keeps the selected store connection in AppPrefs and answers whether the current user owns or may
 * use it. getConnection pairs the signed-in user id from AuthManager with the stored store id, and
 * isOwner, isConnected and isConnectionValid all build on it. The static setters only write
 * preferences; isConnectionValid is the one call that goes to PermissionRepository.
 */
package com.pp.checklist.util;

import com.pp.checklist.data.AppPrefs;
import com.pp.checklist.data.auth.AuthManager;
import com.pp.checklist.data.model.Connection;
import com.pp.checklist.data.model.firestore.FirestorePermission;
import com.pp.checklist.data.repository.PermissionRepository;

public class ConnectionManager {

    private PermissionRepository permissionRepository;

    public ConnectionManager(PermissionRepository permissionRepository) {
        this.permissionRepository = permissionRepository;
    }

    /**
     * Owners get true synchronously with no repository lookup; anyone else is checked against the
     * current connection by PermissionRepository.isValid.
     */
    public void isConnectionValid(OnSuccessListener<Boolean> listener) {
        if (isOwner()) {
            listener.onSuccess(true);
            return;
        }
        permissionRepository.isValid(getConnection(), listener);
    }


    public static void setConnection(String userId, String storeId) {
        AppPrefs.selectedStoreUserId().setValue(userId);
        AppPrefs.selectedStoreId().setValue(storeId);
    }

    /**
     * Writes only the user id and leaves any stored store id as it was.
     */
    public static void setConnection(String userId) {
        AppPrefs.selectedStoreUserId().setValue(userId);
    }

    public static void anonymousConnection() {
        AppPrefs.selectedStoreUserId().setValue(AuthManager.getUserId());
    }

    /**
     * Copies the permission's owner id and store id into the preferences.
     */
    public static void requestConnection(FirestorePermission permission) {
        ConnectionManager.setConnection(permission.getOwnerId(), permission.getStoreId());
    }

    public static Connection getConnection() {
        final String userId = AuthManager.getUserId();
        final String storeId = AppPrefs.selectedStoreId().getValue();
        return new Connection(userId, storeId);
    }

    /**
     * Both the user id and the store id must equal the permission's values.
     */
    public static boolean isConnected(FirestorePermission permission) {
        final Connection connection = ConnectionManager.getConnection();
        return connection.getUserId().equals(permission.getOwnerId()) && connection.getStoreId().equals(permission.getStoreId());
    }

    public static String userId() {
        return getConnection().getUserId();
    }

    public static boolean isOwner() {
        return getConnection().getUserId().equals(AuthManager.getUserId());
    }
}
