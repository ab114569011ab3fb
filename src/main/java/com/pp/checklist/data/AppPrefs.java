/*
 * Declares the app's persistent settings as static factories. Each factory returns a typed
 * prefswrapper preference bound to a fixed key, with a default that applies until a value is
 * stored. Callers read and write through the returned object, so the key string is the only link
 * between separate calls. Keys must stay unchanged for stored values to be found.
 */
package com.pp.checklist.data;

import com.pp.checklist.R;
import com.tiromansev.prefswrapper.typedprefs.BooleanPreference;
import com.tiromansev.prefswrapper.typedprefs.IntegerPreference;
import com.tiromansev.prefswrapper.typedprefs.StringPreference;

public class AppPrefs {

    public static BooleanPreference firstLaunch() {
        return BooleanPreference.builder("preference_first_launch").setDefaultValue(true).build();
    }

    public static BooleanPreference defDataCreatedForOldUsers() {
        return BooleanPreference.builder("preference_old_data_created").setDefaultValue(false).build();
    }

    public static StringPreference userEmail() {
        // Defaults to null rather than an empty string; AuthManager.getLoggedInName maps null to
        // "" and getEmail passes it on as nullable.
        return StringPreference.builder("preference_email").setDefaultValue(null).build();
    }

    public static StringPreference selectedStoreId() {
        return StringPreference.builder("preference_selected_store").setDefaultValue("").build();
    }

    public static StringPreference selectedStoreUserId() {
        return StringPreference.builder("preference_selected_store_user_id").setDefaultValue("").build();
    }

    public static BooleanPreference showCompleted() {
        return BooleanPreference.builder("preference_show_completed").setDefaultValue(true).build();
    }

    public static IntegerPreference fontSize() {
        return IntegerPreference.builder("preference_font_size").setDefaultValue(14).build();
    }

    public static IntegerPreference appTheme() {
        return IntegerPreference.builder("preferences_app_theme").setDefaultValue(R.style.LightTheme).build();
    }
}
