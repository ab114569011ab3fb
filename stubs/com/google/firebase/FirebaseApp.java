// Stand-in for Firebase's FirebaseApp, as far as the other stand-ins here need it: the Application
// that they keep their data for. The real one is set up by a provider in the merged manifest; this
// one asks the framework for the current Application.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static Context applicationContext() {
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
}
