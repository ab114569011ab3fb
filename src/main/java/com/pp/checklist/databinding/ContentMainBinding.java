/*
 * Typed wrapper for the content_main layout, whose root ConstraintLayout is also exposed as
 * fragmentContainer. bind does no ID lookups; it only checks rootView for null and casts it, so a
 * root of another type throws ClassCastException.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pp.checklist.R;

@SuppressWarnings("all")
public final class ContentMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  public final ConstraintLayout fragmentContainer;

  private ContentMainBinding(ConstraintLayout rootView,
      ConstraintLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then adds the view itself when
   * attachToParent is true. That case needs a non-null parent.
   */
  public static ContentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentMainBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

    return new ContentMainBinding((ConstraintLayout) rootView, fragmentContainer);
  }
}
