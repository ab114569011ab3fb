// Stand-in base for prefswrapper's typed preferences: one key in the app's default SharedPreferences
// ("<packageName>_preferences"); getValue gives the default while the key is unset, setValue(null) removes it.
package com.tiromansev.prefswrapper.typedprefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class TypedPreference<T> {
    private final String key;
    private final T defaultValue;

    TypedPreference(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        SharedPreferences prefs = prefs();
        return prefs.contains(key) ? read(prefs, key) : defaultValue;
    }

    public void setValue(T value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            write(editor, key, value);
        }
        editor.apply();
    }

    abstract T read(SharedPreferences prefs, String key);

    abstract void write(SharedPreferences.Editor editor, String key, T value);

    private static SharedPreferences prefs() {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot get the current Application", e);
        }
        if (app == null) {
            throw new IllegalStateException("No current Application");
        }
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
