package com.pp.checklist.ui.settings;

import A7.CategorySelectionListener;

import C5.FragmentHomeBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import c1.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pp.checklist.R;
import com.pp.checklist.ui.common.BaseDialog;

import j6.CategoryClickListener;
import j6.SettingsCategory;

public final class SettingsCategoriesNavigationDialog extends BaseDialog {
    /**
     * Must be the exact name of a SettingsCategory constant, because U resolves it with valueOf.
     */
    public final String categoryName;
    public final CategorySelectionListener onSelected;

    public FragmentHomeBinding binding;

    public SettingsCategoriesNavigationDialog(String categoryName, CategorySelectionListener onSelected) {
        this.categoryName = categoryName;
        this.onSelected = onSelected;
    }

    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.dialog_settings_navigation, viewGroup, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first missing view; if radioThird is absent, the message carries its resource name.
        int i = R.id.radioFirst;
        MaterialRadioButton radioFirst = (MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.radioFirst);
        if (radioFirst != null) {
            i = R.id.radioSecond;
            MaterialRadioButton radioSecond = (MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.radioSecond);
            if (radioSecond != null) {
                i = R.id.radioThird;
                MaterialRadioButton radioThird = (MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.radioThird);
                if (radioThird != null) {
                    i = R.id.radioGroup;
                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(root, R.id.radioGroup);
                    if (radioGroup != null) {
                        i = R.id.textFirst;
                        TextView textFirst = (TextView) ViewBindings.findChildViewById(root, R.id.textFirst);
                        if (textFirst != null) {
                            i = R.id.textSecond;
                            TextView textSecond = (TextView) ViewBindings.findChildViewById(root, R.id.textSecond);
                            if (textSecond != null) {
                                // The layout root is cast directly, so it must be a LinearLayout.
                                LinearLayout linearLayout = (LinearLayout) root;
                                FragmentHomeBinding fragmentHomeBinding = new FragmentHomeBinding();
                                fragmentHomeBinding.radioFirst = radioFirst;
                                fragmentHomeBinding.radioSecond = radioSecond;
                                fragmentHomeBinding.radioThird = radioThird;
                                fragmentHomeBinding.radioGroup = radioGroup;
                                fragmentHomeBinding.textFirst = textFirst;
                                fragmentHomeBinding.textSecond = textSecond;
                                this.binding = fragmentHomeBinding;
                                return linearLayout;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view references once the view has been destroyed.
        this.binding = null;
    }

    @Override
    public final void U(View view) {
        // An unknown name makes Enum.valueOf throw IllegalArgumentException, and a null name makes
        // it throw NullPointerException. Ordinal 2 checks radioFirst, and ordinals above 2 leave
        // every button unchecked. Both text rows get a CategoryClickListener holding this dialog,
        // with tag 0 for textFirst and tag 1 for textSecond.
        int ordinal = SettingsCategory.valueOf(this.categoryName).ordinal();
        // Categories are listed in reverse order of the radio buttons
        if (ordinal == 0) {
            ((MaterialRadioButton) this.binding.radioThird).setChecked(true);
        } else if (ordinal == 1) {
            ((MaterialRadioButton) this.binding.radioSecond).setChecked(true);
        } else if (ordinal == 2) {
            ((MaterialRadioButton) this.binding.radioFirst).setChecked(true);
        }
        ((TextView) this.binding.textFirst).setOnClickListener(new CategoryClickListener(this, 0));
        ((TextView) this.binding.textSecond).setOnClickListener(new CategoryClickListener(this, 1));
    }
}
