/* Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x): the date/time picker and its Builder. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker dialog: one wheel per field of its {@link Type}. Fields the type does not show
 * keep the values of the start date. Year, month and day stay inside the range date (1900-01-01 to
 * 2100-12-31 unless set); submit hands the chosen Date to the listener.
 */
public class TimePickerView extends BasePickerView {

    /** Which fields get a wheel. */
    public enum Type {
        YEAR_MONTH_DAY_HOUR_MIN, YEAR_MONTH_DAY, YEAR_MONTH, YEAR, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar selected;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.outSideCancelable);
        listener = builder.listener;
        selected = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        selected.set(Calendar.MILLISECOND, 0);
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : dayOf(DEFAULT_START_YEAR, 0, 1);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : dayOf(DEFAULT_END_YEAR, 11, 31);

        Type type = builder.type;
        boolean date = type != Type.HOURS_MINS;
        boolean month = date && type != Type.YEAR;
        boolean day = month && type != Type.YEAR_MONTH;
        boolean time = type == Type.YEAR_MONTH_DAY_HOUR_MIN || type == Type.HOURS_MINS;
        String[] labels = builder.labels;
        yearWheel = date ? wheel(labels[0], builder) : null;
        monthWheel = month ? wheel(labels[1], builder) : null;
        dayWheel = day ? wheel(labels[2], builder) : null;
        hourWheel = time ? wheel(labels[3], builder) : null;
        minuteWheel = time ? wheel(labels[4], builder) : null;

        setButtonBarContent(builder.submitText, builder.submitColor, builder.cancelColor, builder.dividerColor);
        refreshWheels();
    }

    private NumberPicker wheel(String label, Builder builder) {
        NumberPicker wheel = addWheel(label, builder.contentSize, builder.textColorCenter);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                refreshWheels();
            }
        });
        return wheel;
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int daysIn(int year, int month) {
        return dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Copies the shown wheels into the selection. */
    private void readWheels() {
        int year = yearWheel != null ? yearWheel.getValue() : selected.get(Calendar.YEAR);
        int month = monthWheel != null ? monthWheel.getValue() - 1 : selected.get(Calendar.MONTH);
        int day = dayWheel != null ? dayWheel.getValue() : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(year, month, Math.min(day, daysIn(year, month)));
        if (hourWheel != null) {
            selected.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
        }
        if (minuteWheel != null) {
            selected.set(Calendar.MINUTE, minuteWheel.getValue());
        }
    }

    /** Keeps year, month and day inside the range, then sets each wheel's bounds and value. */
    private void refreshWheels() {
        int startYear = start.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH);
        int endYear = end.get(Calendar.YEAR);
        int endMonth = end.get(Calendar.MONTH);

        int year = clamp(selected.get(Calendar.YEAR), startYear, endYear);
        int monthMin = year == startYear ? startMonth : 0;
        int monthMax = year == endYear ? endMonth : 11;
        int month = clamp(selected.get(Calendar.MONTH), monthMin, monthMax);
        int days = daysIn(year, month);
        int dayMin = year == startYear && month == startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int dayMax = year == endYear && month == endMonth ? Math.min(end.get(Calendar.DAY_OF_MONTH), days) : days;
        int day = clamp(selected.get(Calendar.DAY_OF_MONTH), dayMin, dayMax);
        selected.set(year, month, day);

        setWheel(yearWheel, startYear, endYear, year);
        setWheel(monthWheel, monthMin + 1, monthMax + 1, month + 1);
        setWheel(dayWheel, dayMin, dayMax, day);
        setWheel(hourWheel, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        setWheel(minuteWheel, 0, 59, selected.get(Calendar.MINUTE));
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        if (wheel != null) {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(value);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), getClickView());
        }
    }

    /** Collects the picker's settings; every setter returns the Builder. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private String[] labels = {"", "", "", "", "", ""};
        private int dividerColor;
        private float contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String submitText;
        private int cancelColor;
        private int submitColor;
        private int textColorCenter;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Labels shown after the year, month, day, hour, minute wheels (the seconds one is unused). */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Accepted for the library's API; labels always sit beside their wheel. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * In this stub the divider colour only tints the line between the button bar and the
         * wheels; in the library it colours the divider lines around each wheel's selected item.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Label text size in sp. */
        public Builder setContentSize(int contentSize) {
            // In the library this size sets the text of the wheel items; in this stub the platform
            // NumberPicker keeps its own text size and only the labels take it.
            this.contentSize = contentSize;
            return this;
        }

        /** The date the wheels start on; now when not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The selectable day range; a null bound keeps the default (1900-01-01 / 2100-12-31). */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Colours the labels. */
        public Builder setTextColorCenter(int textColorCenter) {
            // In the library this colour also paints the selected wheel item; in this stub the
            // NumberPicker items keep their own colour and only the labels take it.
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Accepted for the library's API; the platform wheels draw their own items. */
        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        /** Accepted for the library's API; the platform wheels draw their own items. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
