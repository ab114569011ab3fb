/*
 * Records a pinned widget by storing the name from the WIDGET_NAME extra under the widget id in
 * the widget_preferences file, then asks BootReceiverHelper to update widgets.
 */
package com.pp.checklist.widget;

import helpers.BootReceiverHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import intrinsics.KotlinIntrinsics;

public final class WidgetPinnedReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        int widgetId = intent.getIntExtra("appWidgetId", -1);
        // -1 is the default returned for a missing id, so such broadcasts are dropped.
        if (widgetId == -1) {
            return;
        }
        String widgetName = intent.getStringExtra("WIDGET_NAME");
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE);
        KotlinIntrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        // A missing name makes checkNotNull throw before anything is written.
        KotlinIntrinsics.checkNotNull(widgetName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("" + widgetId, widgetName);
        // commit writes synchronously, so the entry is stored before updateWidgets runs.
        editor.commit();
        BootReceiverHelper.updateWidgets(context);
    }
}
