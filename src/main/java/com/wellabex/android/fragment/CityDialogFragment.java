/*
 * Builds a two-wheel picker dialog: onCreateDialog loads provinces through CityUtils, fills the
 * left NumberPicker with their names, and each change of province refills the right picker through
 * showCities. The positive button reads both wheels through selectedCity and passes a non-null
 * result to the listener from setListener. The provinces list and both pickers are created in
 * onCreateDialog, so showCities and selectedCity work only after it has run.
 */
package com.wellabex.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wellabex.android.model.City;
import com.wellabex.android.model.Province;
import com.wellabex.android.utils.CityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的对话框：左边选省，右边选该省的市，确定后回调“省 市”。
 */
public class CityDialogFragment extends DialogFragment {

    public interface OnCitySelectedListener {
        void onCitySelected(String city);
    }

    /**
     * May stay null; the OK handler checks it before calling.
     */
    private OnCitySelectedListener listener;
    private List<Province> provinces = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    public static CityDialogFragment newInstance() {
        return new CityDialogFragment();
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reloaded each time the dialog is built, replacing the empty list the field starts with.
        provinces = new CityUtils(getActivity()).loadProvinces();

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        provincePicker = new NumberPicker(getActivity());
        cityPicker = new NumberPicker(getActivity());
        // Blocking descendant focus keeps the pickers' inner text field from taking focus, so the
        // wheels can't be typed into and the soft keyboard stays hidden.
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row evenly between the two wheels; the city picker
        // gets its own copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        content.addView(provincePicker, lp);
        content.addView(cityPicker, new LinearLayout.LayoutParams(lp));

        // At least one slot, so the picker never gets an empty range: with no provinces it shows a
        // single blank entry, while with 3 provinces the loop overwrites slot 0 and fills all 3.
        String[] provinceNames = new String[Math.max(1, provinces.size())];
        provinceNames[0] = "";
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        provincePicker.setDisplayedValues(provinceNames);
        provincePicker.setMinValue(0);
        // The value range matches the array, so a picked value indexes the names directly: value 2
        // is provinceNames[2] and provinces.get(2).
        provincePicker.setMaxValue(provinceNames.length - 1);
        provincePicker.setWrapSelectorWheel(false);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        // Fills the city wheel for the first province before the dialog shows, since the listener
        // fires only on later changes.
        showCities(0);

        return new AlertDialog.Builder(getActivity())
                .setTitle("选择城市")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Null when there are no provinces; only the province name when its city
                        // list is missing.
                        String city = selectedCity();
                        if (listener != null && city != null) {
                            listener.onCitySelected(city);
                        }
                    }
                })
                .create();
    }

    private void showCities(int provinceIndex) {
        // An index past the list happens only when there are no provinces and the blank entry 0 is
        // picked; it gives an empty list and one blank city.
        List<City> cities = provinceIndex < provinces.size()
                ? provinces.get(provinceIndex).getCities() : new ArrayList<City>();
        String[] cityNames = new String[Math.max(1, cities.size())];
        cityNames[0] = "";
        for (int i = 0; i < cities.size(); i++) {
            cityNames[i] = cities.get(i).getName();
        }
        // 先清空显示值再改范围，避免新范围超出旧数组
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        // Worked example: going from a province with 10 cities to one with 2 leaves the range at
        // 0..9, so setting a 2-name array before narrowing it would be rejected; clearing first
        // avoids that.
        cityPicker.setMaxValue(cityNames.length - 1);
        cityPicker.setDisplayedValues(cityNames);
        // Every change of province resets the city to the first entry, so an earlier city choice
        // is not kept.
        cityPicker.setValue(0);
        cityPicker.setWrapSelectorWheel(false);
    }

    /** 选中的“省 市”，没有城市数据时为 null */
    private String selectedCity() {
        int p = provincePicker.getValue();
        // True only in the blank-placeholder case with no provinces loaded.
        if (p >= provinces.size()) {
            return null;
        }
        Province province = provinces.get(p);
        List<City> cities = province.getCities();
        int c = cityPicker.getValue();
        // With no city list, or a blank placeholder picked from an empty one, the result is the
        // province name alone, without the space.
        if (cities == null || c >= cities.size()) {
            return province.getName();
        }
        return province.getName() + " " + cities.get(c).getName();
    }
}
