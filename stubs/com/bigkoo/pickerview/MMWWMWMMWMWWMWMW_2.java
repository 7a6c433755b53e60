// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.List;

/** OptionsPickerView under the obfuscated names some callers use. */
public class MMWWMWMMWMWWMWMW_2 extends OptionsPickerView {

    /** OnOptionsSelectListener */
    public interface MMWWMWMMWMWWMWMW {
        /** onOptionsSelect(int, int, int, View) */
        void WWMMWWWWMWMMWMMW(int options1, int options2, int options3, View v);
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

        /** setTitleText(String) */
        public WWMMWWWWMWMMWMMW MMMMMWMMMMMMWWMW(String title) {
            config.title = title;
            return this;
        }

        /** setCancelColor(int) */
        public WWMMWWWWMWMMWMMW MMWWMWMMWMWWMWMW(int color) {
            config.cancelColor = color;
            return this;
        }

        /** setSubmitColor(int) */
        public WWMMWWWWMWMMWMMW WWMMWWWWMWMMWMMW(int color) {
            config.submitColor = color;
            return this;
        }

        /** setTitleBgColor(int) */
        public WWMMWWWWMWMMWMMW WMMWMMWWWWWMMMWM(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** setContentTextSize(int) */
        public WWMMWWWWMWMMWMMW MMWMWMMWMWWMMMMM(int size) {
            config.contentSize = size;
            return this;
        }

        /** setSelectOptions(int, int) */
        public WWMMWWWWMWMMWMMW WWMMWWWWMWMMWMMW(int option1, int option2) {
            config.option1 = option1;
            config.option2 = option2;
            return this;
        }

        /** setSelectOptions(int) */
        public WWMMWWWWMWMMWMMW WWWMMMWWMWMMMWMM(int option1) {
            config.option1 = option1;
            return this;
        }

        /** setTextColorCenter(int) */
        public WWMMWWWWMWMMWMMW MWMWWMWMWWWWWWWM(int color) {
            config.centerTextColor = color;
            return this;
        }

        /** build() */
        public MMWWMWMMWMWWMWMW_2 WWMMWWWWMWMMWMMW() {
            return new MMWWMWMMWMWWMWMW_2(context, config, listener);
        }
    }

    MMWWMWMMWMWWMWMW_2(Context context, PickerConfig config, final MMWWMWMMWMWWMWMW listener) {
        super(context, config, listener == null ? null : new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.WWMMWWWWMWMMWMMW(options1, options2, options3, v);
            }
        });
    }

    /** setPicker(List, List, List) */
    public void WWMMWWWWMWMMWMMW(List<String> options1Items, List<List<String>> options2Items,
                                 List<List<List<String>>> options3Items) {
        setPicker(options1Items, options2Items, options3Items);
    }
}
