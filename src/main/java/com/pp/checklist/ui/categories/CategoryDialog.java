package com.pp.checklist.ui.categories;

import bindings.DialogCategoryBinding;

import colorpicker.ColorPickerView;

import callbacks.ColorSelectionCallback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import viewbindings.ViewBindings;

import com.pp.checklist.data.model.domain.Colors;

import categoryhelpers.DialogButtonListener;

import kotlinsupport.CategoryViewModel;
import kotlinsupport.KotlinIntrinsics;

public final class CategoryDialog extends DialogFragment {
   public DialogCategoryBinding binding;
   public ColorPickerView colorPickerView;
   /**
    * When non-null, U writes it into the name field; when null, the field keeps its inflated
    * content.
    */
   public String initialName;
   public CategoryViewModel viewModel;
   /**
    * Defaults to the hex of the first predefined color, so the picker has a selection even when
    * nothing is assigned before U runs.
    */
   public String selectedColorHex = Colors.Companion.getCOLOR_1().getHex();

   @Override
   public final void C() {
      this.O_3 = true;
      Dialog dialog = this.s0;
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawableResource(2131230858);
         }
      }
   }

   @Override
   public final void G(Bundle bundle) {
      super.G(bundle);
      this.m0(DialogFragment.STYLE_NO_TITLE, 2131952175);
   }

   @Override
   public final View I(LayoutInflater inflater, ViewGroup container) {
      KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(2131492935, container, false);
      // id always holds the id of the view being looked up, so the exception below names the first
      // view that is missing. For example, if the name input is absent, the message carries the
      // name input's resource name.
      int id = 2131296424;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131296424);
      if (cancelButton != null) {
         id = 2131296429;
         EditText nameInput = (EditText) ViewBindings.findChildViewById(view, 2131296429);
         if (nameInput != null) {
            id = 2131296471;
            FrameLayout colorContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131296471);
            if (colorContainer != null) {
               id = 2131296795;
               TextView saveButton = (TextView) ViewBindings.findChildViewById(view, 2131296795);
               if (saveButton != null) {
                  id = 2131297028;
                  // This last view is only checked for presence and is not kept in the binding.
                  if ((TextView) ViewBindings.findChildViewById(view, 2131297028) != null) {
                     this.binding = new DialogCategoryBinding((ConstraintLayout) view, cancelButton, nameInput, colorContainer, saveButton, 1);
                     this.colorPickerView = new ColorPickerView(this.b0(), false);
                     DialogCategoryBinding binding = this.binding;
                     KotlinIntrinsics.checkNotNull(binding);
                     ColorPickerView colorPickerView = this.colorPickerView;
                     if (colorPickerView == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPickerView");
                        throw null;
                     }

                     ((FrameLayout) binding.colorContainer).addView(colorPickerView);
                     ConstraintLayout root = (ConstraintLayout) binding.root;
                     KotlinIntrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                     return root;
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void K() {
      super.K();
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

      colorPickerView.setCallback(new ColorSelectionCallback(this, 12));
      ColorPickerView pickerView = this.colorPickerView;
      if (pickerView == null) {
         KotlinIntrinsics.throwUninitializedPropertyAccessException("colorPickerView");
         throw null;
      }

      // Applied after the callback is set, using whatever hex the field holds at this point.
      pickerView.setSelectedColor(this.selectedColorHex);
      DialogCategoryBinding binding = this.binding;
      KotlinIntrinsics.checkNotNull(binding);
      // The same listener class serves both buttons; the two are distinguished only by the second
      // argument, 0 here and 1 for save.
      DialogButtonListener cancelListener = new DialogButtonListener(this, 0);
      ((TextView) binding.cancelButton).setOnClickListener(cancelListener);
      DialogCategoryBinding saveBinding = this.binding;
      KotlinIntrinsics.checkNotNull(saveBinding);
      DialogButtonListener saveListener = new DialogButtonListener(this, 1);
      ((TextView) saveBinding.saveButton).setOnClickListener(saveListener);
      String initialName = this.initialName;
      if (initialName != null) {
         DialogCategoryBinding nameBinding = this.binding;
         KotlinIntrinsics.checkNotNull(nameBinding);
         ((EditText) nameBinding.nameInput).setText(initialName);
      }
   }
}
