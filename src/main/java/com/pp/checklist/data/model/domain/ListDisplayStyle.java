/*
 * Lists the ways a list can be displayed, from a plain list to a grid, with EnumEntries cached
 * once at class load.
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ListDisplayStyle {
    LIST,
    LIST_WITH_CONTENT,
    GRID;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private ListDisplayStyle() {
    }

    @NotNull
    public static EnumEntries<ListDisplayStyle> getEntries() {
        return ENTRIES;
    }
}
