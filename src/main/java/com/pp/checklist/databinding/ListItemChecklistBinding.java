/*
 * Binds one row of the checklist list: inflate builds list_item_checklist, and bind finds the
 * stats text, the first-character text, the image and the name on a ConstraintLayout root. Lookups
 * run in a fixed order, and the first view that is missing ends bind with a NullPointerException
 * naming its id.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

/**
 * Holds the views of list_item_checklist that the code uses; bind throws if one of them is missing.
 */
public final class ListItemChecklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checklistStats;

  @NonNull
  public final TextView firstNameChar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * Private: rows are built only through bind, after all four views were found.
   */
  private ListItemChecklistBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checklistStats, @NonNull TextView firstNameChar, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.checklistStats = checklistStats;
    this.firstNameChar = firstNameChar;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards only on request, so the parent
    // supplies LayoutParams while the row itself is returned; with attachToParent false, parent
    // may be null.
    View root = inflater.inflate(R.layout.list_item_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChecklistBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the constructor and goes to the error with id still set.
    missingId: {
      id = R.id.checklist_stats;
      TextView checklistStats = ViewBindings.findChildViewById(rootView, id);
      if (checklistStats == null) {
        break missingId;
      }

      id = R.id.first_name_char;
      TextView firstNameChar = ViewBindings.findChildViewById(rootView, id);
      if (firstNameChar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // name is searched last, so it is reported only when the three views before it were found.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ListItemChecklistBinding((ConstraintLayout) rootView, checklistStats, firstNameChar, image, name);
    }
    // Converts the int id to a name such as package:id/name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
