/*
 * Wraps the list_item_image_task layout and exposes its checked icon, selection background and
 * task image as typed fields. Callers either use an inflate overload, which ends in bind, or pass
 * an existing view to bind directly. bind looks up every child by id and fails on the first one it
 * cannot find.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

public final class ListItemImageTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedIcon;

  /**
   * This is the same object as rootView, because bind casts the layout root and stores it here as
   * well.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View selectedBackground;

  @NonNull
  public final ImageView taskImage;

  private ListItemImageTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedIcon, @NonNull ConstraintLayout root,
      @NonNull View selectedBackground, @NonNull ImageView taskImage) {
    this.rootView = rootView;
    this.checkedIcon = checkedIcon;
    this.root = root;
    this.selectedBackground = selectedBackground;
    this.taskImage = taskImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be worked out, and attaching is done below; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_image_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageTaskBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.checked_icon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.selected_background;
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.task_image;
      ImageView taskImage = ViewBindings.findChildViewById(rootView, id);
      if (taskImage == null) {
        break missingId;
      }

      return new ListItemImageTaskBinding((ConstraintLayout) rootView, checkedIcon, root,
          selectedBackground, taskImage);
    }
    // Only a break reaches here, and id then holds the first lookup that failed, for example
    // task_image when the other two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
