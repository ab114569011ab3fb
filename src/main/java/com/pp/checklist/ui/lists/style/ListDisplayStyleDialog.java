package com.pp.checklist.ui.lists.style;

import settings.BooleanPreferenceHolder;

import errors.UnhandledCaseException;

import bindings.ListDisplayStyleBinding;

import preferences.BooleanPreference;
import preferences.IntPreference;
import preferences.StringPreference;

import config.AppPreferences;

import storage.IntPreferenceHolder;

import callbacks.DismissHandler;
import callbacks.SaveCallback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pp.checklist.R;
import com.pp.checklist.data.model.domain.ListDisplayStyle;
import com.pp.checklist.data.model.domain.ListDisplayStyleKt;

import listeners.StyleCheckedChangeListener;

import stylelisteners.ListDisplayStyleCheckedListener;
import stylelisteners.ListDisplayStyleClickListener;
import stylelisteners.StyleRadioGroupListener;
import stylelisteners.StyleSeekBarListener;

import helpers.ContextUtils;

import runtime.KotlinIntrinsics;

import text.StringReplacer;
import text.StringTrimmer;

import support.PreferenceUtils;

import viewlookup.ViewLookup;

public final class ListDisplayStyleDialog extends BottomSheetDialogFragment {
    /**
     * Invoked at the end of save, after every preference below it has been written.
     */
    public final SaveCallback onSave;

    public final DismissHandler dismissHandler;

    /**
     * One instance serves both style radio buttons; U attaches it only after updateStyle has set
     * their initial checked state.
     */
    public final StyleCheckedChangeListener changeListener;

    public ListDisplayStyleBinding binding;

    public ListDisplayStyleDialog(SaveCallback onSave) {
        super();
        this.onSave = onSave;
        this.dismissHandler = DismissHandler.INSTANCE;

        this.changeListener = new StyleCheckedChangeListener(this, 1);
    }

