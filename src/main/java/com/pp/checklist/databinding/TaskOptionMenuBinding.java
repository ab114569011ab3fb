/*
 * Wraps the task_option_menu layout, exposing its copy, delete, edit and editor entries as
 * TextViews. inflate builds the view tree and passes it to bind. bind requires all four children
 * by id and throws an error naming the first one that is missing.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

public final class TaskOptionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  /**
   * editButton and editorButton are separate views with distinct ids, edit_button and
   * editor_button.
   */
  @NonNull
  public final TextView editorButton;

  private TaskOptionMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyButton,
      @NonNull TextView deleteButton, @NonNull TextView editButton,
      @NonNull TextView editorButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.editorButton = editorButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the view detached, so with no parent it gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attachToParent is carried out by addView below, where
    // a null parent fails.
    View root = inflater.inflate(R.layout.task_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskOptionMenuBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The order of lookups decides which id the error names: copy, delete, edit, then editor.
      id = R.id.copy_button;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editor_button;
      TextView editorButton = ViewBindings.findChildViewById(rootView, id);
      if (editorButton == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new TaskOptionMenuBinding((ConstraintLayout) rootView, copyButton, deleteButton,
          editButton, editorButton);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
