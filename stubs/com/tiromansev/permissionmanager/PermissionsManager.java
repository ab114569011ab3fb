// Stand-in for permissionmanager's PermissionsManager: it cannot ask for permissions (no Activity),
// so checkReadExternalAccess only reports whether the app already holds the image read permission.
package com.tiromansev.permissionmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private PermissionsManager() {
    }

    public static PermissionsManager get() {
        return INSTANCE;
    }

    public void checkReadExternalAccess(PermissionCallback callback) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (currentApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionAccepted();
        } else {
            callback.permissionRejected();
        }
    }

    private static Context currentApplication() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("No current Application");
            }
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot get the current Application", e);
        }
    }

    public interface PermissionCallback {
        void permissionAccepted();

        void permissionRejected();
    }
}
