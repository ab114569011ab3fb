package com.pp.checklist.ui.listcontent;

import V5.OnCancelListener;
import V5.OnSaveListener;
import V5.ReminderClickListener;

import X0.AddReminderBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c1.ViewBindings;

import com.pp.checklist.data.model.domain.ReminderType;
import com.pp.checklist.data.model.firestore.Reminder;
import com.pp.checklist.ui.common.BaseDialog;

import java.util.Calendar;

import I5.ClickListener;

import k4.ContextUtils;

import n6.DateFormatter;

import o7.KotlinIntrinsics;

public final class AddReminderDialog extends BaseDialog {
    /**
     * May be null; in that case U keeps the defaults set by the constructor.
     */
    public final Reminder reminder;
    public final OnSaveListener onSaveListener;
    public final OnCancelListener onCancelListener;
    public AddReminderBinding binding;
    /**
     * Epoch milliseconds of the chosen moment. The default is taken at construction, so a dialog
     * built well before it is shown starts at that earlier time.
     */
    public long reminderTimeMillis;
    /**
     * Starts as ONE_TIME, and in the shown code it changes only through updateRepeatOption.
     */
    public ReminderType.Repeat repeat;
    public AddReminderDialog(Reminder reminder, OnSaveListener onSaveListener, OnCancelListener onCancelListener) {
        this.reminder = reminder;
        this.onSaveListener = onSaveListener;
        this.onCancelListener = onCancelListener;
        this.reminderTimeMillis = System.currentTimeMillis();
        this.repeat = ReminderType.Repeat.ONE_TIME;
    }
    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching it to container. Before each lookup below, id
        // records that view's ID so the exception at the end reports the first view that is
        // absent.
        View view = s().inflate(2131492937, container, false);
        int id = 2131296454;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296454);
        if (contentLayout != null) {
            id = 2131296455;
            LinearLayout repeatOption = (LinearLayout) ViewBindings.findChildViewById(view, 2131296455);
            if (repeatOption != null) {
                id = 2131296659;
                // These three ImageViews, and the TextViews looked up with 2131297042 and
                // 2131297101, must exist but are not passed to the binding.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131296659) != null) {
                    id = 2131296661;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131296661) != null) {
                        id = 2131296662;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131296662) != null) {
                            id = 2131296684;
                            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, 2131296684);
                            if (textView1 != null) {
                                id = 2131297042;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131297042) != null) {
                                    id = 2131297101;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131297101) != null) {
                                        id = 2131297085;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297085);
                                        if (textView2 != null) {
                                            id = 2131297104;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297104);
                                            if (textView3 != null) {
                                                id = 2131297105;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131297105);
                                                if (textView4 != null) {
                                                    id = 2131297106;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131297106);
                                                    if (textView5 != null) {
                                                        id = 2131297109;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131297109);
                                                        if (textView6 != null) {
                                                            id = 2131297097;
                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131297097);
                                                            if (textView7 != null) {
                                                                id = 2131297110;
                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131297110);
                                                                if (textView8 != null) {
                                                                    id = 2131297111;
                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, 2131297111);
                                                                    if (textView9 != null) {
                                                                        id = 2131297112;
                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view,
                                                                                2131297112);
                                                                        if (textView10 != null) {
                                                                            id = 2131297116;
                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view,
                                                                                    2131297116);
                                                                            if (textView11 != null) {
                                                                                id = 2131297118;
                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view,
                                                                                        2131297118);
                                                                                if (textView12 != null) {
                                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                                    // The two layouts are passed first, then the twelve
                                                                                    // stored TextViews in lookup order. The
                                                                                    // constructor's parameter order decides which
                                                                                    // binding field each view fills, so reordering these
                                                                                    // arguments changes which view U wires to which
                                                                                    // listener.
                                                                                    this.binding = new AddReminderBinding(root,
                                                                                            contentLayout, repeatOption, textView1, textView2,
                                                                                            textView3, textView4, textView5, textView6,
                                                                                            textView7, textView8, textView9, textView10,
                                                                                            textView11, textView12);
                                                                                    KotlinIntrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                    return root;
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
        }
        // Reached only after a failed lookup. For example, if the repeat option layout is missing,
        // id is 2131296455 and its resource name appears in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void U(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        AddReminderBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        Reminder reminder = this.reminder;
        // An existing reminder overrides both defaults before anything is shown. Through
        // updateRepeatOption this also makes the repeat row visible, whereas for a null reminder
        // the row is left as the layout defines it.
        if (reminder != null) {
            this.reminderTimeMillis = reminder.getTimeMillis();
            updateRepeatOption(reminder.getRepeat());
        }

        // The date and the time are formatted from the same millisecond value, so both texts
        // describe one moment when the dialog opens.
        String dateStr = DateFormatter.formatDate(reminderTimeMillis);
        ((TextView) binding.dateText).setText(dateStr);

        // After this point the texts are refreshed only where a method updates them, such as
        // updateTime for the time text.
        String timeStr = DateFormatter.formatTime(reminderTimeMillis);
        ((TextView) binding.timeText).setText(timeStr);

        ((TextView) binding.timeText).setOnClickListener(new ReminderClickListener(this, 0));

        ((TextView) binding.dateText).setOnClickListener(new ReminderClickListener(this, 5));
        ((ConstraintLayout) binding.root).setOnClickListener(new ClickListener(binding, 7));
        ((TextView) binding.dailyOption).setOnClickListener(new ReminderClickListener(this, 6));
        ((TextView) binding.weeklyOption).setOnClickListener(new ReminderClickListener(this, 7));
        ((TextView) binding.monthlyOption).setOnClickListener(new ReminderClickListener(this, 8));
        ((TextView) binding.yearlyOption).setOnClickListener(new ReminderClickListener(this, 9));
        ((TextView) binding.customOption).setOnClickListener(new ReminderClickListener(this, 10));
        ((TextView) binding.onceOption).setOnClickListener(new ReminderClickListener(this, 1));
        ((TextView) binding.saveButton).setOnClickListener(new ReminderClickListener(this, 2));
        ((TextView) binding.deleteButton).setOnClickListener(new ReminderClickListener(this, 3));
        ((TextView) binding.cancelButton).setOnClickListener(new ReminderClickListener(this, 4));
    }

    /**
     * Keeps the day from dateMillis, applies the given hour and minute, stores the result as the
     * reminder time and refreshes the time text. The date text is not touched here.
     */
    public final void updateTime(int hour, int minute, long dateMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        // Only hour and minute are replaced, and seconds and milliseconds carry over from
        // dateMillis. For example, 10:15:30.250 with hour 8 and minute 5 becomes 08:05:30.250 on
        // the same day, in the device's default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        this.reminderTimeMillis = calendar.getTimeInMillis();
        AddReminderBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        String timeStr = DateFormatter.formatTime(this.reminderTimeMillis);
        ((TextView) binding.timeText).setText(timeStr);
    }

    /**
     * Maps repeat to a label, shows the label, stores repeat and passes the repeat row to
     * ContextUtils.show. ONE_TIME and any other value without its own case fall to the default
     * label. Switching on a null repeat throws NullPointerException.
     */
    public final void updateRepeatOption(ReminderType.Repeat repeat) {
        String repeatTypeString;
        switch (repeat) {
            case DAILY:
                repeatTypeString = v(2131886443);
                break;
            case WEEKLY:
                repeatTypeString = v(2131886445);
                break;
            case MONTHLY:
                repeatTypeString = v(2131886444);
                break;
            case YEARLY:
                repeatTypeString = v(2131886446);
                break;
            default:
                repeatTypeString = v(2131886442);
        }
        KotlinIntrinsics.checkNotNull(repeatTypeString);

        AddReminderBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        ((TextView) binding.repeatText).setText(repeatTypeString);
        // The field is assigned only after the label has been set, so if setting the text throws,
        // repeat keeps its previous value.
        this.repeat = repeat;
        AddReminderBinding binding2 = this.binding;
        KotlinIntrinsics.checkNotNull(binding2);
        LinearLayout repeatOption = (LinearLayout) binding2.repeatOption;
        KotlinIntrinsics.checkNotNullExpressionValue(repeatOption, "clRepeatOption");
        ContextUtils.show(repeatOption);
    }
}
