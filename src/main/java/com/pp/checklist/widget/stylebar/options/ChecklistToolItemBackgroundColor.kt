/*
 * Provides a background-color button for a checklist rich-text toolbar. getView builds the
 * button's ImageView through ToolItemViewFactory with a fixed id and icon. getStyle lazily creates
 * one ARE_Style_BackgroundColor bound to that view and a fixed color, and getToolItemUpdater
 * lazily creates one CheckListItemUpdater. getView must first run with a non-null context, because
 * getStyle casts mToolItemView to ImageView.
 */
package com.pp.checklist.widget.stylebar.options

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chinalwb.are.styles.IARE_Style
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_BackgroundColor
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_BackgroundColor
import com.pp.checklist.R
import com.pp.checklist.widget.stylebar.CheckListItemUpdater
import com.pp.checklist.widget.stylebar.ChecklistAreToolbar
import views.ToolItemViewFactory

class ChecklistToolItemBackgroundColor(private val context: Context, private val styleBar: ChecklistAreToolbar) :
    ARE_ToolItem_BackgroundColor() {

    fun getItem(toolbar: ChecklistAreToolbar, context: Context, id: Int, iconRes: Int): ImageView {
        return ToolItemViewFactory.createToolItemView(toolbar, context, id, iconRes)
    }

    @SuppressLint("ResourceType")
    override fun getView(context: Context?): View {
        // A null context builds no new view and returns the view stored by an earlier call.
        context?.let {
            val item = getItem(styleBar, it, 1004, R.drawable.tab_bg_color_are)
            // Keeping the view here lets null-context calls and getStyle reuse the same button.
            mToolItemView = item
            return item
        } ?: run {
            return mToolItemView
        }
    }

    override fun getStyle(): IARE_Style? {
        // The style is built only on the first call, and later calls return that same instance.
        if (mStyle == null) {
            mStyle = ARE_Style_BackgroundColor(
                getEditText(),
                mToolItemView as ImageView,
                getToolItemUpdater(),
                Color.parseColor("#D18700")
            )
        }
        return mStyle
    }

    override fun getToolItemUpdater(): IARE_ToolItem_Updater {
        if (mToolItemUpdater == null) {
            mToolItemUpdater = CheckListItemUpdater(context, this)
            // The new updater is also passed to the inherited setter, so the base class holds this
            // same instance.
            setToolItemUpdater(mToolItemUpdater)
        }
        return mToolItemUpdater
    }

}
