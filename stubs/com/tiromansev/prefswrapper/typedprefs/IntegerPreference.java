// Stand-in for prefswrapper's IntegerPreference: an Integer value under one key of the app's default
// SharedPreferences, built with builder(key).setDefaultValue(value).build() (default default: 0).
package com.tiromansev.prefswrapper.typedprefs;

import android.content.SharedPreferences;

public class IntegerPreference extends TypedPreference<Integer> {
    private IntegerPreference(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    public static Builder builder(String key) {
        return new Builder(key);
    }

    @Override
    Integer read(SharedPreferences prefs, String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    void write(SharedPreferences.Editor editor, String key, Integer value) {
        editor.putInt(key, value);
    }

    public static class Builder {
        private final String key;
        private Integer defaultValue = 0;

        private Builder(String key) {
            this.key = key;
        }

        public Builder setDefaultValue(Integer value) {
            defaultValue = value;
            return this;
        }

        public IntegerPreference build() {
            return new IntegerPreference(key, defaultValue);
        }
    }
}
