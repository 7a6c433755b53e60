/*
 * Shows the current user's profile in editable form and sends the edits to the server: avatar,
 * nickname, sex, place, birthday, height, weight and up to five preset tags. initData builds one
 * request object, and initListener fills the views from currentUser(). Each save runs
 * isInputValid, then an optional avatar upload, then postProfileUpdate, which copies the view
 * texts into that request and posts it. The avatar comes from the camera (after a runtime
 * permission) or from the album, and is cropped to 256 by 256, rotated and written to clipFile.
 * Only after that is headChanged set, so a save uploads the file. Two intent extras switch modes:
 * a first-fill mode that blocks leaving, and a stricter mode that also requires height, weight and
 * tags.
 */
package com.wellabex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.permission.runtime.PermissionDenied;
import com.permission.runtime.PermissionHandler;
import com.permission.runtime.PermissionListener;
import com.permission.runtime.PermissionUtils;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bigkoo.pickerview.MMMMMWMMMMMMWWMW_2;
import com.bigkoo.pickerview.MMWWMWMMWMWWMWMW_2;
import com.wellabex.android.AppConstants;
import com.wellabex.android.storage.FileStore;
import com.wellabex.android.util.AreaLoader;
import com.wellabex.android.util.FileUriUtil;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.BitmapUtil;
import com.wellabex.android.utils.ChannelUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.R;
import com.wellabex.android.base.LoginEventActivity;
import com.wellabex.android.bean.UserInfo;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.http.model.request.UserPostRequest;
import com.wellabex.android.http.model.result.UserNetModel;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.widget.bar.TitleBar;
import com.wellabex.android.widget.flow.FlowLayout;
import com.wellabex.android.widget.flow.TagFlowLayout;
import com.wellabex.android.widget.flow.TagAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

/**
 * Implements PermissionListener so the permission helper can call back onPermissionGranted and
 * onPermissionDenied with the result of the camera permission request.
 */
