/*
 * Converts between dp and pixels using the app's display metrics, and formats the app version for
 * display.
 */
package com.pp.checklist.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pp.checklist.App;

public class Util {

    /**
     * The result is truncated: 3 dp at density 1.5 gives 4.5 and is returned as 4.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.get().getResources().getDisplayMetrics());
    }

    public static float pxToDp(float px) {
        DisplayMetrics displayMetrics = App.get().getResources().getDisplayMetrics();
        // 160 dpi is the baseline density, so 6 px at 320 dpi gives 3 dp.
        return px / (displayMetrics.densityDpi / 160f);
    }

    /**
     * Returns "v." plus versionName, or an empty string if the package lookup fails.
     */
    public static String getAppNameVer(Context context) {
        try {
            return "v." + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