    /**
     * Sets O_3 and gives the parent of the view held in Q a background resource.
     */
    @Override
    public final void C() {
        O_3 = true;

        // The background goes on the parent rather than on the view itself; when Q is null or its
        // parent is not a View, nothing is changed.
        View view = this.Q;
        ViewParent parent;
        if (view != null)
            parent = view.getParent();
        else
            parent = null;

        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(R.drawable.list_display_style_bg);
        }
    }

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);

        m0(STYLE_NORMAL, R.style.Theme_MaterialComponents_BottomSheetDialog);
    }

    /**
     * Builds binding from the inflated layout; U and every later method read binding, so this must
     * succeed first.
     */
    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkParameterNotNull(inflater, "inflater");
        View inflate = s().inflate(R.layout.list_display_style, container, false);

        // i is set to each ID just before that view is looked up, so the NullPointerException at
        // the end names the first missing view; for example, a layout lacking cbDate fails with
        // cbDate's resource name even when later views are also absent.
        int i = R.id.fillPercentButton;
        MaterialButton fillPercentButton = (MaterialButton) ViewLookup.findView(inflate, R.id.fillPercentButton);
        if (fillPercentButton != null) {
            i = R.id.cardBorderCheckBox;
            CheckBox cardBorderCheckBox = (CheckBox) ViewLookup.findView(inflate, R.id.cardBorderCheckBox);
            if (cardBorderCheckBox != null) {
                i = R.id.cbDate;
                CheckBox cbDate = (CheckBox) ViewLookup.findView(inflate, R.id.cbDate);
                if (cbDate != null) {
                    i = R.id.cbItemCount;
                    CheckBox cbItemCount = (CheckBox) ViewLookup.findView(inflate, R.id.cbItemCount);
                    if (cbItemCount != null) {
                        i = R.id.textSizeSeekBar;
                        SeekBar textSizeSeekBar = (SeekBar) ViewLookup.findView(inflate, R.id.textSizeSeekBar);
                        if (textSizeSeekBar != null) {
                            i = R.id.fillCheckBox;
                            CheckBox fillCheckBox = (CheckBox) ViewLookup.findView(inflate, R.id.fillCheckBox);
                            if (fillCheckBox != null) {
                                i = R.id.fixedSizeCheckBox;
                                CheckBox fixedSizeCheckBox = (CheckBox) ViewLookup.findView(inflate, R.id.fixedSizeCheckBox);
                                if (fixedSizeCheckBox != null) {
                                    i = R.id.gridSpanCount;
                                    MaterialButton gridSpanCount = (MaterialButton) ViewLookup.findView(inflate, R.id.gridSpanCount);
                                    if (gridSpanCount != null) {
                                        i = R.id.indicatorBarCheckBox;
                                        CheckBox indicatorBarCheckBox = (CheckBox) ViewLookup.findView(inflate, R.id.indicatorBarCheckBox);
                                        if (indicatorBarCheckBox != null) {
                                            i = R.id.llTextSizePicker;
                                            LinearLayout llTextSizePicker = (LinearLayout) ViewLookup.findView(inflate, R.id.llTextSizePicker);
                                            if (llTextSizePicker != null) {
                                                i = R.id.listRadioButton;
                                                MaterialRadioButton listRadioButton = (MaterialRadioButton) ViewLookup.findView(inflate, R.id.listRadioButton);
                                                if (listRadioButton != null) {
                                                    i = R.id.dateOptionOneRadioButton;
                                                    RadioButton dateOptionOneRadioButton = (RadioButton) ViewLookup.findView(inflate, R.id.dateOptionOneRadioButton);
                                                    if (dateOptionOneRadioButton != null) {
                                                        i = R.id.dateOptionTwoRadioButton;
                                                        RadioButton dateOptionTwoRadioButton = (RadioButton) ViewLookup.findView(inflate, R.id.dateOptionTwoRadioButton);
                                                        if (dateOptionTwoRadioButton != null) {
                                                            i = R.id.gridRadioButton;
                                                            MaterialRadioButton gridRadioButton = (MaterialRadioButton) ViewLookup.findView(inflate, R.id.gridRadioButton);
                                                            if (gridRadioButton != null) {
                                                                i = R.id.rgDate;
                                                                RadioGroup rgDate = (RadioGroup) ViewLookup.findView(inflate, R.id.rgDate);
                                                                if (rgDate != null) {
                                                                    i = R.id.textSizeValue;
                                                                    TextView textSizeValue = (TextView) ViewLookup.findView(inflate, R.id.textSizeValue);
                                                                    if (textSizeValue != null) {
                                                                        i = R.id.textSizeLabel;
                                                                        TextView textSizeLabel = (TextView) ViewLookup.findView(inflate, R.id.textSizeLabel);
                                                                        if (textSizeLabel != null) {
                                                                            i = R.id.vSpace;
                                                                            View vSpace = ViewLookup.findView(inflate, R.id.vSpace);
                                                                            if (vSpace != null) {
                                                                                // The root must be a LinearLayout, otherwise this
                                                                                // cast throws ClassCastException.
                                                                                LinearLayout linearLayout = (LinearLayout) inflate;

                                                                                binding = new ListDisplayStyleBinding(
                                                                                        linearLayout,
                                                                                        fillPercentButton,
                                                                                        cardBorderCheckBox,
                                                                                        cbDate,
                                                                                        cbItemCount,
                                                                                        textSizeSeekBar,
                                                                                        fillCheckBox,
                                                                                        fixedSizeCheckBox,
                                                                                        gridSpanCount,
                                                                                        indicatorBarCheckBox,
                                                                                        llTextSizePicker,
                                                                                        listRadioButton,
                                                                                        dateOptionOneRadioButton,
                                                                                        dateOptionTwoRadioButton,
                                                                                        gridRadioButton,
                                                                                        rgDate,
                                                                                        textSizeValue,
                                                                                        textSizeLabel,
                                                                                        vSpace
                                                                                );
                                                                                KotlinIntrinsics.checkValueNotNull(linearLayout, "getRoot(...)");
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
    public final void U(View view) {
        KotlinIntrinsics.checkParameterNotNull(view, "view");

        // A stored LIST selects the list button, while GRID and LIST_WITH_CONTENT both reopen in
        // grid mode; any other style value throws UnhandledCaseException. save reverses this
        // mapping, storing a grid whose span count is 1 as LIST_WITH_CONTENT.
        ListDisplayStyle style = ListDisplayStyleKt.toDisplayStyle(AppPreferences.listDisplayStyle().getValue());
        int styleButtonId;
        switch (style) {
            case LIST:
                styleButtonId = R.id.listRadioButton;
                break;

            case GRID:
            case LIST_WITH_CONTENT:
                styleButtonId = R.id.gridRadioButton;
                break;

            default:
                throw new UnhandledCaseException(0);
        }
        // The checked states are set before setRadioListeners attaches changeListener, because
        // Android reports setChecked calls to an attached OnCheckedChangeListener and this initial
        // state would otherwise reach changeListener.
        updateStyle(styleButtonId, true);
        setRadioListeners(changeListener);

        // Each preference here is opened with the same key and default that save uses, so an unset
        // grid count shows as 2, and save later parses this button's text back into the same
        // preference.
        IntPreferenceHolder gridCountHolder = IntPreference.create("preference_display_grid_count");
        gridCountHolder.setDefault(2);
        IntPreference gridCount = (IntPreference) gridCountHolder.preference;
        gridCount.load();
        ((MaterialButton) binding.gridSpanCount).setText(String.valueOf(gridCount.getValue()));
        binding.gridSpanCount.setOnClickListener(new ListDisplayStyleClickListener(this, binding, 0));

        // The percent button is visible only while fill is checked. save parses the button's text
        // after removing any percent sign and trimming, so that text must reduce to a plain
        // integer.
        BooleanPreferenceHolder fillColorHolder = BooleanPreference.create("preference_list_fill_color");
        fillColorHolder.setDefault(false);
        binding.fillCheckBox.setChecked(
                PreferenceUtils.getBoolean((BooleanPreference) fillColorHolder.preference)
        );
        ContextUtils.setVisible(binding.fillPercentButton, binding.fillCheckBox.isChecked());
        binding.fillPercentButton.setOnClickListener(new ListDisplayStyleClickListener(this, binding, 1));

        ((MaterialButton) binding.fillPercentButton).setText(ContextUtils.percentText(AppPreferences.fillPercent().getValue()));

        BooleanPreferenceHolder indicatorBarHolder = BooleanPreference.create("preference_show_list_indicator_bar");
        indicatorBarHolder.setDefault(true);
        binding.indicatorBarCheckBox.setChecked(
                PreferenceUtils.getBoolean((BooleanPreference) indicatorBarHolder.preference)
        );
        // fixedSize also decides, a few lines below, whether the text size seek bar and its label
        // are visible.
        binding.fixedSizeCheckBox.setChecked(AppPreferences.fixedSize().getValue());

        BooleanPreferenceHolder itemCountHolder = BooleanPreference.create("preference_is_show_item_count");
        itemCountHolder.setDefault(false);
        binding.cbItemCount.setChecked(
                PreferenceUtils.getBoolean((BooleanPreference) itemCountHolder.preference)
        );

        BooleanPreferenceHolder cardBorderHolder = BooleanPreference.create("preference_show_card_border");
        cardBorderHolder.setDefault(true);
        binding.cardBorderCheckBox.setChecked(
                PreferenceUtils.getBoolean((BooleanPreference) cardBorderHolder.preference)
        );

        // Dates count as shown when either date option is on.
        boolean isShowDate = AppPreferences.dateOptionOne().getValue() || AppPreferences.dateOptionTwo().getValue();
        binding.cbDate.setChecked(isShowDate);
        // This visibility follows isShowDate alone and is set after updateStyle, so it replaces
        // the value updateStyle chose for rgDate.
        binding.rgDate.setVisibility((isShowDate ? View.VISIBLE : View.GONE));
        // Each date option is set from its own preference, and the radio group listener is
        // attached only afterwards, so these setChecked calls do not reach it.
        binding.dateOptionTwoRadioButton.setChecked(AppPreferences.dateOptionTwo().getValue());
        binding.dateOptionOneRadioButton.setChecked(AppPreferences.dateOptionOne().getValue());
        binding.cbDate.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(binding, this, 0));
        binding.rgDate.setOnCheckedChangeListener(new StyleRadioGroupListener(this));

        // The progress is set before the seek-bar listener is attached, so loading the stored
        // value is not reported to that listener.
        binding.textSizeSeekBar.setProgress(AppPreferences.fixedSizeValue().getValue());
        ContextUtils.setVisible(binding.textSizeSeekBar, binding.fixedSizeCheckBox.isChecked());
        ContextUtils.setVisible(binding.textSizeLabel, binding.fixedSizeCheckBox.isChecked());
        binding.textSizeSeekBar.setOnSeekBarChangeListener(
                new StyleSeekBarListener(this, binding)
        );
        // Runs after updateStyle, so the picker's visibility matches the grid button's checked
        // state.
        updateTextSizePicker();

        binding.textSizeValue.setText(String.valueOf(AppPreferences.textSize().getValue()));
        binding.llTextSizePicker.setOnClickListener(new ListDisplayStyleClickListener(this, binding, 2));

        // The checkbox listeners are attached last, after every setChecked above, so loading
        // values does not trigger them; each gets this dialog, the binding and an integer that
        // differs per checkbox.
        binding.fillCheckBox.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(binding, this, 1));
        binding.indicatorBarCheckBox.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(this, binding, 2));
        binding.cardBorderCheckBox.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(this, binding, 3));
        binding.fixedSizeCheckBox.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(binding, this, 4));
        binding.cbItemCount.setOnCheckedChangeListener(new ListDisplayStyleCheckedListener(this, binding, 5));
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        KotlinIntrinsics.checkParameterNotNull(dialog, "dialog");

        super.onDismiss(dialog);
        dismissHandler.getClass();
    }

    /**
     * The picker appears only in grid mode, and the spacer is shown exactly when the picker is
     * not.
     */
    public final void updateTextSizePicker() {
        ContextUtils.setVisible(binding.llTextSizePicker, binding.gridRadioButton.isChecked());

        // The spacer takes the place of the picker while the picker is hidden.
        ContextUtils.setVisible(binding.vSpace, !(binding.llTextSizePicker.getVisibility() == View.VISIBLE));
    }

    /**
     * Writes each control back to its preference and then calls onSave. The style is read from
     * binding, and the other values come from views; each preference object is loaded before
     * setValue. Text that is not a plain integer after the shown trimming makes Integer.parseInt
     * throw NumberFormatException, and onSave is then never called.
     */
    public final void save(ListDisplayStyleBinding views) {
        StringPreference styleHolder = AppPreferences.listDisplayStyle();

        int checkedId;
        // The grid button wins when both are checked; when neither is, for example after
        // updateStyle with selected false, save stops with IllegalStateException before any
        // preference is written.
        if (binding.gridRadioButton.isChecked()) {
            checkedId = R.id.gridRadioButton;
        } else if (binding.listRadioButton.isChecked()) {
            checkedId = R.id.listRadioButton;
        } else {
            throw new IllegalStateException("At least one radio button should be checked");
        }

        ListDisplayStyle listDisplayStyle;
        if (checkedId == R.id.listRadioButton) {
            listDisplayStyle = ListDisplayStyle.LIST;
        } else if (checkedId == R.id.gridRadioButton) {
            // A grid with a single column is stored as a list with content.
            if (Integer.parseInt(binding.gridSpanCount.getText().toString()) == 1)
                listDisplayStyle = ListDisplayStyle.LIST_WITH_CONTENT;
            else
                listDisplayStyle = ListDisplayStyle.GRID;

        } else {
            throw new RuntimeException("unsupported id");
        }
        // The enum's name() is stored as the style string that U later passes to toDisplayStyle.
        styleHolder.setValue(listDisplayStyle.name());

        BooleanPreferenceHolder fillColorHolder = BooleanPreference.create("preference_list_fill_color");
        fillColorHolder.setDefault(false);
        BooleanPreference fillColor = (BooleanPreference) fillColorHolder.preference;
        fillColor.load();
        fillColor.setValue(views.fillCheckBox.isChecked());
        // Example: a button text of "40%" becomes "40" after the replace, trims to "40" and is
        // stored as 40; " 40 %" also gives 40.
        AppPreferences.fillPercent().setValue(
                Integer.parseInt(StringTrimmer.trim(StringReplacer
                        .replace(views.fillPercentButton.getText().toString(), "%", "")
                )
                        .toString())
        );

        BooleanPreferenceHolder indicatorBarHolder = BooleanPreference.create("preference_show_list_indicator_bar");
        indicatorBarHolder.setDefault(true);
        BooleanPreference indicatorBar = (BooleanPreference) indicatorBarHolder.preference;
        indicatorBar.load();
        indicatorBar.setValue(views.indicatorBarCheckBox.isChecked());

        BooleanPreferenceHolder cardBorderHolder = BooleanPreference.create("preference_show_card_border");
        cardBorderHolder.setDefault(true);
        BooleanPreference cardBorder = (BooleanPreference) cardBorderHolder.preference;
        cardBorder.load();
        cardBorder.setValue(views.cardBorderCheckBox.isChecked());

        AppPreferences.fixedSize().setValue(views.fixedSizeCheckBox.isChecked());

        IntPreferenceHolder gridCountHolder = IntPreference.create("preference_display_grid_count");
        gridCountHolder.setDefault(2);
        IntPreference gridCount = (IntPreference) gridCountHolder.preference;
        gridCount.load();
        // The span count text is parsed without trimming, so it must contain digits only; "3"
        // stores 3, which with the grid button checked also made the style GRID above.
        gridCount.setValue(Integer.parseInt(views.gridSpanCount.getText().toString()));

        // The text size is trimmed before parsing, so " 14" stores 14.
        AppPreferences.textSize().setValue(Integer.parseInt(StringTrimmer.trim(views.textSizeValue.getText().toString()).toString()));

        BooleanPreferenceHolder itemCountHolder = BooleanPreference.create("preference_is_show_item_count");
        itemCountHolder.setDefault(false);
        BooleanPreference itemCount = (BooleanPreference) itemCountHolder.preference;
        itemCount.load();
        itemCount.setValue(views.cbItemCount.isChecked());

        onSave.invoke();
    }

    /**
     * Applies a style selection to both radio buttons and shows or hides the grid-only options to
     * match.
     */
    public final void updateStyle(int checkedId, boolean selected) {
        // Grid mode needs both the grid ID and selected set to true. With selected false, both
        // radio buttons end up unchecked and every grid-only control is hidden. Example:
        // updateStyle(R.id.gridRadioButton, true) checks grid, unchecks list and shows the grid
        // options.
        boolean isGridMode = checkedId == R.id.gridRadioButton && selected;

        binding.listRadioButton.setChecked(checkedId == R.id.listRadioButton && selected);
        binding.gridRadioButton.setChecked(isGridMode);

        binding.gridSpanCount.setVisibility(isGridMode ? View.VISIBLE : View.GONE);
        ContextUtils.setVisible(binding.fillCheckBox, isGridMode);
        ContextUtils.setVisible(binding.indicatorBarCheckBox, isGridMode);
        ContextUtils.setVisible(binding.fixedSizeCheckBox, isGridMode);
        ContextUtils.setVisible(binding.cardBorderCheckBox, isGridMode);
        binding.cbDate.setVisibility(isGridMode ? View.VISIBLE : View.GONE);
        // The date options group also needs cbDate to be checked, so grid mode with dates off
        // keeps it hidden.
        binding.rgDate.setVisibility((isGridMode && binding.cbDate.isChecked()) ? View.VISIBLE : View.GONE);
        binding.cbItemCount.setVisibility(isGridMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Both radio buttons share the one listener passed in, so it sees changes from either of them.
     */
    public final void setRadioListeners(StyleCheckedChangeListener listener) {
        binding.listRadioButton.setOnCheckedChangeListener(listener);
        binding.gridRadioButton.setOnCheckedChangeListener(listener);
    }
}
