/*
 * Holds a named highlight colour with an id and creation time as a mutable bean. Kotlin-style
 * default arguments are resolved through a bitmask constructor. The no-arg constructor uses that
 * path to leave every string null and the time at -1.
 */
package com.pp.checklist.data.model.firestore;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FirestoreHightlight implements Serializable {
    public static final String FIELD_COLOR = "colorHex";
    public static final String FIELD_CREATED_TIME = "createdTimeMillis";
    public static final String FIELD_NAME = "name";
    public static final Companion Companion = new Companion(null);
    private String id;
    private String colorHex;
    private String name;
    private long createdTimeMillis;

    public FirestoreHightlight() {
        // Mask 15 is 1+2+4+8, so all four arguments are replaced: id, colorHex and name become
        // null and createdTimeMillis -1, and the passed 0L is ignored.
        this(null, null, null, 0L, 15, null);
    }

    /**
     * Stores the arguments exactly as given, with no defaults or null checks.
     */
    public FirestoreHightlight(String id, String colorHex, String name, long createdTimeMillis) {
        this.id = id;
        this.colorHex = colorHex;
        this.name = name;
        this.createdTimeMillis = createdTimeMillis;
    }

    // Bits set in mask replace the matching arguments with their defaults.
    public FirestoreHightlight(String id, String colorHex, String name, long createdTimeMillis, int mask, DefaultConstructorMarker marker) {
        // For example, mask 8 keeps id, colorHex and name as passed and forces createdTimeMillis
        // to -1.
        this((mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? null : colorHex,
                (mask & 4) != 0 ? null : name,
                (mask & 8) != 0 ? -1L : createdTimeMillis);
    }

    public final String getColorHex() {
        return this.colorHex;
    }

    public final long getCreatedTimeMillis() {
        return this.createdTimeMillis;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public final void setCreatedTimeMillis(long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
