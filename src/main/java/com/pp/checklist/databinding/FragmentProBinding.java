/*
 * Binds the pro-version screen: inflate builds fragment_pro, and bind finds the buy and cancel
 * buttons, an image and the price text on a ConstraintLayout root. The four lookups run in a fixed
 * order, and the first view that is missing ends bind with a NullPointerException naming its id.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pp.checklist.R;

/**
 * Holds the views of fragment_pro that the code uses; bind throws if one of them is missing.
 */
public final class FragmentProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Named after its id in the layout, imageView3.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView price;

  private FragmentProBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyButton, @NonNull Button cancelButton, @NonNull ImageView imageView3, @NonNull TextView price) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cancelButton = cancelButton;
    this.imageView3 = imageView3;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is then added to parent,
    // which must not be null.
    View root = inflater.inflate(R.layout.fragment_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and a break carries it out of this block to the error.
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // If both buy_button and imageView3 were missing, only buy_button would be reported, since
      // it is searched first.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type.
      return new FragmentProBinding((ConstraintLayout) rootView, buyButton, cancelButton, imageView3, price);
    }
    // getResourceName gives the name in the form package:id/name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
