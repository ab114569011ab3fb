/*
 * Reacts to a boot broadcast by lazily building a BootAlarmScheduler and a BootSyncScheduler from
 * the application component's repositories, then launching a BootCompletedJob with this receiver
 * on an IO-dispatcher scope, and then calling BootReceiverHelper.scheduleOnBoot. injectIfNeeded
 * runs first, so both scheduler fields are set before the job that receives this receiver is
 * launched.
 */
package com.pp.checklist.recievers;

import receivers.ApplicationComponentManager;
import receivers.BootCompletedJob;

import boot.BootSyncScheduler;

import injection.EntryPointAccessors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import di.AppComponent;

import alarms.BootAlarmScheduler;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;

import dispatch.IoDispatchers;

import scheduling.CoroutineContext;

import helpers.BootReceiverHelper;

public final class BootCompletedReceiver extends BroadcastReceiver {

    public BootAlarmScheduler bootAlarmScheduler;
    public BootSyncScheduler bootSyncScheduler;

    /**
     * Read outside the lock, and volatile so that a thread seeing true also sees both scheduler
     * fields, which are assigned before it is set.
     */
    public volatile boolean initialized = false;
    public final Object lock = new Object();

    public final void injectIfNeeded(Context context, Intent intent) {

        if (!initialized) {

            synchronized (lock) {
                // The second check under the lock keeps two concurrent callers from both building
                // schedulers.
                if (!initialized) {

                    AppComponent component =
                            (AppComponent) (ApplicationComponentManager) EntryPointAccessors.fromApplicationContext(
                                    context
                            );

                    bootAlarmScheduler =
                            new BootAlarmScheduler(component.getAlarmRepository(), 1);

                    bootSyncScheduler =
                            new BootSyncScheduler(
                                    component.getAlarmRepository(),
                                    component.getTaskRepository()
                            );

                    // Set only after both schedulers exist, so later calls skip the whole block.
                    initialized = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.injectIfNeeded(context, intent);

        // Reading the field makes sure the dispatcher holder is initialized
        CoroutineContext defaultDispatcher = Dispatchers.DEFAULT;
        CoroutineBuilders.launch(CoroutineBuilders.createScope(IoDispatchers.dispatcher), null, null,
                new BootCompletedJob(this, context, null), 3);

        // Runs on the receiving thread as soon as launch returns, without waiting for the job.
        BootReceiverHelper.scheduleOnBoot(context);
    }
}
