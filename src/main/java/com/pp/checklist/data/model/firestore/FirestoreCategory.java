package com.pp.checklist.data.model.firestore;

import com.pp.checklist.data.model.domain.Category;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FirestoreCategory implements Serializable {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String DEFAULT_COLOR = "#BB86FC";
    @NotNull
    public static final String FIELD_COLOR = "color";
    @NotNull
    public static final String FIELD_CREATED_TIME = "createdTimeMillis";
    @NotNull
    public static final String FIELD_NAME = "name";
    @NotNull
    private String color;
    /**
     * Stays -1 until set, so callers cannot tell an unset time from a real one without checking
     * for -1.
     */
    private long createdTimeMillis;
    private String id;
    private String name;

    @NotNull
    public final String getColor() {
        return this.color;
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

    public final void setColor(@NotNull String color) {
        this.color = color;
    }

    public final void setCreatedTimeMillis(long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public FirestoreCategory() {
        // Given to categories that never receive a colour.
        this.color = DEFAULT_COLOR;
        this.createdTimeMillis = -1L;
    }

    /**
     * Calls this() first, so every field is then assigned explicitly and none of the defaults
     * survive.
     */
    public FirestoreCategory(@NotNull String id, @NotNull String name, @NotNull String color, long createdTimeMillis) {
        this();
        this.id = id;
        this.name = name;
        this.color = color;
        this.createdTimeMillis = createdTimeMillis;
    }

    @NotNull
    public final Category toDomain() {
        String id = this.id;
        Intrinsics.checkNotNull(id);
        String name = this.name;
        // A missing name becomes an empty string instead of failing, unlike a missing id.
        if (name == null) {
            name = "";
        }

        // color is passed unchecked because the constructors always give it a value.
        return new Category(id, name, this.color);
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
