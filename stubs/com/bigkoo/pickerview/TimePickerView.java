// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Picks a date/time on wheels (those switched on by the type flags) within a year range. */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerConfig config = new PickerConfig();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Wheels shown: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            config.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            config.startDate = startDate;
            config.endDate = endDate;
            return this;
        }

        /** setTitleText(String) */
        public Builder MMMMMWMMMMMMWWMW(String title) {
            config.title = title;
            return this;
        }

        /** setCancelColor(int) */
        public Builder MMMMMWMMMMMMWWMW(int color) {
            config.cancelColor = color;
            return this;
        }

        /** setSubmitColor(int) */
        public Builder MMWWMWMMWMWWMWMW(int color) {
            config.submitColor = color;
            return this;
        }

        /** setTitleBgColor(int) */
        public Builder WMMWMMWWWWWMMMWM(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** setContentSize(int) */
        public Builder MMWMWMMWMWWMMMMM(int size) {
            config.contentSize = size;
            return this;
        }

        /** setTextColorCenter(int) */
        public Builder MWMWWMWMWWWWWWWM(int color) {
            config.centerTextColor = color;
            return this;
        }

        /** build() */
        public TimePickerView WWMMWWWWMWMMWMMW() {
            return new TimePickerView(context, config, listener);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206", "\u79d2"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar base;
    private int startYear;

    TimePickerView(Context context, PickerConfig config, OnTimeSelectListener listener) {
        super(context, config);
        this.listener = listener;
    }

    /** The date the wheels show when opened. */
    public void setDate(Calendar date) {
        config.date = date;
    }

    @Override
    void buildWheels() {
        // Only the years of the start and end dates bound the wheels here, unlike the library,
        // which also limits the months, days and times within the first and last year of the
        // range.
        startYear = config.startDate != null ? config.startDate.get(Calendar.YEAR) : 1900;
        int endYear = config.endDate != null ? config.endDate.get(Calendar.YEAR) : 2100;
        base = (Calendar) (config.date != null ? config.date : Calendar.getInstance()).clone();
        base.set(Calendar.YEAR, Math.max(startYear, Math.min(base.get(Calendar.YEAR), endYear)));
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (i < config.type.length && config.type[i]) {
                int first = i == 0 ? startYear : (i == 2 ? 1 : 0);
                int last = i == 0 ? endYear : base.getActualMaximum(FIELDS[i]);
                int shift = i == 1 ? 1 : 0;
                pickers[i] = addWheel(range(first, last, shift, LABELS[i]), base.get(FIELDS[i]) - first);
            }
        }
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(dayUpdater);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(dayUpdater);
        }
    }

    private static String[] range(int first, int last, int shift, String label) {
        String[] values = new String[Math.max(last - first + 1, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (first + i + shift) + label;
        }
        return values;
    }

    /** The day wheel keeps to the length of the chosen month. */
    private void updateDays() {
        if (pickers[2] == null) {
            return;
        }
        Calendar c = selected(false);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setValues(pickers[2], range(1, max, 0, LABELS[2]), Math.min(pickers[2].getValue(), max - 1));
    }

    private Calendar selected(boolean withDay) {
        Calendar c = (Calendar) base.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null || (i == 2 && !withDay)) {
                continue;
            }
            int value = pickers[i].getValue();
            c.set(FIELDS[i], i == 0 ? startYear + value : (i == 2 ? value + 1 : value));
        }
        if (!withDay || pickers[2] == null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(base.get(Calendar.DAY_OF_MONTH),
                    c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    @Override
    void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(selected(true).getTime(), null);
        }
    }
}
