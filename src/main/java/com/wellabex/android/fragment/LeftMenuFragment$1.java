/*
 * Receiver that keeps the menu header in step with login state and message events, writing
 * straight into the fragment's injected fields. On login success it rebuilds user info from shared
 * preferences and shows the avatar and nickname. On logout it restores the default icon and label.
 * On the red-dot action it shows the dot and stores hasNewMsg, which onResume later reads.
 */
package com.wellabex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellabex.android.R;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class LeftMenuFragment$1 extends BroadcastReceiver {
  final LeftMenuFragment fragment;

  LeftMenuFragment$1(LeftMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("login_success_to_leftmenufragment".equals(intent.getAction())) {
      try {
        UserInfo userInfo = StringUtils.parseUserInfo(SharedPreferencesUtils.getPreferences(fragment.getActivity()));
        ImageLoader.getInstance().displayImage(userInfo.getHeadportrait(), fragment.iv_headicon, DisplayImageOptionsManager.getInstance().getRoundedOptions());
        fragment.fg_nickname.setText(userInfo.getNickname());
        return;
      } catch (NullPointerException e) {
        e.printStackTrace();
        return;
      }
    }
    if ("user_logout".equals(intent.getAction())) {
      fragment.iv_headicon.setImageResource(R.drawable.user_headicon_default);
      fragment.fg_nickname.setText("登录");
      return;
    }
    if ("kpieapp_show_reddot".equals(intent.getAction())) { //显示消息红点
      fragment.hotDotImg.setVisibility(View.VISIBLE);
      SharedPreferencesUtils.putValue(fragment.getActivity(), "hasNewMsg", Boolean.valueOf(true));
    }
  }
}