public class UserInfoActivity extends LoginEventActivity implements PermissionListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.ll_setting_1)
    LinearLayout llSetting1;
    @BindView(R.id.ll_setting_2)
    LinearLayout llSetting2;
    @BindView(R.id.ll_setting_3)
    LinearLayout llSetting3;
    @BindView(R.id.ll_setting_4)
    LinearLayout llSetting4;
    @BindView(R.id.ll_setting_5)
    LinearLayout llSetting5;
    @BindView(R.id.ll_setting_6)
    LinearLayout llSetting6;
    /**
     * Confirmation view shown only in first-fill mode, where the title bar's save button has empty
     * text; clicking it calls saveInfo.
     */
    @BindView(R.id.v_frist_ok)
    View vFristOk;

    /**
     * Fixed tag names filled in initListener; a tag's list index is its position in the flow
     * layout, and joinTags and fillUserInfo convert between indexes and names through this list.
     */
    List<String> tags = new ArrayList<>();
    /**
     * Read from the "isFrist" extra; when true the activity hides the height and weight rows,
     * shows vFristOk and refuses the back key.
     */
    private boolean isFirst;
    /**
     * Read from the "isRenzheng" extra; when true isInputValid also requires weight, height and at
     * least one tag.
     */
    private boolean certified;
    TagAdapter tagAdapter;
    /**
     * Built once in initData with the id, channel, platform and push token; postProfileUpdate
     * overwrites its profile fields on every save, so a retried save resends the current view
     * values.
     */
    UserPostRequest postRequest;
    /**
     * Set in saveInfo only when a new avatar is uploaded; otherwise it stays null and
     * postProfileUpdate sends null as the head portrait.
     */
    String headUrl;
    /**
     * Set only after a cropped bitmap has been saved to clipFile, so saveInfo uploads a file that
     * exists; it also lets isInputValid accept an empty or default stored avatar.
     */
    private boolean headChanged;

    /**
     * Raw camera output, also used as the storage check in the avatar dialog; deleted in
     * onDestroy.
     */
    private File iconFile;
    /**
     * Crop output and the file uploaded as the new avatar; onActivityResult overwrites it with the
     * rotated bitmap.
     */
    private File clipFile;

    /**
     * Request codes for startActivityForResult; REQUEST_CODE_CAMERA also equals the index of the
     * first dialog item, which showAvatarDialog relies on.
     */
    private final int REQUEST_CODE_CAMERA = 0;
    private final int REQUEST_CODE_ALBUM = 1;
    private final int REQUEST_CODE_CROP = 2;
    /**
     * Square crop size in pixels passed to startCrop.
     */
    private final int CROP_WIDTH = 256;
    private final int CROP_HEIGHT = 256;
    private Uri iconUri;
    private Uri clipUri;
    // 拍照图片的旋转角度
    private int cropType;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both extras default to false, so a plain launch opens the normal editing mode.
        isFirst = (boolean) getExtra("isFrist", false);

        certified = (boolean) getExtra("isRenzheng", false);

        // The nested UserInfo carries the extended fields (city, height, weight, tags); the user
        // id is set on both the request and the nested object.
        postRequest = new UserPostRequest();
        UserInfo userInfo = new UserInfo();
        postRequest.setUserInfo(userInfo);
        userInfo.setUserid(currentUser().getUserid());
        postRequest.setUserid(currentUser().getUserid());
        postRequest.setChannel(ChannelUtil.getChannel(this));
        postRequest.setPlatform("Android");
        postRequest.setDevicetokens(PushManager.getPushToken());
    }

    @Override
    protected void initView() {
        // The near-white bar color is used only when switching to light mode succeeds; otherwise
        // the bar is black.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(0xfff8f8f8, false);
        } else {
            setStatusBarColor(0xff000000, false);
        }

        titlebar.setTitle("个人资料");
        titlebar.setStyleColor(0xff000000);
        // In first-fill mode the button gets empty text and saving goes through vFristOk instead.
        titlebar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        }, isFirst ? "" :"保存",0);

        if (isFirst) {
            titlebar.setTitle("完善个人资料");
            titlebar.setBackVisible(false);
            vFristOk.setVisibility(View.VISIBLE);
            // Height and weight rows are hidden in first-fill mode, and isInputValid requires them
            // only when certified is also set.
            llSetting5.setVisibility(View.GONE);
            llSetting6.setVisibility(View.GONE);
        }

        // Only the title changes here; the stricter field checks for this mode happen in
        // isInputValid.
        if (certified) {
            titlebar.setTitle("完善个人资料");
        }
    }

    @Override
    protected void initListener() {
        // Order matters: selections are stored as indexes into this list, and saved tag text is
        // matched back by name. Reordering the list would change which positions are selected, and
        // renaming a tag would stop it matching previously saved text.
        tags.add("多才多艺");
        tags.add("阳光");
        tags.add("清纯甜美");
        tags.add("演技达人");
        tags.add("优雅端庄");
        tags.add("艺术控");
        tags.add("舞蹈");
        tags.add("唱歌");
        tags.add("萝莉");
        tags.add("中性");
        tags.add("前卫个性");
        tags.add("正派");
        tags.add("严肃");
        tags.add("乐器");
        tags.add("运动");
        tags.add("微胖");
        tags.add("正太");
        flowlayout.setAdapter(tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String t) {
                View itemView = View.inflate(UserInfoActivity.this, R.layout.item_flow, null);
                itemView.setBackgroundResource(R.drawable.info_biaoqian);
                TextView tvFlow = (TextView) itemView.findViewById(R.id.tv_flow);
                tvFlow.setText(t);
                return itemView;
            }
        });

        // The layout caps selection at five through setMaxSelectCount; this listener only tells
        // the user when the cap is reached.
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.size() == 5) {
                    ToastUtil.showText("已选5个");
                }
            }
        });

        flowlayout.setMaxSelectCount(5);

        // Must run after the adapter is set, because fillUserInfo preselects tags through
        // tagAdapter and reads the tags list.
        fillUserInfo(currentUser());

    }

    /**
     * Copies a Users object into the views; text views keep their layout text when a field is
     * empty, and postProfileUpdate strips the "未设置" placeholder before sending.
     */
    private void fillUserInfo(Users users) {
        ImageLoaderManager.getInstance().display(users.getHeadportrait(),ivHead, ImageOptions.defaultOptions());
        etName.setText(users.getNickname());
        ((RadioButton)rgSex.getChildAt(users.getSex() ? 1 : 0)).setChecked(true);
        if (!TextUtils.isEmpty(users.getUserInfo().getCity())) {
            tvPlace.setText(users.getUserInfo().getCity());
        }

        if (!TextUtils.isEmpty(users.getBirthdate())) {
            tvBirthday.setText(users.getBirthdate());
        }
        if (!TextUtils.isEmpty(users.getUserInfo().getHeight())) {
            tvHeight.setText(users.getUserInfo().getHeight());
        }
        if (!TextUtils.isEmpty(users.getUserInfo().getWeight())) {
            tvWeight.setText(users.getUserInfo().getWeight());
        }

        // Saved tag text is split into labels, and each label found in tags becomes a selected
        // index; unknown labels are ignored, and duplicates collapse in the set.
        List<String> labels = StringUtils.split(users.getUserInfo().getMydescription());

        Set<Integer> checkedPos = new HashSet<>();

        for (String label : labels) {
            int pos = tags.indexOf(label);
            if (pos >= 0) {
                checkedPos.add(pos);
            }
        }
        tagAdapter.setSelectedSet(checkedPos);

    }

    /**
     * Validation runs first; with a new avatar the profile post waits for the upload callback,
     * otherwise it is sent at once.
     */
    private void saveInfo() {
        if (!isInputValid())
            return;

        if (headChanged) {
            showLoading("上传头像中...", false);
            OssFileManager uploader = new OssFileManager(this);
            uploader.setBucket("sz-kpie-jpg");

            // The object key and public URL are computed before uploading, so headUrl already
            // holds the address that postProfileUpdate sends once the upload succeeds.
            String clipPath = clipFile.getPath();
            String objectKey = uploader.buildObjectKey(clipPath, 4);
            String url = StringUtils.buildUrl(getResources().getString(R.string.getOSSHost),"sz-kpie-jpg", objectKey);
            headUrl = url;
            SaveCallback callback = new SaveCallback() {

                @Override
                public void onSuccess(final String urlStr) {
                    // Upload callbacks switch to the UI thread because postProfileUpdate reads and
                    // updates views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            postProfileUpdate();
                        }
                    });
                }

                @Override
                public void onProgress(String currentSize, int totalSize, int progress) {

                }

                @Override
                public void onFailure(String message, OSSException ex) {
                    // On upload failure the profile is not posted, and the loading indicator is
                    // dismissed so the user can try again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showText("头像上传失败！");
                            dismissLoading();
                        }
                    });
                }
            };
            uploader.uploadFileInBackground(clipPath, objectKey, callback);
        } else {
            postProfileUpdate();
        }
    }

    /**
     * Copies the current view values into postRequest and posts it; on success the returned user
     * replaces the logged-in one and the activity closes, while on failure the error is shown and
     * the screen stays open.
     */
    private void postProfileUpdate() {
        showLoading("更新资料中...", false);
        // Sex is sent as a boolean that is true only when the rb_gril button is checked.
        postRequest.setSex(rgSex.getCheckedRadioButtonId() == R.id.rb_gril);
        // Placeholder text is removed so an unset field is sent as an empty string; for example
        // "未设置" becomes "" while "1990-05-20" passes unchanged.
        postRequest.setBirthdate(tvBirthday.getText().toString().replace("未设置", ""));
        postRequest.setNickname(etName.getText().toString());
        postRequest.setHeadportrait(headUrl);
        // Selected positions become "#name#" pieces; for example, positions 1 and 7 give
        // "#阳光##舞蹈#" if the set yields them in that order.
        postRequest.getUserInfo().setMydescription(joinTags(flowlayout.getSelectedList()));
        postRequest.getUserInfo().setCity(tvPlace.getText().toString().replace("未设置", ""));
        postRequest.getUserInfo().setHeight(tvHeight.getText().toString().replace("未设置", ""));
        postRequest.getUserInfo().setWeight(tvWeight.getText().toString().replace("未设置", ""));

        ApiClient.post("/users/perfectInfo")
                .body(postRequest)
                .type(UserNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        Users newUser = ((UserNetModel) result.parserObject()).getData();
                        // The returned user is given the password of the current user before login
                        // stores it, so the local record keeps the password.
                        newUser.setPassword(UserInfoActivity.this.currentUser().getPassword());
                        login(newUser);
                        ToastUtil.showText("更新资料成功");
                        dismissLoading();
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        dismissLoading();
                        e.show();
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return showLoading;
                    }
                });
    }

    /**
     * Logs in again with the stored phone number, password and device token, then copies the
     * request's password onto the returned user, closes the activity and passes that user to
     * login.
     */
    private void reLoginAndSave() {
        Users mUser = currentUser();
        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.setCellphonenumber(mUser.getCellphonenumber());
        loginRequest.setPassword(mUser.getPassword());
        loginRequest.setDevicetokens(mUser.getDevicetokens());

        ApiClient.post("/users/login")
                .body(loginRequest)
                .type(UserNetModel.class)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        Users user = ((UserNetModel) result.parserObject()).getData();
                        user.setPassword(loginRequest.getPassword());
                        ToastUtil.showText("更新资料成功");
                        dismissLoading();
                        finish();
                        login(user);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return showLoading;
                    }
                });
    }

    private boolean isInputValid() {

        // An avatar is required: the check fails when the stored portrait is empty or equals the
        // fixed default image URL, and no new avatar was picked in this session.
        if ((TextUtils.isEmpty(currentUser().getHeadportrait())|| "http://images.userhead.example/users/20150616/img_def_user.png".equals(currentUser().getHeadportrait()))
                & !headChanged) {
            ToastUtil.showText("请设置一个头像");
            return false;
        }

        // Checks run in the order avatar, place, birthday, name, then the certified-only fields,
        // and stop at the first failure with a toast.
        if (TextUtils.isEmpty(tvPlace.getText().toString().replace("未设置", ""))) {
            ToastUtil.showText("请设置所在地");
            return false;
        }

        if (TextUtils.isEmpty(tvBirthday.getText().toString().replace("未设置", ""))) {
            ToastUtil.showText("请设置生日");
            return false;
        }

        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showText("姓名不能为空");
            return false;
        }
        // A name needs at least two characters, so a one-character name is rejected here after the
        // empty check above.
        if (name.length() < 2) {
            ToastUtil.showText("姓名过短");
            return false;
        }

        if (certified) {
            if (TextUtils.isEmpty(tvWeight.getText().toString().replace("未设置", ""))) {
                ToastUtil.showText("请设置体重");
                return false;
            }
            if (TextUtils.isEmpty(tvHeight.getText().toString().replace("未设置", ""))) {
                ToastUtil.showText("请设置身高");
                return false;
            }

            // Tags count as set when joinTags yields non-empty text, which means at least one
            // position is selected.
            if (TextUtils.isEmpty(joinTags(flowlayout.getSelectedList()))) {
                ToastUtil.showText("请设置个人标签");
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the tag text by wrapping each selected name in # marks, in the set's iteration order;
     * an empty set gives an empty string.
     */
    private String joinTags(Set<Integer> indexes) {
        String tagStr = "";
        for (int index : indexes) {
            tagStr += "#" + tags.get(index) + "#";
        }
        return tagStr;
    }

    /**
     * Bound to the avatar, the place, birthday, height and weight rows, and the first-fill confirm
     * view; the two unbound rows (name and sex) are edited in place.
     */
    @OnClick({R.id.iv_head, R.id.ll_setting_3, R.id.ll_setting_4, R.id.ll_setting_5, R.id.ll_setting_6, R.id.v_frist_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                showAvatarDialog();
                break;
            case R.id.ll_setting_3:
                showPlacePicker(tvPlace);
                break;
            case R.id.ll_setting_4:
                showBirthdayPicker();
                break;
            case R.id.ll_setting_5:
                showHeightPicker();
                break;
            case R.id.ll_setting_6:
                showWeightPicker();
                break;
            case R.id.v_frist_ok:
                saveInfo();
                break;
        }
    }

    /**
     * Offers values 0 through 150; showNumberPicker appends KG to the chosen value.
     */
    private void showWeightPicker() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 151; i++) {
            items.add(i + "");
        }
        showNumberPicker(items, tvWeight,"选择体重(KG)");
    }

    /**
     * Offers values 0 through 250, so each list index equals its number, which showNumberPicker
     * relies on for its default position.
     */
    private void showHeightPicker() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 251; i++) {
            items.add(i + "");
        }

        showNumberPicker(items, tvHeight,"选择身高(CM)");
    }

    private void showBirthdayPicker() {
        // A birthday in yyyy-MM-dd form seeds the calendar; any other text, such as the
        // placeholder, leaves the calendar at the current date.
        String[] dateArray  = tvBirthday.getText().toString().split("-");
        Calendar calendar = Calendar.getInstance();
        if (dateArray.length == 3) {
            // Calendar months are zero-based, so "1990-05-20" sets year 1990, month 4 and day 20.
            calendar.set(StringUtils.toInt(dateArray[0]),StringUtils.toInt(dateArray[1])-1,StringUtils.toInt(dateArray[2]));
        }
        MMMMMWMMMMMMWWMW_2 pvCustomTime = new MMMMMWMMMMMMWWMW_2.WWMMWWWWMWMMWMMW(this, new MMMMMWMMMMMMWWMW_2.MMWWMWMMWMWWMWMW() {
            @Override
            public void WWMMWWWWMWMMWMMW(Date date, View v) {
                // The chosen date is shown as yyyy-MM-dd, the same form split above and sent by
                // postProfileUpdate.
                tvBirthday.setText(DateUtil.format(date, "yyyy-MM-dd"));
            }
        })
                .WWMMWWWWMWMMWMMW(new boolean[]{true, true, true, false, false,false})
                .MMMMMWMMMMMMWWMW("选择生日")
                .MMMMMWMMMMMMWWMW(Color.parseColor("#9e9e9e"))
                .MMWWMWMMWMWWMWMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(0xffffffff)
                .MMWMWMMWMWWMMMMM(16)
                .WWMMWWWWMWMMWMMW(calendar)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .WWMMWWWWMWMMWMMW(null, Calendar.getInstance())
                .WWMMWWWWMWMMWMMW();
        pvCustomTime.WWMMWWWWMWMMWMMW(calendar);
        pvCustomTime.WMMWMMWWWWWMMMWM();
    }

    private void showPlacePicker(TextView textView) {
        // The current text is split on a space or hyphen; "广东 深圳" yields province 广东 and city 深圳,
        // and text that does not give exactly two parts keeps those same defaults.
        String[] placeArray = tvPlace.getText().toString().split("[ \\-]");
        String province = "广东", city = "深圳";
        if (placeArray != null && placeArray.length == 2) {
            province = placeArray[0];
            city = placeArray[1];
        }
        // load returns two parallel lists: the provinces, and for each province the list of its
        // cities.
        final Object[] options = new AreaLoader(this).load();
        final List<String> provinces = (List<String>) options[0];
        final List<List<String>> cities = (List<List<String>>) options[1];

        // Names that are not found give -1, which is clamped to 0 below; the city is looked up
        // only when the province index is above zero.
        int option1 = provinces.indexOf(province);
        int option2 = 0;
        if (option1 > 0) {
            option2 = cities.get(option1).indexOf(city);
        }

        option1 = option1 < 0 ? 0 : option1;
        option2 = option2 < 0 ? 0 : option2;

        final TextView tv = textView;
        // Writes "province city" separated by a space, the form the split at the top of this
        // method reads back.
        MMWWMWMMWMWWMWMW_2 pvOptions = new MMWWMWMMWMWWMWMW_2.WWMMWWWWMWMMWMMW(this, new MMWWMWMMWMWWMWMW_2.MMWWMWMMWMWWMWMW() {
            @Override
            public void WWMMWWWWMWMMWMMW(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv.setText(provinces.get(options1)+" "+cities.get(options1).get(options2));
            }
        })
                .MMMMMWMMMMMMWWMW("选择地区")
                .MMWWMWMMWMWWMWMW(Color.parseColor("#9e9e9e"))
                .WWMMWWWWMWMMWMMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(0xffffffff)
                .MMWMWMMWMWWMMMMM(16)
                .WWMMWWWWMWMMWMMW(option1, option2)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .WWMMWWWWMWMMWMMW();
        pvOptions.WWMMWWWWMWMMWMMW(provinces, cities, null);
        pvOptions.WMMWMMWWWWWMMMWM();
    }

    /**
     * Used for both height and weight; the title text decides the unit suffix and the default
     * position, since no other flag is passed.
     */
    private void showNumberPicker(final List<String> items, final TextView textView, final String title) {
        // Letters are stripped before parsing, so "170CM" gives 170, which is also the index of
        // "170" in the height list.
        int count = StringUtils.toInt(textView.getText().toString().replaceAll("[A-Za-z]",""));

        // Without a positive current value the picker starts at 50 for weight or at 150 for
        // height.
        if (count <= 0) {
            if (title.contains("体重")) {
                count = 50;
            } else {
                count = 150;
            }
        }

        final int defItem = count;

        final TextView tv = textView;
        MMWWMWMMWMWWMWMW_2 pvOptions = new MMWWMWMMWMWWMWMW_2.WWMMWWWWMWMMWMMW(this, new MMWWMWMMWMWWMWMW_2.MMWWMWMMWMWWMWMW() {
            // Writes the chosen item with KG when the title contains 体重, and CM otherwise; for
            // example, index 65 of the weight list gives "65KG".
            @Override
            public void WWMMWWWWMWMMWMMW(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv.setText(items.get(options1)+(title.contains("体重") ? "KG" : "CM"));
            }
        })
                .MMMMMWMMMMMMWWMW(title)
                .MMWWMWMMWMWWMWMW(Color.parseColor("#9e9e9e"))
                .WWMMWWWWMWMMWMMW(Color.parseColor("#28d8f0"))
                .WMMWMMWWWWWMMMWM(0xffffffff)
                .MMWMWMMWMWWMMMMM(16)
                .MWMWWMWMWWWWWWWM(Color.parseColor("#4a4a4a"))
                .WWWMMMWWMWMMMWMM(defItem)
                .WWMMWWWWMWMMWMMW();
        pvOptions.WWMMWWWWMWMMWMMW(items, null, null);
        pvOptions.WMMWMMWWWWWMMMWM();
    }

    /**
     * Both files and their URIs are recreated each time the dialog opens; the camera URI comes
     * from FileUriUtil, while the crop output uses a plain file URI.
     */
    private void showAvatarDialog() {
        iconFile = FileStore.getFile(AppConstants.IMAGE_DIR, "icon.jpg");
        clipFile = FileStore.getFile(AppConstants.IMAGE_DIR, "clip.jpg");
        iconUri = iconFile != null ? getUriForFile(iconFile) : null;
        clipUri = clipFile != null ? Uri.fromFile(clipFile) : null;
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null iconFile means FileStore gave no file in the image directory, so
                        // neither the camera nor the album is started.
                        if (iconFile == null) {
                            ToastUtil.showText("无存储空间");
                            return;
                        }

                        // Item 0 is the camera entry and equals REQUEST_CODE_CAMERA; the camera
                        // itself is opened only from onPermissionGranted.
                        if (which == REQUEST_CODE_CAMERA) {
                            requestPermissions(100,Manifest.permission.CAMERA);
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent2, REQUEST_CODE_ALBUM);
                        }
                    }
                }).setCancelable(true)
                .show();
    }

    /**
     * Drives the avatar flow: a camera or album result leads to a crop request, and the crop
     * result becomes the new avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo's rotation is read from the file before cropping and applied to
                    // the cropped bitmap later; album images use 0 and are not rotated.
                    cropType = BitmapUtil.readDegree(iconFile.getAbsolutePath());
                    startCrop(iconUri, clipUri, CROP_WIDTH, CROP_HEIGHT, REQUEST_CODE_CROP, true);
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    cropType = 0;
                    startCrop(uri, clipUri, CROP_WIDTH, CROP_HEIGHT, REQUEST_CODE_CROP, true);
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop writes to clipUri because return-data is false, so the bitmap is
                    // decoded from there, then rotated and saved back to clipFile, which saveInfo
                    // uploads.
                    Bitmap bitmap = BitmapUtil.decodeUri(clipUri);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.rotate(bitmap, cropType);
                        BitmapUtil.saveBitmap(bitmap, clipFile.getAbsolutePath());
                        ivHead.setImageBitmap(bitmap);
                        headChanged = true;
                    }
                }
                break;
        }

    }

    @Override
    protected void onLoginSuccess(Users user) {

    }

    @Override
    protected void onLogout() {

    }

    /**
     * Builds a crop intent when openCrop is true (every call here passes true) and a content
     * picker intent otherwise, both asking for a 1:1 aspect and a width by height output written
     * to outputUri.
     */
    private void startCrop(Uri sourceUri, Uri outputUri, int width, int height, int requestCode, boolean openCrop) {
        Intent intent;
        if (openCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        // Grants the receiving app read access to the source URI on API 24 and above.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // With return-data false the result image is only written to outputUri, which
        // onActivityResult decodes.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    private Uri getUriForFile(File file) {
        return FileUriUtil.getUri(this, file);
    }

    /**
     * Only the raw camera file is deleted; clipFile stays on disk.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iconFile != null) {
            iconFile.delete();
        }
    }

    /**
     * In first-fill mode the back key is refused with a toast, so the user must save first;
     * initView hides the title bar back button for the same mode.
     */
    @Override
    public void onBackPressed() {
        if (!isFirst) {
            super.onBackPressed();
        } else {
            ToastUtil.showText("完善一下资料再走啦~");
        }
    }

    /**
     * Denials reported to this handler show the helper's denied dialog; grants reach
     * onPermissionGranted through onRequestPermissionsResult.
     */
    private void requestPermissions(int requestCode, String...  permissions) {
        PermissionUtils.with(this)
            .requestCode(requestCode)
            .permissions(permissions)
            .listener(new PermissionHandler() {
                @Override
                public void onDenied(int requestCode, PermissionDenied permissionDenied) {
                    PermissionUtils.showDeniedDialog(UserInfoActivity.this, permissionDenied).show();
                }
            })
            .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the helper, which calls back this activity as the
        // PermissionListener.
        PermissionUtils.handleResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only the camera permission is requested in this class, so any grant opens the camera with
     * its photo written to iconUri, and the result returns as REQUEST_CODE_CAMERA.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> permissions) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Only a permanent denial leads to the settings dialog; any other denial does nothing here.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> permissions) {
        if (PermissionUtils.isPermanentlyDenied(this, permissions)) {
            PermissionUtils.showSettingDialog(this, requestCode).show();
        }
    }
}
