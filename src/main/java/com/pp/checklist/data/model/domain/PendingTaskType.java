/*
 * Names the kinds of pending upload work, image or voice, and exposes them as EnumEntries built
 * once from values().
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PendingTaskType {
    UPLOAD_IMAGE,
    UPLOAD_VOICE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private PendingTaskType() {
    }

    @NotNull
    public static EnumEntries<PendingTaskType> getEntries() {
        return ENTRIES;
    }
}
