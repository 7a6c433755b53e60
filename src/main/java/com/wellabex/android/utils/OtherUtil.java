/*
 * Holds two helpers: one maps script records into Video records, and one asks a logged-in user who
 * has neither a valid phone number nor a contact to bind a phone. The prompt keeps a per-user
 * counter and the last seen app version in shared preferences. It resets the counter when the
 * version rises and stops after three prompts per version. A valid entry is sent to the server,
 * and on success the contact is cached and saved, so later calls skip the prompt.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.UserStore;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoScript;
import com.wellabex.android.event.ModifiedUserInfoListener;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.model.result.ResultObject;

import java.util.ArrayList;
import java.util.List;

public class OtherUtil {
    /**
     * The script id fills both the video id and the script id, and the on/off time string is also
     * parsed to milliseconds with a pattern that includes milliseconds. scripts must be non-null;
     * an empty list gives an empty result.
     */
    public static List<Video> toVideoList(List<VideoScript> scripts) {
        List<Video> videos = new ArrayList<Video>();
        for (VideoScript script : scripts) {
            Video video = new Video();
            video.setVideoid(script.getId());
            video.setScriptid(script.getId());
            video.setPicturejpg(script.getJpgurl());
            video.setVideotitle(script.getScriptname());
            video.setViews(script.getDownloadcount());
            video.setDescription(script.getScriptcontent());
            video.setOnofftime(script.getOnofftime());
            video.setOnmstime(DateUtil.parseTimeMillis(script.getOnofftime(),
                    "yyyy-MM-dd HH:mm:ss:SSS"));
            video.setUsers(script.getUsers());
            video.setIsvr(-1);
            videos.add(video);
        }
        return videos;
    }

    public static void promptBindPhone(final Activity activity) {
        if (UserStore.hasUser()) {
            if (StringUtils.isPhoneNumber(UserStore.getUser().getCellphonenumber())) {

            } else if (!TextUtils.isEmpty(UserStore.getUser().getUserInfo().getContact())) {

            } else {
                final String userId = UserStore.getUser().getUserid();
                final String popPhoneCountKey = userId + "count_pop_phone";
                int versionPopped = (int) SharedPreferencesUtils.getValue(activity, "kpie_ver_pop_phone", 0);
                int newVersion = ScreenUtil.getVersionCode(activity);
                // The current version is stored before the comparison, so only the first call
                // after an upgrade sees newVersion greater than versionPopped.
                SharedPreferencesUtils.putValue(activity, "kpie_ver_pop_phone", newVersion);
                // The prompt counter restarts with each newer app version
                if(newVersion > versionPopped){
                    SharedPreferencesUtils.putValue(activity, popPhoneCountKey, 0);
                }

                int popPhoneCount = (int) SharedPreferencesUtils.getValue(activity, popPhoneCountKey, 0);
                // The counter is incremented and saved before the limit check, so calls one to
                // three show the dialog and every later call returns early. Example: just after an
                // upgrade the counter resets to 0, becomes 1, and the dialog shows.
                popPhoneCount++;
                SharedPreferencesUtils.putValue(activity, popPhoneCountKey, popPhoneCount);
                Log.d(popPhoneCountKey+":"+popPhoneCount);
                if (popPhoneCount > 3) {
                    return;
                }
                if(activity!=null) {
                    AlertDialogUtils.showInputDialog(activity, "请完善您的手机号", "", "根据相关规定,请绑定您的手机号", new ModifiedUserInfoListener() {
                        @Override
                        public void onUserInfoModified(final Dialog dialog, Object... value) {
                            // The first value is the entered text. An invalid number only shows a
                            // toast and leaves the dialog open.
                            final String contact = (String) value[0];
                            if (StringUtils.isPhoneNumber(contact)) {
                                HttpClient.request("/userInfo/contact")
                                        .params(userId, contact)
                                        .resultType(ResultObject.class)
                                        .build()
                                        .execute(new HttpCallback() {

                                            @Override
                                            protected void onSuccess(Object result) {
                                                ResultObject res = (ResultObject) result;
                                                res.show();
                                                dialog.dismiss();
                                                // Saving the contact locally makes the contact check
                                                // above true on the next call, so the prompt stops.
                                                UserStore.getUser().getUserInfo().setContact(contact);
                                                UserStore.saveUser(UserStore.getUser());
                                            }

                                            @Override
                                            protected void showError(HttpException ex) {
                                                ex.show();
                                            }

                                            @Override
                                            protected boolean isCancelled() {
                                                return false;
                                            }
                                        });
                            } else {
                                ToastUtil.showText("输入手机有误");
                            }
                        }
                    });
                }

            }
        }
    }
}
