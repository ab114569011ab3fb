/*
 * Lays out a keypad of ten digit buttons and one image button in a four-row grid, and edits the
 * PIN held by an EnterPinTextView. onClick reaches that text view through the listener cast to
 * PinFragment and its binding, then appends a digit to the view's pinData or drops its last
 * character. onMeasure gives every button the same cell size, and onLayout places the buttons row
 * by row with a 5 percent left margin.
 */
package com.pp.checklist.ui.view;

import bindings.RateWindowBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.pp.checklist.ui.pin.PinFragment;

import compat.ContextColors;

import pinview.PinPadListener;

import intrinsics.KotlinIntrinsics;

public final class PinPadView extends ViewGroup implements View.OnClickListener {
    public PinPadListener listener;
    /**
     * Slots 0 to 8 hold digits 1 to 9, slot 9 holds digit 0, and slot 10 holds the image button.
     */
    public final View[] pinButtons = new View[11];

    public PinPadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        for (int i = 0; i < 10; i++) {
            // (i + 1) % 10 maps i = 9 to 0, so 0 comes after 9 as on a phone keypad.
            int digit = (i + 1) % 10;
            Button button = new Button(getContext(), attributeSet, 2130969568);
            button.setText(String.valueOf(digit));
            // The tag is the digit itself, and onClick appends it to the PIN.
            button.setTag(Integer.valueOf(digit));
            button.setOnClickListener(this);
            addView(button);
            this.pinButtons[i] = button;
        }
        ImageButton imageButton = new ImageButton(getContext(), attributeSet, 2130969568);
        imageButton.setImageResource(2131231031);
        imageButton.setOnClickListener(this);
        if (!isInEditMode()) {
            // The tint is skipped in the layout editor, where the theme colour lookup is not made.
            imageButton.getDrawable().setTint(com.bumptech.glide.c_2.p(2130969822));
        }
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        // Tag 10 routes clicks on this button to the deletion branch in onClick.
        imageButton.setTag(10);
        this.pinButtons[10] = imageButton;
        addView(imageButton);
    }

    @Override
    public final void onClick(View v) {
        if (this.listener == null) {
            return;
        }
        int tag = ((Integer) v.getTag()).intValue();
        // The PIN starts empty, so a null stored PIN, or deleting a single remaining character,
        // yields the empty string.
        String pin = "";
        if (tag != 10) {
            if (tag != 11) {
                RateWindowBinding rateWindowBinding = ((PinFragment) this.listener).binding;
                KotlinIntrinsics.checkNotNull(rateWindowBinding);
                EnterPinTextView enterPinTextView = (EnterPinTextView) rateWindowBinding.enterPinView;
                MutableLiveData pinData = enterPinTextView.pinData;
                if (pinData.getValue() != null) {
                    pin = (String) pinData.getValue();
                }
                int maxLength = enterPinTextView.pinLength;
                // A non-positive length means no fixed length in the text view, so input here is
                // capped at 4 digits.
                if (maxLength <= 0) {
                    maxLength = 4;
                }
                // Digits past the limit are ignored. Otherwise the digit is appended as text, so
                // "12" plus tag 3 gives "123".
                if (pin.length() < maxLength) {
                    pinData.i(pin + tag);
                }
            } else {
                this.listener.getClass();
            }
        } else {
            RateWindowBinding rateWindowBinding = ((PinFragment) this.listener).binding;
            KotlinIntrinsics.checkNotNull(rateWindowBinding);
            MutableLiveData currentPinData = ((EnterPinTextView) rateWindowBinding.enterPinView).pinData;
            String currentPin = (String) currentPinData.getValue();
            // A null or empty PIN is left alone. A one-character PIN becomes the empty string, and
            // longer ones lose their last character.
            if (!TextUtils.isEmpty(currentPin)) {
                if (currentPin.length() != 1) {
                    pin = currentPin.substring(0, currentPin.length() - 1);
                }
                currentPinData.i(pin);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = (right - left);
        int contentWidth = (width * 90 / 100);
        int height = (bottom - top);
        int buttonWidth = contentWidth / 3;
        int buttonHeight = height / 4;
        int margin = width * 5 / 100;
        int index = 0;
        while (true) {
            View[] views = this.pinButtons;
            if (index >= views.length) {
                return;
            }
            // the last row holds a single button in the middle column
            int column = ((index / 3 == 3) ? 1 : 0) + index;
            // Indexes 9 and 10 shift one column right, so index 9 (digit 0) lands in column 1 and
            // index 10 (the image button) in column 2. Example: width 1000 gives contentWidth 900,
            // so x is 0, 300 or 600 before the 50-pixel margin is added.
            int x = column % 3 * contentWidth / 3;
            // The row comes from index / 3. With a height of 675, the rows start at 0, 168, 337
            // and 506.
            int y = index / 3 * height / 4;
            View view = views[index];
            view.layout(x + margin, y, x + margin + buttonWidth, y + buttonHeight);
            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = (size * 90 / 100);
        // The height is three quarters of the content width. A width of 1000 gives a content width
        // of 900 and a height of 675, which splits into four rows of 168.
        int height = (int)(contentWidth * 0.75F);
        int buttonWidth = contentWidth / 3;
        int buttonHeight = height / 4;
        // EXACTLY specs force every button to one cell of a third of the content width by a
        // quarter of the height.
        int buttonWidthSpec = View.MeasureSpec.makeMeasureSpec(buttonWidth, View.MeasureSpec.EXACTLY);
        int buttonHeightSpec = View.MeasureSpec.makeMeasureSpec(buttonHeight, View.MeasureSpec.EXACTLY);
        View[] views = this.pinButtons;
        for (int i = 0; i < views.length; i++) {
            views[i].measure(buttonWidthSpec, buttonHeightSpec);
        }
        setMeasuredDimension(size, height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        View[] views = this.pinButtons;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setEnabled(enabled);
            // The image button's tint is reset to a fixed resource colour whenever the enabled
            // state changes.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageTintList(ColorStateList.valueOf(ContextColors.getColor(getContext(), 2131099673)));
            }
        }
    }

    public void setFingerPrintEnabled(boolean enabled) {
        this.pinButtons[11].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setListener(PinPadListener pinPadListener) {
        this.listener = pinPadListener;
    }
}
