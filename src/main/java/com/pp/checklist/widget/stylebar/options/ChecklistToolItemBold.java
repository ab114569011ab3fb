/*
 * Bold button for the checklist's rich-text toolbar, built on the library's bold tool item.
 * getView with a context creates the button through ToolbarItemFactory under view id 1005 and
 * caches it in mToolItemView; getView with null hands back that cached button. getToolItemUpdater
 * lazily attaches a CheckListItemUpdater, which later calls getView(null) to repaint the cached
 * button.
 */
package com.pp.checklist.widget.stylebar.options;

import toolbaritems.ToolbarItemFactory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;
import com.pp.checklist.widget.stylebar.CheckListItemUpdater;
import com.pp.checklist.widget.stylebar.ChecklistAreToolbar;

import intrinsics.KotlinIntrinsics;

public final class ChecklistToolItemBold extends ARE_ToolItem_Bold {
	/**
	 * Kept only for the updater. getView uses the context passed to it instead.
	 */
	private final Context context;
	private final ChecklistAreToolbar styleBar;

	public ChecklistToolItemBold(Context context, ChecklistAreToolbar styleBar) {
		KotlinIntrinsics.checkNotNullParameter(context, "context");
		KotlinIntrinsics.checkNotNullParameter(styleBar, "styleBar");
		this.context = context;
		this.styleBar = styleBar;
	}

	@Override
	public View getView(Context context) {
		// A null context means the caller, such as the updater, wants the existing button rather
		// than a new one.
		if (context == null) {
			View view = this.mToolItemView;
			KotlinIntrinsics.checkNotNullExpressionValue(view, "mToolItemView");
			return view;
		}
		// Every call with a context builds a fresh ImageView and replaces the cached one, so views
		// handed out earlier are no longer the ones the updater restyles.
		this.mToolItemView = getItem(this.styleBar, context, 1005, 2131230976);
		View view = this.mToolItemView;
		KotlinIntrinsics.checkNotNullExpressionValue(view, "mToolItemView");
		return view;
	}

	public ImageView getItem(ChecklistAreToolbar areToolbar, Context context, int viewId, int imageResId) {
		return ToolbarItemFactory.createItemView(areToolbar, context, viewId, imageResId);
	}

	@Override
	public IARE_ToolItem_Updater getToolItemUpdater() {
		// The updater is created once and registered with the base class through
		// setToolItemUpdater; later calls return the same instance.
		if (this.mToolItemUpdater == null) {
			this.mToolItemUpdater = new CheckListItemUpdater(this.context, this);
			setToolItemUpdater(this.mToolItemUpdater);
		}
		IARE_ToolItem_Updater toolItemUpdater = this.mToolItemUpdater;
		KotlinIntrinsics.checkNotNullExpressionValue(toolItemUpdater, "mToolItemUpdater");
		return toolItemUpdater;
	}
}
