/*
 * Lists the highlight choices, NONE plus four colours, and exposes them as Kotlin EnumEntries
 * cached at class load.
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Highlight {
    NONE,
    YELLOW,
    RED,
    BLUE,
    PURPLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private Highlight() {
    }

    @NotNull
    public static EnumEntries<Highlight> getEntries() {
        return ENTRIES;
    }
}
