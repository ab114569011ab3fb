package com.pp.checklist.ui.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.ListOptionsBinding;

import c1.a_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pp.checklist.R;

import common.MenuBinding;

import listsui.OptionClickListener;

import o7.i_2;

public final class ListOptionsBottomSheet extends BottomSheetDialogFragment {
    public ListOptionsBinding binding;
    public MenuBinding menuBinding;
    /**
     * Read once in U to choose the exportLabel text, so it has to be set before the view is
     * created for the label to reflect it.
     */
    public boolean isPinned;
    /**
     * Read once in U to choose the editLabel text; the same timing rule as isPinned applies.
     */
    public boolean isShared;

    @Override
    public final void C() {
        this.mCalled = true;
        // The background is set on the parent of Q, and skipped when Q is null or its parent is
        // not a View.
        View view = this.Q;
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(2131230857);
        }
    }

    @Override
    public final void G(Bundle bundle) {
        super.G(bundle);
        // STYLE_NORMAL with a theme resource, the same style and theme that SelectListBottomSheet
        // passes as 0.
        m0(STYLE_NORMAL, 2131951905);
    }

    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        i_2.e(layoutInflater, "inflater");
        View inflate = s().inflate(2131492908, viewGroup, false);
        // i holds the ID of the view being checked, so the final exception names the first one
        // missing; e.g. if duplicate is absent, i is R.id.duplicate when control drops out of the
        // nest.
        int i = R.id.delete;
        ImageView imageView = (ImageView) a_2.r(inflate, R.id.delete);
        if (imageView != null) {
            i = R.id.deleteLabel;
            TextView textView = (TextView) a_2.r(inflate, R.id.deleteLabel);
            if (textView != null) {
                i = R.id.duplicate;
                ImageView imageView2 = (ImageView) a_2.r(inflate, R.id.duplicate);
                if (imageView2 != null) {
                    i = R.id.duplicateLabel;
                    TextView textView2 = (TextView) a_2.r(inflate, R.id.duplicateLabel);
                    if (textView2 != null) {
                        i = R.id.edit;
                        ImageView imageView3 = (ImageView) a_2.r(inflate, R.id.edit);
                        if (imageView3 != null) {
                            i = R.id.editLabel;
                            TextView textView3 = (TextView) a_2.r(inflate, R.id.editLabel);
                            if (textView3 != null) {
                                i = R.id.export;
                                ImageView imageView4 = (ImageView) a_2.r(inflate, R.id.export);
                                if (imageView4 != null) {
                                    i = R.id.exportLabel;
                                    TextView textView4 = (TextView) a_2.r(inflate, R.id.exportLabel);
                                    if (textView4 != null) {
                                        i = R.id.moveLabel;
                                        TextView textView5 = (TextView) a_2.r(inflate, R.id.moveLabel);
                                        if (textView5 != null) {
                                            // The layout root is cast to LinearLayout, so a
                                            // different root type throws ClassCastException.
                                            LinearLayout linearLayout = (LinearLayout) inflate;
                                            // Fields are assigned one by one, and the root view
                                            // itself is not kept in the binding.
                                            ListOptionsBinding listOptionsBinding = new ListOptionsBinding();
                                            listOptionsBinding.delete = imageView;
                                            listOptionsBinding.deleteLabel = textView;
                                            listOptionsBinding.duplicate = imageView2;
                                            listOptionsBinding.duplicateLabel = textView2;
                                            listOptionsBinding.edit = imageView3;
                                            listOptionsBinding.editLabel = textView3;
                                            listOptionsBinding.export = imageView4;
                                            listOptionsBinding.exportLabel = textView4;
                                            listOptionsBinding.moveLabel = textView5;
                                            this.binding = listOptionsBinding;
                                            i_2.d(linearLayout, "getRoot(...)");
                                            return linearLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void K() {
        super.K();
        this.binding = null;
    }

    @Override
    public final void U(View view) {
        i_2.e(view, "view");
        ListOptionsBinding listOptionsBinding = this.binding;
        i_2.b(listOptionsBinding);
        // isPinned selects which of two resource IDs is passed to v for exportLabel, and isShared
        // does the same for editLabel, as the code wires them.
        String pinned = v(this.isPinned ? 2131886521 : 2131886427);
        TextView exportLabel = (TextView) listOptionsBinding.exportLabel;
        exportLabel.setText(pinned);
        String shared = v(this.isShared ? 2131886477 : 2131886261);
        TextView editLabel = (TextView) listOptionsBinding.editLabel;
        editLabel.setText(shared);
        // Index per view: exportLabel 0, duplicateLabel 1, editLabel 2, deleteLabel 3, moveLabel
        // 4, edit 5, delete 6, export 7, duplicate 8, so a label and its icon get different
        // indexes, e.g. exportLabel 0 and export 7.
        exportLabel.setOnClickListener(new OptionClickListener(this, 0));
        ((TextView) listOptionsBinding.duplicateLabel).setOnClickListener(new OptionClickListener(this, 1));
        editLabel.setOnClickListener(new OptionClickListener(this, 2));
        ((TextView) listOptionsBinding.deleteLabel).setOnClickListener(new OptionClickListener(this, 3));
        ((TextView) listOptionsBinding.moveLabel).setOnClickListener(new OptionClickListener(this, 4));
        ((ImageView) listOptionsBinding.edit).setOnClickListener(new OptionClickListener(this, 5));
        ((ImageView) listOptionsBinding.delete).setOnClickListener(new OptionClickListener(this, 6));
        ((ImageView) listOptionsBinding.export).setOnClickListener(new OptionClickListener(this, 7));
        ((ImageView) listOptionsBinding.duplicate).setOnClickListener(new OptionClickListener(this, 8));
    }
}
