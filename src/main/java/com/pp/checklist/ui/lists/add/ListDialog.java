package com.pp.checklist.ui.lists.add;

import C5.FragmentHomeBinding;

import L5.ColorPickerView;

import O0.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import b6.DialogHelper;
import b6.ListDialogListener;

import c1.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pp.checklist.R;
import com.pp.checklist.data.model.domain.ListType;

import k4.ContextUtils;

public final class ListDialog extends DialogFragment {
    public FragmentHomeBinding binding;
    public ColorPickerView colorPickerView; // Property for ColorPickerView
    public DialogHelper dialogHelper; // Property for DialogHelper

    /**
     * Stays "none" until the picker callback reports a colour, and U hands this value back to the
     * picker each time it runs.
     */
    public String selectedColor = "none"; // Default value as "none"

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        m0(STYLE_NO_TITLE, 2131952175);
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        // The last argument is false, so the view is not attached to container here.
        View view = inflater.inflate(2131492936, container, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = 2131296424;
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131296424);
        if (cancelButton != null) {
            missingId = 2131296447;
            EditText nameEditText = (EditText) ViewBindings.findChildViewById(view, 2131296447);
            if (nameEditText != null) {
                missingId = 2131296448;
                // This and the other two radio buttons are checked only for presence and are not
                // stored in the binding.
                if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296448) != null) {
                    missingId = 2131296471;
                    FrameLayout colorPickerContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131296471);
                    if (colorPickerContainer != null) {
                        missingId = 2131296515;
                        if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296515) != null) {
                            missingId = 2131296790;
                            if ((MaterialRadioButton) ViewBindings.findChildViewById(view, 2131296790) != null) {
                                missingId = 2131296795;
                                TextView saveButton = (TextView) ViewBindings.findChildViewById(view, 2131296795);
                                if (saveButton != null) {
                                    missingId = 2131296848;
                                    RadioGroup listTypeGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131296848);
                                    if (listTypeGroup != null) {
                                        missingId = 2131297028;
                                        if ((TextView) ViewBindings.findChildViewById(view, 2131297028) != null) {
                                            // Assumes the layout's root is a ConstraintLayout; any
                                            // other root type throws ClassCastException.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            FragmentHomeBinding homeBinding = new FragmentHomeBinding();
                                            homeBinding.root = root;
                                            homeBinding.cancelButton = cancelButton;
                                            homeBinding.nameEditText = nameEditText;
                                            homeBinding.colorPickerContainer = colorPickerContainer;
                                            homeBinding.saveButton = saveButton;
                                            homeBinding.listTypeGroup = listTypeGroup;
                                            binding = homeBinding;

                                            // A new picker is built on every run of I, so it
                                            // replaces any earlier one along with the colour state
                                            // held inside that picker.
                                            colorPickerView = new ColorPickerView(b0(), true);

                                            // Add ColorPickerView to the FrameLayout container
                                            ((FrameLayout) binding.colorPickerContainer).addView(colorPickerView);

                                            // The window background is set only when a Dialog and
                                            // its Window both exist; otherwise this step is
                                            // skipped.
                                            Dialog dialog = s0;
                                            if (dialog != null) {
                                                Window window = dialog.getWindow();
                                                if (window != null) {
                                                    window.setBackgroundDrawableResource(2131230858);
                                                }
                                            }

                                            return (ConstraintLayout) binding.root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if the save button is absent,
        // missingId was last set to the save button's id, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void K() {
        super.K();
        // After this, U and selectListType would throw NullPointerException if called.
        binding = null;
    }

    @Override
    public final void S() {
        super.S();
        Dialog d = s0;
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                // The two soft-input flags are OR-ed: the window resizes around the keyboard, and
                // the keyboard is requested as visible.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }
    @Override
    public final void U(View v) {
        ((TextView) binding.saveButton).setOnClickListener(new ListDialogListener(this, 0));

        ((TextView) binding.cancelButton).setOnClickListener(new ListDialogListener(this, 1));

        // The callback only records the colour; nothing else reacts to the change here.
        colorPickerView.setCallback(color -> {
            selectedColor = color; // Save the selected color when it changes
        });

        // Applies the stored value, which is "none" the first time the dialog is shown.
        colorPickerView.setSelectedColor(selectedColor);

        // When the setting is off, the container keeps whatever visibility the layout gives it.
        if (Settings.getInstance().isColorPickerEnabled()) {
            ContextUtils.show((FrameLayout) binding.colorPickerContainer);
        }

        ((EditText) binding.nameEditText).requestFocus();
    }

    /**
     * For DIARY the whole group is shown. For any other type only the diary button is set to GONE,
     * and the group's own visibility is left alone. For example, NOTES hides the diary button and
     * checks the notes button. A type with no case leaves the current check unchanged, and a null
     * type throws NullPointerException at the switch.
     */
    public final void selectListType(ListType listType) {
        if( listType == ListType.DIARY){
            ContextUtils.show((RadioGroup) binding.listTypeGroup);
        }
        else{
            ((RadioGroup) binding.listTypeGroup).findViewById(R.id.listType_diary).setVisibility(View.GONE);
        }
        switch (listType) {
            case NOTES:
                ((RadioGroup) binding.listTypeGroup).check(R.id.listType_notes);
                break;
            case CHECKLIST:
                ((RadioGroup) binding.listTypeGroup).check(R.id.listType_list);
                break;
            case DIARY:
                ((RadioGroup) binding.listTypeGroup).check(R.id.listType_diary);
                break;
        }
    }
}
