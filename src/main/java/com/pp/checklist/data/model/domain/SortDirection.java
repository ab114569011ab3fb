/*
 * Gives the two sort orders, ascending and descending, with the enum entries cached once at class
 * load.
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SortDirection {
    ASCE,
    DESC;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private SortDirection() {
    }

    @NotNull
    public static EnumEntries<SortDirection> getEntries() {
        return ENTRIES;
    }
}
