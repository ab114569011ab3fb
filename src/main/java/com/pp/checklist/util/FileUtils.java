/*
 * Builds file names from the current time, picks storage directories, and opens a spreadsheet
 * viewer for a URI. Each name builder reads the default Calendar once and joins its fields without
 * zero-padding.
 */
package com.pp.checklist.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.pp.checklist.App;

import java.io.File;
import java.util.Calendar;

public class FileUtils {

    /**
     * For a non-null intent, grants the given URI permission flag to every package with an
     * activity that can handle it; a null intent does nothing.
     */
    private static void resolveUriForIntent(Uri uri, Intent intent, int flag) {
        if (intent != null) {
            for (ResolveInfo resolveInfo : App.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = resolveInfo.activityInfo.packageName;
                App.get().grantUriPermission(packageName, uri, flag);
            }
        }
    }

    public static File getExternalImageDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static String getNewFileName() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added to get 1 through 12.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);
        // Example: day 5, month 3, time 9:07:02 gives 5_3_ followed by the year and _9_7_2.
        return day + "_" +
                month + "_" +
                year + "_" +
                h + "_" +
                m + "_" +
                s;
    }

    public static String getExcelFileName() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        // Year, month and day run together, then an underscore, then hour and minute, so a time of
        // 9:07 ends in _97.
        return year + "" +
                month + "" +
                day + "_" +
                h +
                m;
    }

    public static String getNewFileNameSamp() {
        return getNewFileName() + "samp";
    }

    public static String getImageDir() {
        return App.get().getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Falls back to internal storage when external storage is missing or not writable.
     */
    public static String getAppDir() {
        File mFile = App.get().getExternalFilesDir(null);
        if (mFile == null || !mFile.canWrite()) {
            mFile = App.get().getFilesDir();
        }
        return mFile.getAbsolutePath();
    }

    /**
     * A missing file counts as success; otherwise the result of File.delete is returned.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Read permission on the URI goes to whichever app the user picks in the chooser, which has an
     * empty title.
     */
    public static void openExcelIntent(Context context, Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/vnd.ms-excel");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(i, ""));
    }
}
