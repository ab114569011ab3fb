/*
 * Font-color button for the checklist toolbar, built on the library's font-color item, which
 * receives the color picker. getView with a context builds the button through ToolbarItemFactory
 * under view id 1010 and caches it; with null it returns the cache. Unlike the style buttons in
 * this package, it installs no CheckListItemUpdater. It adds a no-argument getView for callers
 * that only need the cached button.
 */
package com.pp.checklist.widget.stylebar.options;

import toolbaritems.ToolbarItemFactory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.colorpicker.ColorPickerView;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.pp.checklist.widget.stylebar.ChecklistAreToolbar;

import intrinsics.KotlinIntrinsics;

public final class ChecklistToolItemColor extends ARE_ToolItem_FontColor {

    private final ChecklistAreToolbar styleBar;

    public ChecklistToolItemColor(ChecklistAreToolbar styleBar, ColorPickerView colorPickerView) {
        // The picker is handed to the base class; only the toolbar is kept here, because getItem
        // needs it.
        super(colorPickerView);
        KotlinIntrinsics.checkNotNullParameter(styleBar, "styleBar");
        KotlinIntrinsics.checkNotNullParameter(colorPickerView, "colorPickerView");
        this.styleBar = styleBar;
    }

    @Override
    public View getView(Context context) {
        if (context == null) {
            View view = this.mToolItemView;
            KotlinIntrinsics.checkNotNullExpressionValue(view, "mToolItemView");
            return view;
        }
        // This rebuilds the button and overwrites the cache on each call that has a context.
        this.mToolItemView = getItem(this.styleBar, context, 1010, 2131230997);
        View view = this.mToolItemView;
        KotlinIntrinsics.checkNotNullExpressionValue(view, "mToolItemView");
        return view;
    }

    public ImageView getItem(ChecklistAreToolbar areToolbar, Context context, int viewId, int imageResId) {
        return ToolbarItemFactory.createItemView(areToolbar, context, viewId, imageResId);
    }

    /**
     * Equivalent to getView(null). Call it only after a build with a context, since it reads the
     * cache and creates nothing.
     */
    public final View getView() {
        View view = this.mToolItemView;
        KotlinIntrinsics.checkNotNullExpressionValue(view, "mToolItemView");
        return view;
    }
}
