/*
 * Gives the fields a list can be sorted by, with EnumEntries cached once at class load.
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SortType {
    NAME,
    DATE_CREATED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private SortType() {
    }

    @NotNull
    public static EnumEntries<SortType> getEntries() {
        return ENTRIES;
    }
}
