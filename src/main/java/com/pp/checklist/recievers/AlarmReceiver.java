/*
 * Handles an alarm broadcast by logging an ALARM_RECEIVER event, reading the checklist id from the
 * "alarm_id" extra and launching an AlarmJob with that id and this receiver on an IO-dispatcher
 * scope, so onReceive returns without waiting for the job.
 */
package com.pp.checklist.recievers;

import receivers.InjectableBroadcastReceiver;
import receivers.AlarmJob;

import dispatch.IoDispatchers;

import scheduling.CoroutineContext;

import android.content.Context;
import android.content.Intent;

import com.pp.checklist.util.EventLogger;

import core.EventName;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;

import repository.AlarmRepository;

public final class AlarmReceiver extends InjectableBroadcastReceiver {

    public AlarmRepository alarmRepository;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs before anything else here, so the base class's setup is done before the job starts.
        super.onReceive(context, intent);

        EventLogger.INSTANCE.logEvent(EventName.ALARM_RECEIVER);

        // Null when the intent carries no "alarm_id" extra, and passed on to the job as it is.
        final String checklistId = intent.getStringExtra("alarm_id");
        // Reading the field makes sure the dispatcher holder is initialized
        CoroutineContext defaultDispatcher = Dispatchers.DEFAULT;
        CoroutineBuilders.launch(CoroutineBuilders.createScope(IoDispatchers.dispatcher), null, null,
                new AlarmJob(context, this, checklistId,null), 3);
    }
}
