// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/** TimePickerView under the obfuscated names some callers use. */
public class MMMMMWMMMMMMWWMW_2 extends TimePickerView {

    /** OnTimeSelectListener */
    public interface MMWWMWMMWMWWMWMW {
        /** onTimeSelect(Date, View) */
        void WWMMWWWWMWMMWMMW(Date date, View v);
    }

    /** Builder */
    public static class WWMMWWWWMWMMWMMW {
        private final Context context;
        private final MMWWMWMMWMWWMWMW listener;
        private final PickerConfig config = new PickerConfig();

        public WWMMWWWWMWMMWMMW(Context context, MMWWMWMMWMWWMWMW listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setType(boolean[]) */
        public WWMMWWWWMWMMWMMW WWMMWWWWMWMMWMMW(boolean[] type) {
            config.type = type;
            return this;
        }

        /** setTitleText(String) */
        public WWMMWWWWMWMMWMMW MMMMMWMMMMMMWWMW(String title) {
            config.title = title;
            return this;
        }

        /** setCancelColor(int) */
        public WWMMWWWWMWMMWMMW MMMMMWMMMMMMWWMW(int color) {
            config.cancelColor = color;
            return this;
        }

        /** setSubmitColor(int) */
        public WWMMWWWWMWMMWMMW MMWWMWMMWMWWMWMW(int color) {
            config.submitColor = color;
            return this;
        }

        /** setTitleBgColor(int) */
        public WWMMWWWWMWMMWMMW WMMWMMWWWWWMMMWM(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** setContentSize(int) */
        public WWMMWWWWMWMMWMMW MMWMWMMWMWWMMMMM(int size) {
            config.contentSize = size;
            return this;
        }

        /** setDate(Calendar) */
        public WWMMWWWWMWMMWMMW WWMMWWWWMWMMWMMW(Calendar date) {
            config.date = date;
            return this;
        }

        /** setTextColorCenter(int) */
        public WWMMWWWWMWMMWMMW MWMWWMWMWWWWWWWM(int color) {
            config.centerTextColor = color;
            return this;
        }

        /** setRangDate(Calendar, Calendar) */
        public WWMMWWWWMWMMWMMW WWMMWWWWMWMMWMMW(Calendar startDate, Calendar endDate) {
            config.startDate = startDate;
            config.endDate = endDate;
            return this;
        }

        /** build() */
        public MMMMMWMMMMMMWWMW_2 WWMMWWWWMWMMWMMW() {
            return new MMMMMWMMMMMMWWMW_2(context, config, listener);
        }
    }

    MMMMMWMMMMMMWWMW_2(Context context, PickerConfig config, final MMWWMWMMWMWWMWMW listener) {
        super(context, config, listener == null ? null : new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.WWMMWWWWMWMMWMMW(date, v);
            }
        });
    }

    /** setDate(Calendar) */
    public void WWMMWWWWMWMMWMMW(Calendar date) {
        setDate(date);
    }
}
