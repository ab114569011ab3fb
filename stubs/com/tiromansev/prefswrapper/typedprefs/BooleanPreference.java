// Stand-in for prefswrapper's BooleanPreference: a Boolean value under one key of the app's default
// SharedPreferences, built with builder(key).setDefaultValue(value).build() (default default: false).
package com.tiromansev.prefswrapper.typedprefs;

import android.content.SharedPreferences;

public class BooleanPreference extends TypedPreference<Boolean> {
    private BooleanPreference(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    public static Builder builder(String key) {
        return new Builder(key);
    }

    @Override
    Boolean read(SharedPreferences prefs, String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    void write(SharedPreferences.Editor editor, String key, Boolean value) {
        editor.putBoolean(key, value);
    }

    public static class Builder {
        private final String key;
        private Boolean defaultValue = false;

        private Builder(String key) {
            this.key = key;
        }

        public Builder setDefaultValue(Boolean value) {
            defaultValue = value;
            return this;
        }

        public BooleanPreference build() {
            return new BooleanPreference(key, defaultValue);
        }
    }
}
