/*
 * Lets the user pick which checklist an app widget shows. onCreate runs the component setup, reads
 * the widget id from the launching intent and starts a WidgetPickerJob. When a checklist is
 * chosen, saveWidgetPreference stores the widget-to-checklist mapping in the widget_preferences
 * file and calls BootReceiverHelper.notifyChanged. It then returns RESULT_OK with the widget id
 * and finishes, and the event is logged afterwards. The component manager is created lazily under
 * a lock, and the holder extras set in hiltOnCreate are cleared in onDestroy.
 */
package com.pp.checklist.ui;

import widgets.BootReceiverHelper;

import screens.WidgetPickerJob;
import screens.BaseHiltActivity;
import screens.ActivityContextListener;

import components.ComponentProvider;

import holders.ActivityComponentHolder;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.bumptech.glide.c_2;
import com.pp.checklist.util.EventLogger;

import coroutines.CoroutineBuilders;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import analytics.EventName;

import intrinsics.KotlinIntrinsics;

public final class WidgetChecklistPickerActivity extends BaseHiltActivity implements ComponentProvider {

    public ActivityComponentHolder componentHolder;
    public volatile ActivityComponentManager componentManager;
    /**
     * Null only before onCreate assigns it; holds INVALID_APPWIDGET_ID when the intent gave no id.
     */
    public Integer appWidgetId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public WidgetChecklistPickerActivity() {
        l(new ActivityContextListener(this, 3));
    }

    @Override
    public final void setToolbarTitle() {
        c_2 actionBar = v();
        if (actionBar != null) {
            String title = getString(2131886464);
            actionBar.R(title);
        }
    }

    /**
     * The unlocked volatile read skips the lock once a manager exists; the second check inside the
     * lock stops two threads from each creating one.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Fills holder extras only when the Application is a ComponentProvider; otherwise
     * componentHolder stays null and onDestroy skips it.
     */
    public final void hiltOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ComponentProvider) {
            ActivityComponentHolder holder = componentManager().getSavedStateHandleHolder();
            componentHolder = holder;
            if (holder.extras == null) {
                holder.extras = d();
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        hiltOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to INVALID_APPWIDGET_ID when there is no intent, when there is no extras
        // bundle, and when the bundle lacks the id key.
        this.appWidgetId = intent != null && intent.getExtras() != null
                ? intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                : AppWidgetManager.INVALID_APPWIDGET_ID;
        // Started only after appWidgetId has been assigned.
        CoroutineBuilders.launch(
                N_2.e(this),
                null,
                null,
                new WidgetPickerJob(this, null),
                3
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityComponentHolder holder = componentHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final void onChecklistSelected(String checkListId) {
        KotlinIntrinsics.checkNotNullParameter(checkListId, "checkListId");
        // checkNotNull throws if onCreate has not run. An INVALID_APPWIDGET_ID value still passes
        // and is saved under its own key like any other id.
        Integer appId = this.appWidgetId;
        KotlinIntrinsics.checkNotNull(appId);
        saveWidgetPreference(appId, checkListId);
        // Runs after saveWidgetPreference has already called finish(), because finish() only marks
        // the activity as finishing and then returns here.
        EventLogger.INSTANCE.logEvent(EventName.ADD_WIDGET_LAUNCHER);
    }

    @Override
    public final void onChecklistDismissed(String checkListId) {
        KotlinIntrinsics.checkNotNullParameter(checkListId, "checkListId");
    }

    public final void saveWidgetPreference(int appWidgetId, String checklistId) {
        SharedPreferences sharedPrefs = getSharedPreferences("widget_preferences", MODE_PRIVATE);
        // The key is the id in decimal, e.g. widget 42 is stored under "42". commit() writes
        // synchronously, so the mapping is persisted before notifyChanged runs.
        sharedPrefs.edit().putString(String.valueOf(appWidgetId), checklistId).commit();
        BootReceiverHelper.notifyChanged(this);
        Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The caller receives RESULT_OK with EXTRA_APPWIDGET_ID set to the same id before the
        // activity closes.
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
