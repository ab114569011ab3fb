/*
 * Describes one queued upload of an image or a voice recording, tied to a task through taskId and
 * to a location through path. It is a mutable bean: a no-arg constructor sets defaults, and
 * getters and setters read or replace every field. The FIELD_ constants give key names as strings
 * for code that queries or orders by them.
 */
package com.pp.checklist.data.model.firestore;

import com.pp.checklist.data.model.domain.PendingTaskType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class CloudPendingTask implements Serializable {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String FIELD_COLOR = "color";
    @NotNull
    public static final String FIELD_CREATED_TIME = "createdTimeMillis";
    @NotNull
    public static final String FIELD_PATH = "path";
    /**
     * Stays -1 after the no-arg constructor until a real time is set.
     */
    private long createdTimeMillis;
    /**
     * id, path and taskId stay null until the full constructor or a setter assigns them.
     */
    private String id;
    private String path;
    @NotNull
    private PendingTaskType pendingTaskType;
    private String taskId;

    public CloudPendingTask() {
        // Defaults to UPLOAD_IMAGE, so a record built without a type is treated as an image
        // upload.
        this.pendingTaskType = PendingTaskType.UPLOAD_IMAGE;
        this.createdTimeMillis = -1L;
    }

    public CloudPendingTask(@NotNull String id, @NotNull String path, @NotNull String taskId, long createdTimeMillis, @NotNull PendingTaskType pendingTaskType) {
        // Runs the no-arg constructor for its defaults, which the assignments below then overwrite
        // in full.
        this();
        this.id = id;
        this.path = path;
        this.taskId = taskId;
        this.createdTimeMillis = createdTimeMillis;
        this.pendingTaskType = pendingTaskType;
    }

    public final long getCreatedTimeMillis() {
        return this.createdTimeMillis;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPath() {
        return this.path;
    }

    @NotNull
    public final PendingTaskType getPendingTaskType() {
        return this.pendingTaskType;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final void setCreatedTimeMillis(long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPendingTaskType(@NotNull PendingTaskType pendingTaskType) {
        this.pendingTaskType = pendingTaskType;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Has no members beyond its constructors and exists only to back the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
