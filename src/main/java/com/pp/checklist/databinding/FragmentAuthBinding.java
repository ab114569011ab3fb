/*
 * Typed view references for the fragment_auth layout: a Google SignInButton, a skip text button,
 * an image, a progress bar and a text view in a ConstraintLayout root. bind checks the five
 * children in declaration order and throws NullPointerException naming the first ID it cannot
 * find. Every field of a returned binding is therefore non-null.
 */
package com.pp.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.pp.checklist.R;

@SuppressWarnings("all")
public final class FragmentAuthBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SignInButton btnSignIn;

  public final TextView btnSkip;

  public final ImageView imageView2;

  public final ProgressBar progressBar;

  public final TextView textView17;

  private FragmentAuthBinding(ConstraintLayout rootView, SignInButton btnSignIn,
      TextView btnSkip, ImageView imageView2, ProgressBar progressBar,
      TextView textView17) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnSkip = btnSkip;
    this.imageView2 = imageView2;
    this.progressBar = progressBar;
    this.textView17 = textView17;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters for the inflated root. The root joins parent only when
   * attachToParent is true, which then needs a non-null parent.
   */
  public static FragmentAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout fails with ClassCastException at construction, after all
   * five lookups succeed.
   */
  public static FragmentAuthBinding bind(View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_sign_in;
      SignInButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      return new FragmentAuthBinding((ConstraintLayout) rootView, btnSignIn, btnSkip, imageView2,
          progressBar, textView17);
    }
    // id holds the last ID tried, which is the missing one. With progress_bar absent the message
    // names progress_bar, even if textView17 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
