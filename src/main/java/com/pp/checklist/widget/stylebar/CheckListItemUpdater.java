/*
 * Keeps a toolbar button's look in step with its style. On each status change it marks the item's
 * style checked or unchecked, then swaps the button's background drawable to match. The tool items
 * in this package each create one lazily and pass themselves in, so it reads their style and their
 * cached button.
 */
package com.pp.checklist.widget.stylebar;

import compat.ContextHelper;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

import intrinsics.KotlinIntrinsics;

public final class CheckListItemUpdater implements IARE_ToolItem_Updater {

    private final Context context;
    /**
     * The item that owns this updater; both its style and its view are read from it on every
     * update.
     */
    private final ARE_ToolItem_Abstract toolbarItem;

    public CheckListItemUpdater(Context context, ARE_ToolItem_Abstract toolbarItem) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(toolbarItem, "toolbarItem");
        this.context = context;
        this.toolbarItem = toolbarItem;
    }

    @Override
    public void onCheckStatusUpdate(boolean status) {
        IARE_Style style = this.toolbarItem.getStyle();
        KotlinIntrinsics.checkNotNullExpressionValue(style, "getStyle(...)");
        style.setChecked(status);
        // background drawable for the checked state, otherwise the unchecked one
        int background = status ? 2131230888 : 2131230887;
        // getView(null) returns the button the item cached when it was built with a real context.
        // The update must therefore come after that build, or there is no view to restyle.
        View view = this.toolbarItem.getView(null);
        view.setBackground(ContextHelper.getDrawable(this.context, background));
    }
}
