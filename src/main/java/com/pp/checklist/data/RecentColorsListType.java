/*
 * Carries List<? extends String> as a runtime type token for Gson deserialization.
 */
package com.pp.checklist.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RecentColorsListType extends TypeToken<List<? extends String>> {
}
