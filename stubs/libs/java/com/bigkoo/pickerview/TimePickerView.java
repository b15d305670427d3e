/* Stand-in for Android-PickerView 3.x (not served here): a bottom dialog with year/month/day or
   hour/minute wheels (NumberPicker) and cancel/confirm buttons; confirm reports the chosen date,
   kept inside the range set with setRangDate, to the OnTimeSelectListener. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String submitText = "Confirm";
        private String cancelText = "Cancel";
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /** The dates that can be picked, first and last included. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker mFirst;
    private final NumberPicker mSecond;
    private final NumberPicker mThird;
    private final Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, builder.cancelText);
        TextView submit = button(context, builder.submitText);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        mFirst = new NumberPicker(context);
        mSecond = new NumberPicker(context);
        mThird = new NumberPicker(context);
        wheels.addView(mFirst, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mSecond, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mThird, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> readWheels();
        mFirst.setOnValueChangedListener(onChange);
        mSecond.setOnValueChangedListener(onChange);
        mThird.setOnValueChangedListener(onChange);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mBuilder.listener != null) mBuilder.listener.onTimeSelect(mDate.getTime(), v);
        });
        setDate(Calendar.getInstance());
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** The date the wheels show first (kept inside the range). */
    public void setDate(Calendar date) {
        mDate.setTimeInMillis((date == null ? Calendar.getInstance() : date).getTimeInMillis());
        clampToRange();
        showDate();
    }

    private void clampToRange() {
        if (mBuilder.startDate != null && mDate.before(mBuilder.startDate)) {
            mDate.setTimeInMillis(mBuilder.startDate.getTimeInMillis());
        }
        if (mBuilder.endDate != null && mDate.after(mBuilder.endDate)) {
            mDate.setTimeInMillis(mBuilder.endDate.getTimeInMillis());
        }
    }

    private void showDate() {
        if (mBuilder.type == Type.HOURS_MINS) {
            set(mFirst, 0, 23, mDate.get(Calendar.HOUR_OF_DAY));
            set(mSecond, 0, 59, mDate.get(Calendar.MINUTE));
            mThird.setVisibility(View.GONE);
        } else {
            int minYear = mBuilder.startDate != null ? mBuilder.startDate.get(Calendar.YEAR) : 1900;
            int maxYear = mBuilder.endDate != null ? mBuilder.endDate.get(Calendar.YEAR) : 2100;
            set(mFirst, minYear, maxYear, mDate.get(Calendar.YEAR));
            set(mSecond, 1, 12, mDate.get(Calendar.MONTH) + 1);
            set(mThird, 1, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), mDate.get(Calendar.DAY_OF_MONTH));
            mThird.setVisibility(View.VISIBLE);
        }
    }

    private static void set(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    private void readWheels() {
        if (mBuilder.type == Type.HOURS_MINS) {
            mDate.set(Calendar.HOUR_OF_DAY, mFirst.getValue());
            mDate.set(Calendar.MINUTE, mSecond.getValue());
        } else {
            mDate.set(Calendar.DAY_OF_MONTH, 1);
            mDate.set(Calendar.YEAR, mFirst.getValue());
            mDate.set(Calendar.MONTH, mSecond.getValue() - 1);
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(mThird.getValue(), mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
        showDate();
    }

    public void show() {
        mDialog.show();
    }
}
