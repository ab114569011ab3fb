package com.pp.checklist.ui.listcontent;

import C1.DialogSortTasksBinding;

import I5.ClickListener;

import O0.SortPreferences;

import V5.ApplyListener;
import V5.RadioCheckListener;
import V5.SortTasksCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import b7.CollectionsKt;

import c1.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pp.checklist.R;
import com.pp.checklist.ui.common.BaseDialog;
import com.pp.checklist.util.CategoryOrderUtil;
import com.pp.checklist.util.EventLogger;

import n6.EventName;

import o7.KotlinIntrinsics;

public final class SortTasksDialog extends BaseDialog {
    public final SortTasksCallback initialSort;
    public DialogSortTasksBinding binding;
    public SortTasksDialog(SortTasksCallback sortTasksCallback) {
        this.initialSort = sortTasksCallback;
    }
    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        // Each lookup first records its ID in id, so the exception at the end can report which
        // required view was missing.
        View view = s().inflate(2131492978, container, false);
        int id = 2131296527;
        View divider = ViewBindings.findChildViewById(view, 2131296527);
        if (divider != null) {
            id = R.id.direction_ascending;
            // The five radio buttons are required but not stored in the binding; U and the key
            // helpers refer to them only through their R.id constants.
            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.direction_ascending) != null) {
                id = R.id.direction_custom;
                if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.direction_custom) != null) {
                    id = R.id.sort_by_date;
                    if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.sort_by_date) != null) {
                        id = R.id.direction_descending;
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.direction_descending) != null) {
                            id = R.id.sort_by_title;
                            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.sort_by_title) != null) {
                                id = 2131296877;
                                RadioGroup directionGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296877);
                                if (directionGroup != null) {
                                    id = 2131296878;
                                    RadioGroup sortGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296878);
                                    if (sortGroup != null) {
                                        id = 2131297085;
                                        TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131297085);
                                        if (cancelButton != null) {
                                            id = 2131297097;
                                            TextView applyButton = (TextView) ViewBindings.findChildViewById(view, 2131297097);
                                            if (applyButton != null) {
                                                LinearLayout linearLayout = (LinearLayout) view;
                                                this.binding = new DialogSortTasksBinding(linearLayout, divider, directionGroup,
                                                        sortGroup, cancelButton, applyButton);
                                                KotlinIntrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                                                return linearLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. For example, a missing apply button leaves id at
        // 2131297097, and that resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void U(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        EventLogger.INSTANCE.logEvent(EventName.DIALOG_SORT_TASKS);
        DialogSortTasksBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        String listId = a0().getString("ARG_LIST_ID");
        ((TextView) binding.cancelButton).setOnClickListener(new ClickListener(this, 8));
        RadioGroup sortGroup = (RadioGroup) binding.sortGroup;
        // Both groups are preselected before the change listener is attached, so these two checks
        // cannot reach RadioCheckListener. A null or unknown stored value makes toResourceId
        // throw, and that exception propagates out of U.
        sortGroup.check(toResourceId(SortPreferences.getSortBy().getValue()));
        ((RadioGroup) binding.directionGroup).check(toResourceId(SortPreferences.getSortDirection().getValue()));
        sortGroup.setOnCheckedChangeListener(new RadioCheckListener(this, binding));
        // This check runs after the listener is attached, so moving the sort group to custom here
        // can reach RadioCheckListener. For example, if the saved order contains this list's id,
        // the group ends on custom whatever getSortBy held.
        if (CollectionsKt.contains(CategoryOrderUtil.INSTANCE.toList(SortPreferences.getCategoryOrder().getValue()), listId)) {
            sortGroup.check(R.id.direction_custom);
        }
        ((TextView) binding.applyButton).setOnClickListener(new ApplyListener(this, binding, listId, 2));
    }

    /**
     * Sort-field keys and direction keys share one switch, so this helper serves both groups, and
     * sort_by_custom maps to the button with ID R.id.direction_custom. A null key or any key not
     * listed throws RuntimeException.
     */
    public static int toResourceId(String sortKey) {
        if (sortKey == null) {
            throw new RuntimeException("unsupported sorting");
        }
        switch (sortKey) {
            case "sort_by_title":
                return R.id.sort_by_title;
            case "sort_by_date":
                return R.id.sort_by_date;
            case "sort_by_custom":
                return R.id.direction_custom;
            case "direction_ascending":
                return R.id.direction_ascending;
            case "direction_descending":
                return R.id.direction_descending;
            default:
                throw new RuntimeException("unsupported sorting");
        }
    }

    /**
     * id must be non-null, since unboxing null throws NullPointerException. Any id other than the
     * five throws RuntimeException.
     */
    public static String toSortKey(Integer id) {
        // Works as the inverse of toResourceId: each branch returns the key that toResourceId maps
        // back to the same ID, so R.id.direction_custom gives sort_by_custom.
        if (id.intValue() == R.id.sort_by_title) {
            return "sort_by_title";
        }
        if (id.intValue() == R.id.sort_by_date) {
            return "sort_by_date";
        }
        if (id.intValue() == R.id.direction_custom) {
            return "sort_by_custom";
        }
        if (id.intValue() == R.id.direction_ascending) {
            return "direction_ascending";
        }
        if (id.intValue() == R.id.direction_descending) {
            return "direction_descending";
        }
        throw new RuntimeException("unsupported sorting");
    }
}
