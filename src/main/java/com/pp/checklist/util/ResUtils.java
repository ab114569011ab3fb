/*
 * Thin static wrappers that read resources through the App singleton, so callers need no Context.
 * An unknown id throws Resources.NotFoundException, as Resources itself does.
 */
package com.pp.checklist.util;

import android.graphics.drawable.Drawable;

import com.pp.checklist.App;

public class ResUtils {

    public static int getInt(int id) {
        return App.get().getResources().getInteger(id);
    }

    public static String[] getArray(int id) {
        return App.get().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return App.get().getResources().getColor(id);
    }

    /**
     * The pixel size is truncated, not rounded, so 10.7 becomes 10.
     */
    public static int getDimen(int id) {
        return (int) App.get().getResources().getDimension(id);
    }

    public static String getString(int id) {
        return App.get().getApplicationContext().getResources().getString(id);
    }

    public static boolean getBool(int id) {
        return App.get().getApplicationContext().getResources().getBoolean(id);
    }

    public static String[] getStringArray(int id) {
        return App.get().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return App.get().getResources().getDrawable(id);
    }

}
