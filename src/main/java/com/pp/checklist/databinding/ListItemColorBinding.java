/*
 * Binds one color choice: inflate builds list_item_color, and bind finds its ImageView under a
 * FrameLayout root. If the image is missing, bind throws a NullPointerException naming the id.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

/**
 * Holds the views of list_item_color that the code uses; bind throws if one of them is missing.
 */
public final class ListItemColorBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorImage;

  private ListItemColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView colorImage) {
    this.rootView = rootView;
    this.colorImage = colorImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the view is added to parent afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the search so the error after the block can name it.
      id = R.id.color_image;
      ImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      // Reached only when color_image was found under rootView.
      return new ListItemColorBinding((FrameLayout) rootView, colorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
