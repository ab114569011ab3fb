/*
 * Supplies the center alignment button of the checklist style bar, built by ToolItemViewFactory
 * from the stored style bar, a context, a fixed view id and the center drawable. getView builds
 * and caches the button when given a context and returns the cached one for null, so a call with a
 * context must come first.
 */
package com.pp.checklist.widget.stylebar.options.alignment;

import widgets.ToolItemViewFactory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.pp.checklist.R;
import com.pp.checklist.widget.stylebar.ChecklistAreToolbar;

import runtime.KotlinIntrinsics;

public final class ChecklistToolItemAlignmentCenter extends ARE_ToolItem_AlignmentCenter {
    private final ChecklistAreToolbar styleBar;
    private final Context context;

    public ChecklistToolItemAlignmentCenter(Context context, ChecklistAreToolbar styleBar) {
        KotlinIntrinsics.checkParameterNotNull(context, "context");
        KotlinIntrinsics.checkParameterNotNull(styleBar, "styleBar");
        this.context = context;
        this.styleBar = styleBar;
    }

    public ImageView getItem(ChecklistAreToolbar toolbar, Context context, int viewId, int imageResId) {
        return ToolItemViewFactory.create(toolbar, context, viewId, imageResId);
    }

    @Override
    public View getView(Context context) {
        // With no context nothing can be built, so the earlier cached button is returned; the
        // check throws if none was built yet.
        if (context == null) {
            View toolItemView = this.mToolItemView;
            KotlinIntrinsics.checkValueNotNull(toolItemView, "mToolItemView");
            return toolItemView;
        } else {
            // 1001 is the view id of the center alignment option
            this.mToolItemView = getItem(styleBar, context, 1001, R.drawable.chk_ic_style_align_center);
            View toolItemView = this.mToolItemView;
            KotlinIntrinsics.checkValueNotNull(toolItemView, "mToolItemView");
            return toolItemView;
        }
    }
}
