/*
 * Typed view references for the dialog_checklist layout: a name input, OK and cancel buttons, a
 * RecyclerView, an image and two text views inside a ConstraintLayout root. inflate builds the
 * layout and hands it to bind. bind looks up the seven children by ID in a fixed order and throws
 * NullPointerException with the resource name of the first missing one. A caller gets either a
 * binding with every field non-null or no binding at all.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

@SuppressWarnings("all")
public final class DialogChecklistBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView cancelButton;

  public final EditText checklistNameInput;

  public final ImageView imageView;

  public final TextView okButton;

  public final RecyclerView recyclerView;

  public final TextView textView;

  public final TextView textView7;

  private DialogChecklistBinding(ConstraintLayout rootView, TextView cancelButton,
      EditText checklistNameInput, ImageView imageView,
      TextView okButton, RecyclerView recyclerView, TextView textView,
      TextView textView7) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checklistNameInput = checklistNameInput;
    this.imageView = imageView;
    this.okButton = okButton;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.textView7 = textView7;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogChecklistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the layout parameters during inflation. The view is attached
   * afterwards only when attachToParent is true, so that flag with a null parent throws
   * NullPointerException.
   */
  public static DialogChecklistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast when building the binding throws
   * ClassCastException. The cast happens only after all seven lookups succeed.
   */
  public static DialogChecklistBinding bind(View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order. If both cancel_button and ok_button are absent, only
      // cancel_button is reported.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checklist_name_input;
      EditText checklistNameInput = ViewBindings.findChildViewById(rootView, id);
      if (checklistNameInput == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new DialogChecklistBinding((ConstraintLayout) rootView, cancelButton,
          checklistNameInput, imageView, okButton, recyclerView, textView, textView7);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the message, so
    // the missing view can be identified in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
