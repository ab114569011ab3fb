/*
 * Binds the checklist-content screen. inflate turns fragment_checklist_content into a view tree;
 * bind finds the thirteen child views by id in a fixed order and keeps them in final fields.
 * getRoot returns the ConstraintLayout root for the fragment to show. The first id that is not
 * found ends the search, and its resource name goes into a NullPointerException.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

/**
 * Holds the views of fragment_checklist_content that the code uses; bind throws if one of them is missing.
 */
public final class FragmentChecklistContentBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a root of another class fails with
   * ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachImageButton;

  @NonNull
  public final TextView cancelEditButton;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final TextView editPreview;

  @NonNull
  public final LinearLayout fontContainer;

  @NonNull
  public final TextView fontDoneButton;

  @NonNull
  public final SeekBar fontSeekBar;

  @NonNull
  public final TextView openEditorButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final EditText taskInput;

  @NonNull
  public final LinearLayout typeContainer;

  /**
   * Private: instances come only from bind, after every view has been found non-null.
   */
  private FragmentChecklistContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attachImageButton, @NonNull TextView cancelEditButton, @NonNull LinearLayout editContainer, @NonNull TextView editPreview, @NonNull LinearLayout fontContainer, @NonNull TextView fontDoneButton, @NonNull SeekBar fontSeekBar, @NonNull TextView openEditorButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView recycleView, @NonNull TextView sendButton, @NonNull EditText taskInput, @NonNull LinearLayout typeContainer) {
    this.rootView = rootView;
    this.attachImageButton = attachImageButton;
    this.cancelEditButton = cancelEditButton;
    this.editContainer = editContainer;
    this.editPreview = editPreview;
    this.fontContainer = fontContainer;
    this.fontDoneButton = fontDoneButton;
    this.fontSeekBar = fontSeekBar;
    this.openEditorButton = openEditorButton;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.sendButton = sendButton;
    this.taskInput = taskInput;
    this.typeContainer = typeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChecklistContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChecklistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so the parent still supplies
    // LayoutParams and the inflated root is returned, not the parent. With attachToParent true and
    // a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_checklist_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChecklistContentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after the block is left it still names the view that was not
    // found.
    int id;
    // Labeled block: each break jumps straight past the constructor to the error at the end.
    missingId: {
      id = R.id.attach_image_button;
      // findChildViewById searches the views under rootView; null means no view with this id was
      // found there.
      TextView attachImageButton = ViewBindings.findChildViewById(rootView, id);
      if (attachImageButton == null) {
        break missingId;
      }

      id = R.id.cancel_edit_button;
      TextView cancelEditButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditButton == null) {
        break missingId;
      }

      id = R.id.edit_container;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_preview;
      TextView editPreview = ViewBindings.findChildViewById(rootView, id);
      if (editPreview == null) {
        break missingId;
      }

      id = R.id.font_container;
      LinearLayout fontContainer = ViewBindings.findChildViewById(rootView, id);
      if (fontContainer == null) {
        break missingId;
      }

      id = R.id.font_done_button;
      TextView fontDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (fontDoneButton == null) {
        break missingId;
      }

      id = R.id.font_seek_bar;
      SeekBar fontSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSeekBar == null) {
        break missingId;
      }

      id = R.id.open_editor_button;
      TextView openEditorButton = ViewBindings.findChildViewById(rootView, id);
      if (openEditorButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Lookups run in field order, so when two ids are missing the earlier one is reported; for
      // example, missing progress_bar and send_button reports progress_bar.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.task_input;
      EditText taskInput = ViewBindings.findChildViewById(rootView, id);
      if (taskInput == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      return new FragmentChecklistContentBinding((ConstraintLayout) rootView, attachImageButton, cancelEditButton, editContainer, editPreview, fontContainer, fontDoneButton, fontSeekBar, openEditorButton, progressBar, recycleView, sendButton, taskInput, typeContainer);
    }
    // Turns the int id into its resource name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
