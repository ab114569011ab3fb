/*
 * Wraps the list_item_task layout, giving typed access to its checked icon, selection background
 * and task name text. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id in a fixed order and throws if any is absent, so a built instance always holds all three
 * views.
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

public final class ListItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final View selectedBackground;

  @NonNull
  public final TextView taskName;

  private ListItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkedIcon,
      @NonNull View selectedBackground, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.checkedIcon = checkedIcon;
    this.selectedBackground = selectedBackground;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates the view unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the item root rather than the parent,
    // and attaching is done by addView below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.checked_icon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.selected_background;
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all children were found.
      return new ListItemTaskBinding((ConstraintLayout) rootView, checkedIcon, selectedBackground,
          taskName);
    }
    // Lookups run in the order checked_icon, selected_background, task_name, so only the first
    // missing id is named even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
