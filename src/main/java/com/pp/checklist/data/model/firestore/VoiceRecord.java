/*
 * Describes one voice recording by URL, creation time and duration. The no-arg constructor and the
 * mask constructor supply defaults of an empty URL and -1 for both numbers.
 */
package com.pp.checklist.data.model.firestore;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class VoiceRecord implements Serializable {
    private long dateCreated;
    private int duration;
    @NotNull
    private String url;

    public final long getDateCreated() {
        return this.dateCreated;
    }

    public final int getDuration() {
        return this.duration;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    public final void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setUrl(@NotNull String url) {
        this.url = url;
    }

    public VoiceRecord() {
        super();
        this.url = "";
        this.dateCreated = -1L;
        // A duration of -1 with an empty URL marks a record built from defaults rather than real
        // data.
        this.duration = -1;
    }

    public VoiceRecord(@NotNull String url, long dateCreated, int duration) {
        super();
        this.url = url;
        this.dateCreated = dateCreated;
        this.duration = duration;
    }

    // Bits set in mask replace the matching arguments with their defaults.
    public VoiceRecord(String url, long dateCreated, int duration, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 keeps url as passed and sets dateCreated and duration to -1, while
        // mask 7 yields the same values as the no-arg constructor.
        this((mask & 1) != 0 ? "" : url,
                (mask & 2) != 0 ? -1L : dateCreated,
                (mask & 4) != 0 ? -1 : duration);
    }
}
