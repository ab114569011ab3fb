/*
 * Binds the screen that lists checklists: inflate builds fragment_checklists, and bind finds the
 * add button and the list and keeps them on a ConstraintLayout root. If either view is missing,
 * bind throws a NullPointerException naming that id.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pp.checklist.R;

/**
 * Holds the views of fragment_checklists that the code uses; bind throws if one of them is missing.
 */
public final class FragmentChecklistsBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentChecklistsBinding(@NonNull ConstraintLayout rootView, @NonNull ExtendedFloatingActionButton fabAdd, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_checklists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChecklistsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the view that was not found.
    missingId: {
      id = R.id.fab_add;
      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      // Searched only after fab_add is found, so if both are missing the message names fab_add.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      return new FragmentChecklistsBinding((ConstraintLayout) rootView, fabAdd, recycleView);
    }
    // The resource name makes the message read like package:id/recycle_view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
