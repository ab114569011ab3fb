/*
 * Gives subclasses a dialog that G configures by passing STYLE_NO_TITLE and a fixed resource id to
 * m0. C then sets a fixed background drawable on the dialog's window when both a dialog and its
 * window exist.
 */
package com.pp.checklist.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import kotlinsupport.KotlinIntrinsics;

public class BaseDialog extends DialogFragment {
   @Override
   public final void C() {
      this.O_3 = true;
      Dialog dialog = this.s0;
      if (dialog != null && dialog.getWindow() != null) {
         Window window = dialog.getWindow();
         KotlinIntrinsics.checkNotNull(window);
         window.setBackgroundDrawableResource(2131230858);
      }
   }

   @Override
   public final void G(Bundle bundle) {
      super.G(bundle);
      this.m0(DialogFragment.STYLE_NO_TITLE, 2131951627);
   }
}
