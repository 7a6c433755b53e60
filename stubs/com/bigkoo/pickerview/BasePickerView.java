// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog with a bar (cancel, title, submit) over a row of wheels. Submit hands the
 * wheels' selection to the listener (see {@link #onSubmit()}) and closes the dialog.
 */
abstract class BasePickerView {
    final Context context;
    final PickerConfig config;
    private Dialog dialog;
    LinearLayout wheels;

    BasePickerView(Context context, PickerConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Fills {@link #wheels} for the current data and selection. */
    abstract void buildWheels();

    /** Reports the selection to the listener. */
    abstract void onSubmit();

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        wheels.removeAllViews();
        buildWheels();
        dialog.show();
    }

    /** show() under its obfuscated name. */
    public void WMMWMMWWWWWMMMWM() {
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        int padding = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(config.titleBgColor);
        TextView cancel = barText("\u53d6\u6d88", config.cancelColor, padding);
        TextView title = barText(config.title, Color.BLACK, padding);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("\u786e\u5b9a", config.submitColor, padding);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker appears as a plain dialog pinned to the bottom, without the slide-up
        // animation the library plays when it shows its picker.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                d.dismiss();
            }
        });
        return d;
    }

    private TextView barText(String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds a wheel showing values, with selected (clamped) chosen. */
    NumberPicker addWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(context);
        setValues(wheel, values, selected);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Wheel text colour and size are set only from Android 10 (API 29), where NumberPicker
        // gained these setters, so on older devices the configured centre colour and content size
        // are ignored, unlike the library's own wheels, which apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(config.centerTextColor);
            wheel.setTextSize(config.contentSize * context.getResources().getDisplayMetrics().density);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    static void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
