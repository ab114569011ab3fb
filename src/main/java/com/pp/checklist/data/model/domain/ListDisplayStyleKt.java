/*
 * Maps a stored enum name back to ListDisplayStyle; unknown names throw IllegalArgumentException.
 */
package com.pp.checklist.data.model.domain;

import org.jetbrains.annotations.NotNull;

public final class ListDisplayStyleKt {
  @NotNull
  public static final ListDisplayStyle toDisplayStyle(@NotNull String string) {
    return ListDisplayStyle.valueOf(string);
  }
}
