// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks from up to three linked wheels: the second wheel lists options2Items.get(first choice),
 * the third options3Items.get(first).get(second).
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerConfig config = new PickerConfig();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setTitleText(String) */
        public Builder MMMMMWMMMMMMWWMW(String title) {
            config.title = title;
            return this;
        }

        /** setCancelColor(int) */
        public Builder MMWWMWMMWMWWMWMW(int color) {
            config.cancelColor = color;
            return this;
        }

        /** setSubmitColor(int) */
        public Builder WWMMWWWWMWMMWMMW(int color) {
            config.submitColor = color;
            return this;
        }

        /** setTitleBgColor(int) */
        public Builder WMMWMMWWWWWMMMWM(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** setContentTextSize(int) */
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
        public OptionsPickerView WWMMWWWWMWMMWMMW() {
            return new OptionsPickerView(context, config, listener);
        }
    }

    private final OnOptionsSelectListener listener;
    private List<String> items1;
    private List<List<String>> items2;
    private List<List<List<String>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    OptionsPickerView(Context context, PickerConfig config, OnOptionsSelectListener listener) {
        super(context, config);
        this.listener = listener;
    }

    public void setPicker(List<String> options1Items, List<List<String>> options2Items,
                          List<List<List<String>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    @Override
    void buildWheels() {
        wheel1 = addWheel(values(items1), config.option1);
        wheel2 = items2 == null ? null : addWheel(new String[0], 0);
        wheel3 = items3 == null ? null : addWheel(new String[0], 0);
        fillLinked(config.option2, config.option3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(0, 0);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillLinked(newVal, 0);
                }
            });
        }
    }

    private void fillLinked(int option2, int option3) {
        int first = wheel1.getValue();
        if (wheel2 != null) {
            setValues(wheel2, values(first < items2.size() ? items2.get(first) : null), option2);
        }
        if (wheel3 != null) {
            List<List<String>> thirds = first < items3.size() ? items3.get(first) : null;
            int second = wheel2 == null ? 0 : wheel2.getValue();
            setValues(wheel3, values(thirds != null && second < thirds.size() ? thirds.get(second) : null), option3);
        }
    }

    private static String[] values(List<String> items) {
        return items == null ? new String[0] : items.toArray(new String[0]);
    }

    @Override
    void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), null);
        }
    }
}
