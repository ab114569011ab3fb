/*
 * Serves only as a namespace for Repeat, the recurrence options of a reminder from one-time to
 * yearly. Repeat's entries are cached once as Kotlin EnumEntries.
 */
package com.pp.checklist.data.model.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class ReminderType {
    public static enum Repeat {
        ONE_TIME,
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        private Repeat() {
        }

        @NotNull
        public static EnumEntries<ReminderType.Repeat> getEntries() {
            return ENTRIES;
        }
    }
}
