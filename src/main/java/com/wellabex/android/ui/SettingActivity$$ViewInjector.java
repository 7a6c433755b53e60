/*
 * Binds the settings screen's views to SettingActivity's fields and wires their clicks to its
 * handler methods, in Butter Knife's generated style. inject looks up each view by resource id
 * inside paramObject through the finder, casts it to the field's declared type, and stores it. For
 * clickable rows it also attaches a debouncing listener that calls back into the same activity.
 * reset clears the stored references so the activity no longer holds the views; the note button is
 * wired but never stored, so reset has nothing to clear for it.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.RippleView;

public class SettingActivity$$ViewInjector
{
  /**
   * The finder decides how paramObject is searched. findRequiredView fails with its description
   * string when an id is absent, so every id used here must exist in the injected layout. The
   * activity parameter is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity paramSettingActivity, Object paramObject)
  {
    // Each cast must match the layout's real view class, or a ClassCastException stops injection
    // here, before any later field is bound.
    paramSettingActivity.out_login= ((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_outlogin,"field 'out_login' and method 'userLogout'")); //注销
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot run a handler such as logout twice.
    paramSettingActivity.out_login.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.userLogout();
      }
    });
    paramSettingActivity.ll_general= ((RelativeLayout)finder.findRequiredView(paramObject,R.id.ll_general,"field 'll_general' and method 'toComment'")); //通用
    paramSettingActivity.ll_general.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.toComment();
      }
    });
    // The clear-cache row is a RippleView, unlike the LinearLayout rows, so the field type in
    // SettingActivity must stay RippleView to match this cast.
    paramSettingActivity.clearcache= ((RippleView)finder.findRequiredView(paramObject,R.id.ll_clearcache,"field 'clearcache' and method 'clearCache'")); //清除缓存
    paramSettingActivity.clearcache.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.clearCache();
      }
    });
    paramSettingActivity.ll_invitation= ((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_invitation,"field 'll_invitation' and method 'inviteFriends'")); //邀请好友
    paramSettingActivity.ll_invitation.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.inviteFriends();
      }
    });
    paramSettingActivity.update= ((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_update,"field 'update' and method 'toCheckUpdate'")); //版本更新
    paramSettingActivity.update.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.toCheckUpdate();
      }
    });
    paramSettingActivity.feedback= ((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_feedback,"field 'feedback' and method 'toUsingFeeback'")); //意见反馈
    paramSettingActivity.feedback.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.toUsingFeeback();
      }
    });
    paramSettingActivity.ll_personinfo=((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_personinfo,"field 'll_personinfo' and method 'toUserInfo'"));
    paramSettingActivity.ll_personinfo.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.toUserInfo();
      }
    });
    paramSettingActivity.ll_change_password=((LinearLayout)finder.findRequiredView(paramObject,R.id.ll_change_password,"field 'll_change_password' and method 'toChangePassword'"));
    paramSettingActivity.ll_change_password.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.toChangePassword();
      }
    });
    // These display and input views get no listener; SettingActivity reads or updates them
    // directly.
    paramSettingActivity.tvexit=((TextView)finder.findRequiredView(paramObject,R.id.tv_setup_exit,"field 'tvexit'"));
    paramSettingActivity.setup_cache_size=((TextView)finder.findRequiredView(paramObject,R.id.setup_cache_size,"field 'setup_cache_size'"));
    paramSettingActivity.debug_ip_group=((LinearLayout)finder.findRequiredView(paramObject,R.id.debug_ip_group,"field 'debug_ip_group'"));
    paramSettingActivity.input_debug_ip=((EditText)finder.findRequiredView(paramObject,R.id.input_debug_ip,"field 'input_debug_ip'"));
    paramSettingActivity.debug_ip_port=((EditText)finder.findRequiredView(paramObject,R.id.debug_ip_port,"field 'debug_ip_port'"));
    // The debug-host buttons are bound even though SettingActivity hides their group, so these ids
    // must still be present in the layout.
    paramSettingActivity.commit_debug_ip=((Button)finder.findRequiredView(paramObject,R.id.commit_debug_ip,"field 'commit_debug_ip' and method 'commitDebugIp'"));
    paramSettingActivity.commit_debug_ip.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.commitDebugIp();
      }
    });
    paramSettingActivity.debug_ip_list=((Button)finder.findRequiredView(paramObject,R.id.debug_ip_list,"field 'debug_ip_list' and method 'listDebugIp'"));
    paramSettingActivity.debug_ip_list.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingActivity.listDebugIp();
      }
    });

    // This view is bound only for its click; no field receives it.
    finder.findRequiredView(paramObject, R.id.bt_note, "method 'note'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        paramSettingActivity.note();
      }
    });
  }

  /**
   * Nulls each field that inject assigned, in the same order; listeners already attached stay on
   * the views themselves.
   */
  public static void reset(SettingActivity paramSettingActivity) {
    paramSettingActivity.out_login=null;
    paramSettingActivity.ll_general=null;
    paramSettingActivity.clearcache=null;
    paramSettingActivity.ll_invitation=null;
    paramSettingActivity.update=null;
    paramSettingActivity.feedback=null;
    paramSettingActivity.ll_personinfo=null;
    paramSettingActivity.ll_change_password=null;
    paramSettingActivity.tvexit=null;
    paramSettingActivity.setup_cache_size=null;
    paramSettingActivity.debug_ip_group=null;
    paramSettingActivity.input_debug_ip=null;
    paramSettingActivity.debug_ip_port=null;
    paramSettingActivity.commit_debug_ip=null;
    paramSettingActivity.debug_ip_list=null;
  }
}
