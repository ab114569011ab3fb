/*
 * A WorkManager worker that holds the pending-task and task repositories plus the image and
 * voice-record managers, and on each run blocks its thread on a PendingTaskSyncJob built with this
 * worker, on the IO dispatcher, before returning a Result.
 */
package com.pp.checklist.data.workmanager;

import sync.PendingTaskSyncJob;

import work.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import core.ImageManager;
import core.VoiceRecordsManager;

import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;

import repository.PendingTaskRepository;
import repository.TaskRepository;

public final class PendingTaskWorker extends Worker{
    /**
     * Set once in the constructor and public, so the sync job, which is handed this worker, can
     * reach them.
     */
    public final PendingTaskRepository pendingTaskRepository;
    public final TaskRepository taskRepository;
    public final ImageManager imageManager;
    public final VoiceRecordsManager voiceRecordsManager;

    /**
     * Dependencies arrive as arguments instead of being built here.
     */
    public PendingTaskWorker(Context context, WorkerParameters workerParams,
                             PendingTaskRepository pendingTaskRepository,
                             TaskRepository taskRepository,
                             ImageManager imageManager,
                             VoiceRecordsManager voiceRecordsManager) {
        super(context, workerParams);
        this.pendingTaskRepository = pendingTaskRepository;
        this.taskRepository = taskRepository;
        this.imageManager = imageManager;
        this.voiceRecordsManager = voiceRecordsManager;
    }

    @Override
    public final Result doWork() {
        // doWork runs on WorkManager's background thread, so the sync job is run to its end here
        // before the run counts as finished.
        CoroutineBuilders.runBlocking(Dispatchers.IO, new PendingTaskSyncJob(this, null));

        // Reached only after runBlocking has returned.
        return new Result();
    }
}
