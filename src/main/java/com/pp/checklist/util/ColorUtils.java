/*
 * Resolves the active theme style and theme-dependent values from the stored preference, and
 * follows the device's night mode when the preference holds the SYSTEM_THEME marker. Every query
 * checks isSystemTheme first, so callers get a concrete DarkTheme or LightTheme style rather than
 * the marker. The attribute helpers apply that style to the shared application theme before
 * resolving an attribute, so each call rewrites that shared theme.
 */
package com.pp.checklist.util;

import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.StyleRes;

import com.pp.checklist.App;
import com.pp.checklist.R;
import com.pp.checklist.data.AppPrefs;

import java.util.ArrayList;

public class ColorUtils {

    public static int getAppTheme() {
        if (isSystemTheme()) {
            return getSystemTheme();
        }
        return AppPrefs.appTheme().getValue();
    }

    /**
     * Returns the marker only on Android Q and later; older versions default to LightTheme.
     */
    @StyleRes
    public static int getDefaultTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Constants.SYSTEM_THEME;
        } else {
            return R.style.LightTheme;
        }
    }

    @StyleRes
    public static int getSystemTheme() {
        if (isSystemThemeDark()) {
            return R.style.DarkTheme;
        }
        return R.style.LightTheme;
    }

    public static boolean isSystemThemeDark() {
        // Keeps only the night-mode bits of uiMode, so other mode flags do not change the result.
        return (App.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static boolean isSystemTheme() {
        return AppPrefs.appTheme().getValue() == Constants.SYSTEM_THEME;
    }

    public static boolean isThemeDark() {
        if (isSystemTheme()) {
            return isSystemThemeDark();
        }
        return AppPrefs.appTheme().getValue() == R.style.DarkTheme;
    }

    public static ArrayList<Integer> getAppThemesList() {
        ArrayList<Integer> themeList = new ArrayList<>();
        themeList.add(Constants.SYSTEM_THEME);
        themeList.add(R.style.DarkTheme);
        themeList.add(R.style.LightTheme);
        return themeList;
    }

    /**
     * Matches the indexes in getAppThemesList: system gives 0, light gives 2, and any other stored
     * value gives 1.
     */
    public static int getAppThemeNumber() {
        return isSystemTheme() ? 0 : isLightTheme() ? 2 : 1;
    }

    public static boolean isLightTheme() {
        if (isSystemTheme()) {
            return !isSystemThemeDark();
        }
        return AppPrefs.appTheme().getValue() == R.style.LightTheme;
    }

    /**
     * The attribute must resolve to a color resource, because resolveAttribute follows references
     * and only the resulting resource id is passed to ResUtils.getColor.
     */
    public static int getColorAttr(int attr) {
        TypedValue value = new TypedValue();
        App.get().getApplicationContext().getTheme().applyStyle(getAppTheme(), true);
        App.get().getApplicationContext().getTheme().resolveAttribute(attr, value, true);
        return ResUtils.getColor(value.resourceId);
    }

    /**
     * Returns a resource id rather than a value; getColorAttrId runs the same steps.
     */
    public static int getDrawableAttr(int attr) {
        TypedValue value = new TypedValue();
        App.get().getApplicationContext().getTheme().applyStyle(getAppTheme(), true);
        App.get().getApplicationContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static int getColorAttrId(int attr) {
        TypedValue value = new TypedValue();
        App.get().getApplicationContext().getTheme().applyStyle(getAppTheme(), true);
        App.get().getApplicationContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * Returns a relative file name, chosen by isThemeDark.
     */
    public static String getWebViewStylePath() {
        if (isThemeDark()) {
            return "dark_style.css";
        } else {
            return "style.css";
        }
    }
}
