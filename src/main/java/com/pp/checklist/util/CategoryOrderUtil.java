/*
 * Orders categories by a list of ids saved as JSON in the app preferences, with Gson converting
 * between that JSON and a list of strings. getSortedList seeds the saved order from the incoming
 * list on the first call, then builds its result from that order. showManageFragment places a new
 * CategoryListFragment in a given container.
 */
package com.pp.checklist.util;

import prefs.AppPreferences;

import utils.AppUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import collections.CollectionExtensions;
import collections.CollectionHelpers;
import collections.EmptyCollections;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pp.checklist.data.model.domain.Category;
import com.pp.checklist.ui.categories.CategoryListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import intrinsics.KotlinIntrinsics;

public final class CategoryOrderUtil {
    public static final CategoryOrderUtil INSTANCE = new CategoryOrderUtil();
    private static final Gson gson = new Gson();
    private static final Type stringType = new TypeToken<List<? extends String>>() {
    }.getType();

    private CategoryOrderUtil() {
    }

    public final List<Category> getSortedList(List<Category> list) {
        Object match;
        KotlinIntrinsics.checkNotNullParameter(list, "list");
        // remaining is the caller's list object itself, so matched categories are removed from the
        // passed list, which must be an ArrayList for the cast to succeed.
        ArrayList<Category> remaining = (ArrayList) list;
        // With no saved order yet, the current order of ids is saved, so that call returns the
        // categories in their incoming order.
        if (AppUtils.getPreferences().getCategoryOrder() == null) {
            AppPreferences preferences = AppUtils.getPreferences();
            Iterable iter = list;
            ArrayList ids = new ArrayList(CollectionHelpers.sizeOrDefault(iter));
            Iterator it = iter.iterator();
            while (it.hasNext()) {
                ids.add(((Category) it.next()).getId());
            }
            preferences.setCategoryOrder(toJson(CollectionExtensions.toList(ids)));
        }
        List<String> savedIds = toList(AppUtils.getPreferences().getCategoryOrder());
        ArrayList<Category> sorted = new ArrayList<>();
        Iterator<String> idIterator = savedIds.iterator();
        while (idIterator.hasNext()) {
            String id = idIterator.next();
            // A linear search finds the first category with this id, so the nested loops cost the
            // number of saved ids times the number of categories.
            Iterator categoryIterator = list.iterator();
            while (true) {
                if (!categoryIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = categoryIterator.next();
                if (KotlinIntrinsics.areEqual(id, ((Category) match).getId())) {
                    break;
                }
            }
            Category category = (Category) match;
            if (category != null) {
                // Because remaining and list are one object, a removed category cannot match
                // again, so a repeated id adds it only once. Ids with no category are skipped.
                remaining.remove(category);
                sorted.add(category);
            }
        }
        // Categories with no saved id follow in their original order. Example: list [A, B, C] and
        // saved ids [C, X, A] give [C, A, B].
        sorted.addAll(remaining);
        return sorted;
    }

    public final void showManageFragment(FragmentManager fragmentManager, int containerId) {
        KotlinIntrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        a_2 transaction = new a_2(fragmentManager);
        transaction.k(containerId, new CategoryListFragment(), null);
        transaction.c();
        transaction.f();
    }

    public final String toJson(List<String> list) {
        KotlinIntrinsics.checkNotNullParameter(list, "<this>");
        String json = gson.toJson(list);
        KotlinIntrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    public final List<String> toList(String json) {
        // A null preference yields the shared empty list instead of parsing.
        if (json == null) {
            return EmptyCollections.EMPTY_LIST;
        }
        Object fromJson = gson.fromJson(json, stringType);
        KotlinIntrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (List) fromJson;
    }
}
