/*
 * Side-menu fragment that shows the user's avatar and nickname, plus rows that open account
 * screens. ButterKnife fills the fields and click handlers from the inflated layout.
 * onActivityCreated and the receiver then fill the header from user info in shared preferences.
 * Most rows go through openActivity, which sends users who are not logged in to LoginWindows
 * instead; the technology and settings rows open their screens directly. The receiver is
 * registered in onCreate and unregistered in onDestroy. onResume shows the message dot only when
 * hasNewMsg is set and a user is logged in.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MyDraftActivity;
import com.wellabex.android.ui.MyFocusActivity;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.MyLevelUpActivity;
import com.wellabex.android.ui.MyLikesActivity;
import com.wellabex.android.ui.MyMaterialActivity;
import com.wellabex.android.ui.MyMessagesActivity;
import com.wellabex.android.ui.MyProductionActivity;
import com.wellabex.android.ui.SettingActivity;
import com.wellabex.android.ui.TechnologyActivity;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.utils.UserUtils;
import com.wellabex.android.views.RippleView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeftMenuFragment extends Fragment {

	private View rootView;

	@InjectView(R.id.login)
	LinearLayout login;
	@InjectView(R.id.iv_headicon)
	ImageView iv_headicon;
	@InjectView(R.id.fg_nickname)
	TextView fg_nickname;
	/**
	 * Red dot for new messages. The receiver shows it, and onResume shows or hides it from the
	 * stored flag.
	 */
	@InjectView(R.id.set_hot_dot_img)
	ImageView hotDotImg;
	@InjectView(R.id.rl_shiping)
	RippleView rl_shiping;
	@InjectView(R.id.rl_draft)
	RippleView rl_draft;
	@InjectView(R.id.rl_materialBox)
	RippleView rl_materialBox;
	@InjectView(R.id.me_massage)
	RippleView me_massage;
	@InjectView(R.id.my_friends)
	RippleView my_friends;
	@InjectView(R.id.add_my_fv)
	RippleView add_my_fv;
	@InjectView(R.id.rl_level)
	RippleView rl_level;
	@InjectView(R.id.rl_jiqiao)
	RippleView rl_jiqiao;
	@InjectView(R.id.rl_shezhi)
	RippleView rl_shezhi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the host activity for the three actions in createIntentFilter. It stays
		// registered until onDestroy, so broadcasts also arrive while the fragment is paused.
		getActivity().registerReceiver(receiver, createIntentFilter());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_left_menu, null);
		// Must run right after the inflate, because it sets every @InjectView field and click
		// listener. The lifecycle methods below use those fields without null checks.
		ButterKnife.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header is only filled when a user exists; otherwise the layout's own avatar and text
		// stay.
		if (isLoggedIn()) {
			UserInfo userInfo = StringUtils.parseUserInfo(SharedPreferencesUtils
					.getPreferences(getActivity()));
			ImageLoader.getInstance().displayImage(userInfo.getHeadportrait(),
					iv_headicon,
					DisplayImageOptionsManager.getInstance().getRoundedOptions());
			fg_nickname.setText(userInfo.getNickname());

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Each row's ripple duration drops to 0 while paused and goes back to 400 in onResume. The
		// login row is a LinearLayout and is not touched.
		rl_jiqiao.setRippleDuration(0);
		rl_level.setRippleDuration(0);
		rl_shezhi.setRippleDuration(0);
		rl_draft.setRippleDuration(0);
		me_massage.setRippleDuration(0);
		rl_materialBox.setRippleDuration(0);
		my_friends.setRippleDuration(0);
		add_my_fv.setRippleDuration(0);
		rl_shiping.setRippleDuration(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		rl_jiqiao.setRippleDuration(400);
		rl_level.setRippleDuration(400);
		rl_shezhi.setRippleDuration(400);
		rl_draft.setRippleDuration(400);
		me_massage.setRippleDuration(400);
		rl_materialBox.setRippleDuration(400);
		my_friends.setRippleDuration(400);
		add_my_fv.setRippleDuration(400);
		rl_shiping.setRippleDuration(400);

		// The stored flag is cast and unboxed, defaulting to false when absent. For example, a
		// flag of true with no logged-in user still gives GONE.
		boolean showRedDot = (Boolean) SharedPreferencesUtils.getValue(getActivity(), "hasNewMsg", Boolean.valueOf(false));
		if (showRedDot && isLoggedIn()) {
			hotDotImg.setVisibility(View.VISIBLE);
		} else {
			hotDotImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. It calls getActivity, so the fragment must
		// still be attached at this point.
		getActivity().unregisterReceiver(receiver);
	}

	@OnClick(R.id.login)
	public void toMyHomePage() {
		Intent intent = new Intent();
		// A logged-in user opens their home page, with their id in toUserId when the user info
		// parses. Anyone else goes to the login screen.
		if (isLoggedIn()) {
			UserInfo userInfo = StringUtils.parseUserInfo(SharedPreferencesUtils
					.getPreferences(getActivity()));
			if (userInfo != null) {
				intent.putExtra("toUserId", userInfo.getUserid());
			}
			intent.setClass(getActivity(), MyHomePageActivity.class);
		} else {
			intent.setClass(getActivity(), LoginWindows.class);
		}

		startActivity(intent);
	}

	@OnClick(R.id.rl_shiping)
	public void toMyProduction() {
		openActivity(MyProductionActivity.class);
	}

	@OnClick(R.id.rl_draft)
	public void toMyDraft() {
		openActivity(MyDraftActivity.class);
	}

	@OnClick(R.id.rl_materialBox)
	public void toMyLibrary() {
		openActivity(MyMaterialActivity.class);
	}

	@OnClick(R.id.me_massage)
	public void toMyMessages() {
		openActivity(MyMessagesActivity.class);
	}

	@OnClick(R.id.my_friends)
	public void toMyFocus() {
		openActivity(MyFocusActivity.class);
	}

	@OnClick(R.id.add_my_fv)
	public void toMyLikes() {
		openActivity(MyLikesActivity.class);
	}

	@OnClick(R.id.rl_level)
	public void toMyLevelUp() {
		openActivity(MyLevelUpActivity.class);
	}

	@OnClick(R.id.rl_jiqiao)
	public void toTechnology() {
		// Opens directly, without the login check that openActivity applies.
		Intent intent = new Intent();
		intent.setClass(getActivity(), TechnologyActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rl_shezhi)
	public void toSetting() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * Created at construction, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new LeftMenuFragment$1(this);

	/**
	 * These three action strings must match the ones onReceive compares against; an action left
	 * out here never reaches the receiver.
	 */
	public IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login_success_to_leftmenufragment");
		intentFilter.addAction("user_logout");
		intentFilter.addAction("kpieapp_show_reddot");
		return intentFilter;
	}

	/**
	 * Starts cl for a logged-in user and LoginWindows otherwise. Seven menu rows open their
	 * screens through this method.
	 */
	public void openActivity(Class<? extends Activity> cl){
		Intent intent = new Intent();
		if (isLoggedIn()) {
			intent.setClass(getActivity(), cl);
		} else {
			intent.setClass(getActivity(), LoginWindows.class);
		}
		startActivity(intent);

		// Returns early when the fragment is detached or hosted by another activity, so the cast
		// below cannot throw.
		if (getActivity() == null || !(getActivity() instanceof IndexActivity)) {
			return;
		}
		IndexActivity indexActivity = (IndexActivity) getActivity();
	}

	/**
	 * The single login check shared by the header, the row clicks and the red dot.
	 */
	public boolean isLoggedIn(){
		return UserUtils.hasUser();
	}


}
