/*
 * Hands the widget a WidgetRemoteViewsFactory for its list views, built from the application
 * context, the binding intent and the integer 1.
 */
package com.pp.checklist.widget.remote_views.notes;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import intrinsics.KotlinIntrinsics;

import remoteviews.WidgetRemoteViewsFactory;

public final class WidgetNotesRemoteViewsService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");
        Context context = getApplicationContext();
        KotlinIntrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // The checklist service passes 0 here and is otherwise the same, so this last argument is
        // all that separates the two factories.
        return new WidgetRemoteViewsFactory(context, intent, 1);
    }
}
