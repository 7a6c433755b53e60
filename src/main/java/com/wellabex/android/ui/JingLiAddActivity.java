/*
 * Builds a form screen with two required text fields, three popup pickers that write their choice
 * into labels, and a cover image chosen through the image flow inherited from BaseSelectActivity.
 * Taps on the three setting rows and on the cover reach onViewClicked, which opens the matching
 * picker or the image source dialog. The title bar's right button runs submit, which checks the
 * film field, the role field and the inherited imageUpdated flag in that order. A chosen image
 * comes back through onImageReady and is shown in the cover view.
 */
package com.wellabex.android.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseSelectActivity;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JingLiAddActivity extends BaseSelectActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Must be non-empty for checkInput to pass, and it is the first thing checked.
     */
    @BindView(R.id.et_name_movie)
    EditText etNameMovie;
    @BindView(R.id.ll_setting_1)
    LinearLayout llSetting1;
    /**
     * Checked second, so its toast only appears once the film field is filled.
     */
    @BindView(R.id.et_name_role)
    EditText etNameRole;
    @BindView(R.id.ll_setting_2)
    LinearLayout llSetting2;
    /**
     * Receives the role-type picker's choice, although the row that opens that picker is
     * ll_setting_3.
     */
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.ll_setting_3)
    LinearLayout llSetting3;
    /**
     * Shows the year chosen in the year picker as four digits.
     */
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_setting_4)
    LinearLayout llSetting4;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_setting_5)
    LinearLayout llSetting5;
    /**
     * Not read by checkInput, so it may stay empty when submitting.
     */
    @BindView(R.id.et_hzdy)
    EditText etHzdy;
    @BindView(R.id.ll_setting_6)
    LinearLayout llSetting6;
    /**
     * Also not read by checkInput, so it may stay empty.
     */
    @BindView(R.id.et_hzyy)
    EditText etHzyy;
    @BindView(R.id.ll_setting_7)
    LinearLayout llSetting7;
    /**
     * Serves both as the tap target for choosing an image and as the place onImageReady draws it.
     */
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_jing_li_add;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The status bar colour follows setStatusBarLightMode(true); -460552 and -16777216 are ARGB ints
        // passed straight to statusBar.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(-460552, false);
        } else {
            setStatusBarColor(-16777216, false);
        }
        titlebar.setTitle("添加个人经历");
        titlebar.setStyleColor(-16777216);
        titlebar.setDividerVisible(true);
        // Tapping the right button runs submit, which stops at the first failed check.
        titlebar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }, "完成", 0);
    }

    @Override
    protected void initListener() {
    }

    private void submit() {
        // validate
        if (!checkInput()) {
            return;
        }
    }

    /**
     * Returns at the first failure, so at most one toast shows per attempt. TextUtils.isEmpty
     * treats only an empty string as missing, so a name of a single space passes. imageUpdated
     * comes from the base class.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(etNameMovie.getText().toString())) {
            ToastUtil.showText("请输入影片名");
            return false;
        } else if (TextUtils.isEmpty(etNameRole.getText().toString())) {
            ToastUtil.showText("请输入角色名");
            return false;
        } else if (!imageUpdated) {
            ToastUtil.showText("请选择海报");
            return false;
        }
        return true;
    }

    /**
     * The ids in the annotation and the switch cases must match. An id added only to the
     * annotation does nothing, and a case added only to the switch is never reached.
     */
    @OnClick({R.id.ll_setting_3, R.id.ll_setting_4, R.id.ll_setting_5, R.id.iv_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_3:
                showRoleTypePicker();
                break;
            case R.id.ll_setting_4:
                showYearPicker();
                break;
            case R.id.ll_setting_5:
                showTypePicker();
                break;
            case R.id.iv_cover:
                showImageSourceDialog();
                break;
        }
    }

    /**
     * 角色类型
     */
    private void showRoleTypePicker() {
        // The picker reports the selected position as options1, so this list order decides the
        // label text: position 1 writes the second entry.
        final List<String> types = new ArrayList<>();
        types.add("主角");
        types.add("配角");
        types.add("群员");
        types.add("其他");

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options2 and options3 are ignored because setPicker supplies only one column.
                tvLine.setText(types.get(options1));
            }
        }).MMMMMWMMMMMMWWMW("角色线位")
                .MMWWMWMMWMWWMWMW(Color.parseColor("#9e9e9e"))
                .WWMMWWWWMWMMWMMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(Color.WHITE)
                .MMWMWMMWMWWMMMMM(16)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .WWMMWWWWMWMMWMMW();
        // The list is attached after the builder returns the view. With null second and third
        // lists the picker has a single column.
        pvOptions.setPicker(types, null, null);
        pvOptions.WMMWMMWWWWWMMMWM();
    }

    /**
     * 年份选择
     */
    private void showYearPicker() {
        // Holds the current time and is passed as the upper end of the range, so years after the
        // current one are not offered.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and lenient by default, so month 1 with day 0 rolls back
        // to the last day of month 0. The range therefore opens at the end of January of year
        // 2000, making 2000 the earliest year.
        startDate.set(2000, 1, 0);
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year is kept, so any month or day the picker returns is dropped from
                // the label.
                String time = DateUtil.format(date, "yyyy");
                tvYear.setText(time);
            }
        }).setType(new boolean[]{true, false, false, false, false, false})//分别对应年月日时分秒
                .MMMMMWMMMMMMWWMW("选择年份")
                .MMMMMWMMMMMMWWMW(Color.parseColor("#9e9e9e"))
                .MMWWMWMMWMWWMWMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(Color.WHITE)
                .MMWMWMMWMWWMMMMM(16)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .setRangDate(startDate, selectedDate)
                .WWMMWWWWMWMMWMMW()
                .WMMWMMWWWWWMMMWM();

    }

    /**
     * 类型
     */
    private void showTypePicker() {
        // Uses the same single-column pattern as showRoleTypePicker, but the choice goes to
        // tvType.
        final List<String> types = new ArrayList<>();
        types.add("电视剧");
        types.add("电影");
        types.add("其他");

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvType.setText(types.get(options1));
            }
        }).MMMMMWMMMMMMWWMW("角色线位")
                .MMWWMWMMWMWWMWMW(Color.parseColor("#9e9e9e"))
                .WWMMWWWWMWMMWMMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(Color.WHITE)
                .MMWMWMMWMWWMMMMM(16)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .WWMMWWWWMWMMWMMW();
        pvOptions.setPicker(types, null, null);
        pvOptions.WMMWMMWWWWWMMMWM();
    }


    /**
     * Ignores the uri and returns the same pair, 440 then 600, for every image. How the pair is
     * used is up to the base class.
     */
    @Override
    protected int[] readImageSize(Uri uri) {
        return new int[]{440, 600};
    }

    /**
     * The type argument is not read, so every image source ends up in the cover. CENTER_CROP keeps
     * the aspect ratio, scales the bitmap until it fills both axes and crops whatever overflows.
     */
    @Override
    protected void onImageReady(String type, Bitmap bitmap) {
        ivCover.setImageBitmap(bitmap);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


}
