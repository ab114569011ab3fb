// Stand-in for prefswrapper's StringPreference: a String value under one key of the app's default
// SharedPreferences, built with builder(key).setDefaultValue(value).build() (default default: null).
package com.tiromansev.prefswrapper.typedprefs;

import android.content.SharedPreferences;

public class StringPreference extends TypedPreference<String> {
    private StringPreference(String key, String defaultValue) {
        super(key, defaultValue);
    }

    public static Builder builder(String key) {
        return new Builder(key);
    }

    @Override
    String read(SharedPreferences prefs, String key) {
        return prefs.getString(key, null);
    }

    @Override
    void write(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }

    public static class Builder {
        private final String key;
        private String defaultValue = null;

        private Builder(String key) {
            this.key = key;
        }

        public Builder setDefaultValue(String value) {
            defaultValue = value;
            return this;
        }

        public StringPreference build() {
            return new StringPreference(key, defaultValue);
        }
    }
}
