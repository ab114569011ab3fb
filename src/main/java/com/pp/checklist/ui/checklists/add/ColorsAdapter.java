/*
 * Shows a fixed palette of hex color strings in a RecyclerView and tracks which one is selected.
 * The index in selected drives both the gray ring drawn in bind and the value returned by
 * getSelectedColor, and setDefColor, item clicks and setCallback all read or write it. A click
 * stores the new index, redraws every item so only one ring shows, then reports the color to the
 * callback if one is set.
 */
package com.pp.checklist.ui.checklists.add;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.checklist.R;
import com.pp.checklist.databinding.ListItemColorBinding;
import com.pp.checklist.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {
    /**
     * Eighteen entries, and their order is the adapter position, so selected is an index into this
     * list.
     */
    private final List<String> list = new ArrayList<>();
    private Callback callback;
    /**
     * Starts at 0, so without setDefColor the first entry counts as selected.
     */
    private int selected = 0;


    public ColorsAdapter() {
        list.add("#5AE4A7");
        list.add("#C7D92F");
        list.add("#1BAF4E");
        list.add("#0DB8B7");
        list.add("#F16FA8");
        list.add("#E7A4C6");
        list.add("#F3D5D6");
        list.add("#223D4D");
        list.add("#3386C7");
        list.add("#82D1E2");
        list.add("#721F14");
        list.add("#EC1F32");
        list.add("#F48C76");
        list.add("#F36429");
        list.add("#FCB716");
        list.add("#FCE9A9");
        list.add("#D8A2D9");
        list.add("#B7A2D9");
    }

    /**
     * A color that is not in the list (exact string match, letter case included) leaves the
     * selection unchanged and triggers no redraw.
     */
    public void setDefColor(String color) {
        int i = list.indexOf(color);
        if (i != -1) {
            this.selected = i;
            notifyDataSetChanged();
        }
    }

    public String getSelectedColor() {
        return list.get(selected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final ListItemColorBinding binding = ListItemColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Reports the current selection right away, so the caller gets a color even if the user never
     * taps; the argument must not be null because it is called directly.
     */
    public void setCallback(final Callback callback) {
        this.callback = callback;
        callback.onColorSelected(list.get(selected));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ListItemColorBinding binding;

        public ViewHolder(final ListItemColorBinding binding, final View view) {
            super(view);
            this.binding = binding;
        }

        void bind(final String color, int position) {
            // mutate gives this view its own drawable state, so the stroke and tint set below do
            // not leak into other items inflated from the same resource.
            LayerDrawable bg = (LayerDrawable) binding.colorImage.getDrawable().mutate();
            Drawable selector = bg.findDrawableByLayerId(R.id.selector);
            Drawable colorItem = bg.findDrawableByLayerId(R.id.main_color);
            // The selector layer must be a GradientDrawable; the unselected item keeps a transparent
            // 3dp stroke so all items keep the same size.
            if (position == selected) {
                ((GradientDrawable) selector).setStroke(Util.dpToPx(3), Color.GRAY);
            } else {
                ((GradientDrawable) selector).setStroke(Util.dpToPx(3), Color.TRANSPARENT);
            }
            colorItem.mutate().setTint(Color.parseColor(color));
            // position is captured at bind time, and notifyDataSetChanged rebinds every item so
            // the previous ring is cleared.
            binding.colorImage.setOnClickListener(v -> {
                selected = position;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onColorSelected(color);
                }
            });
        }
    }

    public interface Callback {

        void onColorSelected(String color);
    }
}
