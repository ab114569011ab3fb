/*
 * Hands the home-screen widget the factory that fills its list views. When the system binds this
 * service with an intent, it builds a WidgetRemoteViewsFactory from the application context, that
 * intent and the integer 0.
 */
package com.pp.checklist.widget.remote_views.checklist;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import intrinsics.KotlinIntrinsics;

import remoteviews.WidgetRemoteViewsFactory;

public final class WidgetChecklistRemoteViewsService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");
        Context context = getApplicationContext();
        KotlinIntrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // The factory gets the application context, not this service. The notes service is
        // identical except that it passes 1 in this position.
        return new WidgetRemoteViewsFactory(context, intent, 0);
    }
}
