package com.pp.checklist.ui.highlights.details.ui;

import A4.ColorCallbackAdapter;

import C5.FragmentHomeBinding;

import L5.ColorPickerView;

import T5.DialogClickListener;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import c1.ViewBindings;

import com.pp.checklist.data.model.domain.Colors;

import o7.ColorSelectionListener;
import o7.KotlinIntrinsics;

public final class HighlightsDialog extends DialogFragment {
    public String initialText;
    /**
     * Defaults to the hex of Colors.COLOR_1. U passes this string to both the picker and
     * Color.parseColor, so any value assigned here must be in a form parseColor accepts, such as
     * #RRGGBB.
     */
    public String selectedColor = Colors.Companion.getCOLOR_1().getHex();
    public ColorSelectionListener colorListener;
    public FragmentHomeBinding binding;
    public ColorPickerView colorPickerView;

    @Override
    public final void C() {
        O_3 = true;
        Dialog dialog = this.s0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The background is replaced only when both the dialog and its window are
                // non-null; otherwise the method does nothing more.
                window.setBackgroundDrawableResource(2131230858);
            }
        }
    }

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        m0(1, 2131952175);
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching it to container, so it is returned rather than
        // added. Before each lookup below, id is set to that view's ID so the final exception can
        // name the first view that is missing.
        View view = inflater.inflate(2131492938, container, false);
        int id = 2131296424;
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131296424);
        if (cancelButton != null) {
            id = 2131296429;
            EditText input = (EditText) ViewBindings.findChildViewById(view, 2131296429);
            if (input != null) {
                id = 2131296471;
                FrameLayout pickerContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131296471);
                if (pickerContainer != null) {
                    id = 2131296634;
                    ImageView colorIndicator = (ImageView) ViewBindings.findChildViewById(view, 2131296634);
                    if (colorIndicator != null) {
                        id = 2131296795;
                        TextView saveButton = (TextView) ViewBindings.findChildViewById(view, 2131296795);
                        if (saveButton != null) {
                            id = 2131297028;
                            // This TextView only has to be present; it is not stored in the
                            // binding.
                            if ((TextView) ViewBindings.findChildViewById(view, 2131297028) != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                // The fields are filled one by one, and container holds the
                                // FrameLayout that receives the picker a few lines further down.
                                FragmentHomeBinding newBinding = new FragmentHomeBinding();
                                newBinding.root = root;
                                newBinding.cancelButton = cancelButton;
                                newBinding.input = input;
                                newBinding.container = pickerContainer;
                                newBinding.colorIndicator = colorIndicator;
                                newBinding.saveButton = saveButton;
                                this.binding = newBinding;
                                // A new picker is built every time the layout is inflated,
                                // replacing any earlier one.
                                this.colorPickerView = new ColorPickerView(b0(), false);
                                FragmentHomeBinding binding = this.binding;
                                KotlinIntrinsics.checkNotNull(binding);
                                ColorPickerView colorPickerView = this.colorPickerView;
                                if (colorPickerView == null) {
                                    KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                                    throw null;
                                }
                                // The color picker is hosted inside the layout's frame
                                ((FrameLayout) binding.container).addView(colorPickerView);
                                FragmentHomeBinding binding2 = this.binding;
                                KotlinIntrinsics.checkNotNull(binding2);
                                ConstraintLayout constraintLayout = (ConstraintLayout) binding2.root;
                                KotlinIntrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's ID, so if the save
        // button is absent the message names the resource for 2131296795.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void K() {
        super.K();
        // Releases the view references. U needs a non-null binding, so it must not run after this
        // point.
        this.binding = null;
    }

    @Override
    public final void U(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        ColorPickerView colorPickerView = this.colorPickerView;
        if (colorPickerView == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPickerView");
            throw null;
        }
        // The callback is attached before setSelectedColor, so it is already in place when the
        // initial color is applied.
        colorPickerView.setCallback(new ColorCallbackAdapter(this, 23));
        ColorPickerView colorPickerView2 = this.colorPickerView;
        if (colorPickerView2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPickerView");
            throw null;
        }
        colorPickerView2.setSelectedColor(this.selectedColor);
        FragmentHomeBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        ((TextView) binding.cancelButton).setOnClickListener(new DialogClickListener(this, 0));
        FragmentHomeBinding binding2 = this.binding;
        KotlinIntrinsics.checkNotNull(binding2);
        ((TextView) binding2.saveButton).setOnClickListener(new DialogClickListener(this, 1));
        FragmentHomeBinding binding3 = this.binding;
        KotlinIntrinsics.checkNotNull(binding3);
        ((EditText) binding3.input).setText(this.initialText);
        // Opaque black is used only when selectedColor is null. A non-null malformed string still
        // makes parseColor throw.
        int color = Color.BLACK;
        String colorHex = this.selectedColor;
        FragmentHomeBinding binding4 = this.binding;
        KotlinIntrinsics.checkNotNull(binding4);
        if (colorHex != null) {
            color = Color.parseColor(colorHex);
        }
        ((ImageView) binding4.colorIndicator).setImageTintList(ColorStateList.valueOf(color));
    }
}
