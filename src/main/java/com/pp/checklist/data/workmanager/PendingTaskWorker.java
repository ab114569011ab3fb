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
    public final PendingTaskRepository pendingTaskRepository;
    public final TaskRepository taskRepository;
    public final ImageManager imageManager;
    public final VoiceRecordsManager voiceRecordsManager;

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
        // The sync job is only launched here, not awaited, so doWork returns before any pending
        // task is synced and WorkManager counts the run as finished even if the job later fails.
        CoroutineBuilders.launch(CoroutineBuilders.createScope(Dispatchers.IO),
                null,
                null,
                new PendingTaskSyncJob(this, null),
                3);

        // A fresh Result is returned on every run, whatever the launched job later does.
        return new Result();
    }
}
