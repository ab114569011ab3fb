package com.pp.checklist.ui.lists.style;

import seekbars.StrokeWidthChangeListener;

import holders.FillCardColorTransparencyBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import viewlookup.ViewLookup;

import com.pp.checklist.R;
import com.pp.checklist.ui.common.BaseDialog;

import stylelisteners.FillCardClickListener;

import helpers.ContextUtils;

import functions.ColorCallback;

import runtime.ColorChangeCallback;
import runtime.KotlinIntrinsics;

public final class FillCardColorTransparencyDialog extends BaseDialog {

    /**
     * Initial value, used both for the percent text and for the seek-bar progress in U; it is
     * final, so moving the seek bar never changes it.
     */
    public final int transparency;

    public final ColorChangeCallback callback;

    public FillCardColorTransparencyBinding binding;

    public FillCardColorTransparencyDialog(int transparency, ColorCallback callback) {
        super();
        this.transparency = transparency;
        // The cast happens on assignment, so the constructor throws ClassCastException when the
        // given ColorCallback is not also a ColorChangeCallback.
        this.callback = (ColorChangeCallback) callback;
    }

    @Override
    public final void J() {
        O_3 = true;
        binding = null;
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkParameterNotNull(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fill_card_color_transparency, container, false);

        // i is set to each ID just before that view is looked up, so the exception at the end
        // names the first missing view; for example, a layout without first_text fails with
        // first_text's resource name.
        int i = R.id.seekBar;
        SeekBar seekBar = (SeekBar) ViewLookup.findView(inflate, R.id.seekBar);
        if (seekBar != null) {
            i = R.id.first_text;
            TextView firstText = (TextView) ViewLookup.findView(inflate, R.id.first_text);
            if (firstText != null) {
                i = R.id.second_text;
                TextView secondText = (TextView) ViewLookup.findView(inflate, R.id.second_text);
                if (secondText != null) {
                    i = R.id.text;
                    // This view is only checked for presence and is not kept in the binding.
                    if ((TextView) ViewLookup.findView(inflate, R.id.text) != null) {
                        i = R.id.value_text;
                        TextView valueText = (TextView) ViewLookup.findView(inflate, R.id.value_text);
                        if (valueText != null) {
                            // The layout root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
                            LinearLayout linearLayout = (LinearLayout) inflate;

                            FillCardColorTransparencyBinding newBinding = new FillCardColorTransparencyBinding();
                            newBinding.seekBar = seekBar;
                            newBinding.firstText = firstText;
                            newBinding.secondText = secondText;
                            newBinding.valueText = valueText;
                            binding = newBinding;
                            KotlinIntrinsics.checkValueNotNull(linearLayout, "getRoot(...)");
                            return linearLayout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void U(View view) {
        // setProgress runs before the seek-bar listener is attached, so the initial value never
        // reaches that listener; the two text views get listeners of the same class that differ
        // only in their integer argument.
        KotlinIntrinsics.checkParameterNotNull(view, "view");

        ((TextView) binding.valueText).setText(ContextUtils.percentText(transparency));
        ((SeekBar) binding.seekBar).setProgress(transparency);

        ((SeekBar) binding.seekBar).setOnSeekBarChangeListener(
                new StrokeWidthChangeListener(this, 2)
        );

        ((TextView) binding.firstText).setOnClickListener(new FillCardClickListener(this, 0));
        ((TextView) binding.secondText).setOnClickListener(new FillCardClickListener(this, 1));
    }
}
