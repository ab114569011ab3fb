/*
 * A dialog for choosing how lists are sorted. It inflates its layout, checks each required view
 * and binds the two radio groups and two buttons. When shown, it logs an event and pre-checks the
 * options for the current user's list sort type and direction. The two static methods translate
 * between SortType/SortDirection values and radio-button ids in both directions; an unmatched
 * input throws.
 */
package com.pp.checklist.ui.lists.sort;

import G5.ApplyClickListener;

import I5.CloseClickListener;

import a6.SortCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import c1.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pp.checklist.R;
import com.pp.checklist.data.model.domain.SortDirection;
import com.pp.checklist.data.model.domain.SortType;
import com.pp.checklist.data.model.firestore.FirestoreUser;
import com.pp.checklist.util.EventLogger;

import n6.EventName;

import U4.DialogSortListsBinding;

import z5.UsersRepository;

public final class SortListsDialog extends Hilt_SortListsDialog {
    public UsersRepository usersRepository;

    public DialogSortListsBinding binding;
    /**
     * Supplied at construction and held for the dialog's lifetime.
     */
    public final SortCallback sortCallback;

    public SortListsDialog(SortCallback sortCallback) {
        this.sortCallback = sortCallback;
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        View view = s().inflate(2131492942, container, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = 2131296527;
        // This view and the five radio buttons are checked only for presence; just the groups and
        // buttons go into the binding.
        if (ViewBindings.findChildViewById(view, 2131296527) != null) {
            missingId = 2131296851;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296851) != null) {
                missingId = 2131296853;
                if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296853) != null) {
                    missingId = 2131296855;
                    if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296855) != null) {
                        missingId = 2131296856;
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296856) != null) {
                            missingId = 2131296860;
                            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296860) != null) {
                                missingId = 2131296877;
                                RadioGroup sortDirectionGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296877);
                                if (sortDirectionGroup != null) {
                                    missingId = 2131296878;
                                    RadioGroup sortTypeGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296878);
                                    if (sortTypeGroup != null) {
                                        missingId = 2131297085;
                                        TextView closeButton = (TextView) ViewBindings.findChildViewById(view, 2131297085);
                                        if (closeButton != null) {
                                            missingId = 2131297097;
                                            TextView applyButton = (TextView) ViewBindings.findChildViewById(view, 2131297097);
                                            if (applyButton != null) {
                                                // Assumes the layout's root is a LinearLayout; any
                                                // other type throws ClassCastException.
                                                LinearLayout root = (LinearLayout) view;
                                                DialogSortListsBinding sortBinding = new DialogSortListsBinding();
                                                sortBinding.sortDirectionGroup = sortDirectionGroup;
                                                sortBinding.sortTypeGroup = sortTypeGroup;
                                                sortBinding.closeButton = closeButton;
                                                sortBinding.applyButton = applyButton;
                                                binding = sortBinding;
                                                return root;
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
        // For example, if the apply button is absent, missingId is the apply button's id when this
        // line throws.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void U(View view) {
        // Logged each time U runs, not just once per dialog instance.
        EventLogger.INSTANCE.logEvent(EventName.DIALOG_SORT_LISTS);

        ((TextView) binding.closeButton).setOnClickListener(new CloseClickListener(this, 12));
        // currentUser must be set before U runs, since both of its sort getters are called on it.
        FirestoreUser user = usersRepository.currentUser;

        ((RadioGroup) binding.sortTypeGroup).check(getOptionIdForSort(user.getListsSortType()));

        ((RadioGroup) binding.sortDirectionGroup).check(getOptionIdForSort(user.getListsSortDirection()));

        ((TextView) binding.applyButton).setOnClickListener(new ApplyClickListener(9, this, binding));
    }

    /**
     * Compares by identity against the four supported constants. For example, SortDirection.DESC
     * returns R.id.sortDirectionDesc. Null or any other value throws RuntimeException("unsupported
     * sorting").
     */
    public static int getOptionIdForSort(Enum sort) {
        int result;
        if (sort == SortType.NAME) result = R.id.sortTypeName;
        else if (sort == SortType.DATE_CREATED) result = R.id.sortDateCreated;
        else if (sort == SortDirection.ASCE) result = R.id.sortDirectionAsce;
        else if (sort == SortDirection.DESC) result = R.id.sortDirectionDesc;
        else throw new RuntimeException("unsupported sorting");
        return result;
    }

    /**
     * The inverse of getOptionIdForSort. The Integer is unboxed for each comparison, so a null id
     * throws NullPointerException and an unknown id throws RuntimeException. For example,
     * R.id.sortTypeName returns SortType.NAME.
     */
    public static Enum getSortForOptionId(Integer id) {
        Enum result;
        if (id == R.id.sortTypeName) result = SortType.NAME;
        else if (id == R.id.sortDateCreated) result = SortType.DATE_CREATED;
        else if (id == R.id.sortDirectionAsce) result = SortDirection.ASCE;
        else if (id == R.id.sortDirectionDesc) result = SortDirection.DESC;
        else throw new RuntimeException("unsupported sorting");
        return result;
    }
}
