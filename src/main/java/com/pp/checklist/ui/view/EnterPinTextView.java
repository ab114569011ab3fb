/*
 * Shows a PIN as a row of bullet characters. It holds the current PIN string in pinData, which
 * starts empty, and hands a finished PIN to the listener cast as a PinFragment. updateMask does
 * the rendering, and setPinLength re-renders with the stored PIN. The attach and detach overrides
 * pass the same pinObserver to pinData through two different calls.
 */
package com.pp.checklist.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.lifecycle.MutableLiveData;

import com.pp.checklist.ui.pin.PinFragment;

import views.CompatTextView;

import pinview.PinListener;
import pinview.PinObserver;

public class EnterPinTextView extends CompatTextView {
    public static final int DEFAULT_FLAGS = 0;
    public PinListener listener;
    public final int pinColor;
    public int pinLength;
    public final MutableLiveData pinData = new MutableLiveData("");
    public final PinObserver pinObserver = new PinObserver(this);

    public EnterPinTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_FLAGS);
        this.pinLength = 4;
        TypedValue typedValue = new TypedValue();
        // Resolves a theme attribute, and its data value becomes the colour of the unfilled
        // positions.
        context.getTheme().resolveAttribute(2130969569, typedValue, true);
        this.pinColor = typedValue.data;
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
    }

    public String getPin() {
        return (String) this.pinData.getValue();
    }

    public final void updateMask(String pin) {
        SpannableStringBuilder spannableStringBuilder;
        int length;
        char dot = '\u2022';
        // A length of zero or less means no fixed length, so each character is masked and the
        // listener gets the PIN on every update.
        if (this.pinLength <= 0) {
            setText(pin.replaceAll(".", String.valueOf(dot)));
            PinListener pinListener = this.listener;
            if (pinListener != null) {
                ((PinFragment) pinListener).handlePin(pin);
                return;
            }
            return;
        }
        spannableStringBuilder = new SpannableStringBuilder();
        length = 0;
        // Always draws pinLength bullets, and length ends at the number of typed digits, capped at
        // pinLength. Example: pinLength 4 and pin "12" give four bullets with length 2, so the
        // span covers positions 2 to 4, the two empty ones.
        for (int i = 0; i < this.pinLength; i++) {
            spannableStringBuilder.append(dot);
            if (i < pin.length()) {
                length = spannableStringBuilder.length();
            }
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.pinColor), length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableStringBuilder);
        // Only a PIN of exactly pinLength characters reaches the listener.
        if (pin.length() == this.pinLength) {
            PinListener pinListener = this.listener;
            if (pinListener != null) {
                ((PinFragment) pinListener).handlePin(pin);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.pinData.f(this.pinObserver);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.pinData.j(this.pinObserver);
    }

    public void setListener(PinListener pinListener) {
        this.listener = pinListener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        updateMask((String) this.pinData.getValue());
    }
}
