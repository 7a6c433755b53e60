/*
 * Lets the user choose background music. Two radio-button tabs stay in step with a ViewPager of
 * fragments, and an indicator slides under the checked tab. The title action opens
 * AddLocalMusicActivity for a local file. The chosen path comes either from the "music" argument
 * or from the local picker's result, and okClick returns it under "localMusicPath". A page swipe
 * clicks the matching radio button, and onCheckedChanged then moves the indicator and sets the
 * pager page. This way both inputs go through the same path.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.activitybase.MusicPickerListener;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.AddMusicPagerAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.event.ZoomOutPageTransformer;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.widget.TitleLinearLayout;

/**
 * 添加音乐
 */
public class AddMusicActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener, MusicPickerListener {

	private LayoutInflater				inflater;
	private AddMusicPagerAdapter		pagerAdapter;
	@InjectView(R.id.rg_nav_content)
	RadioGroup					rgNavContent;								// 顶部控件
	@InjectView(R.id.iv_nav_indicator)
	ImageView					ivNavIndicator;
	@InjectView(R.id.rl_nav)
	RelativeLayout				rlNav;
	@InjectView(R.id.ll_indicator)
	HorizontalScrollView		llIndicator;
	@InjectView(R.id.rl_tab)
	RelativeLayout				rlTab;
	@InjectView(R.id.vp_add_music)
	ViewPager					vpAddMusic;
	
	private String localMusicPath;

	/**
	 * Left edge of the tab that was last checked; the next indicator animation starts from here.
	 */
	private int					indicatorOffset	= 0;
	/**
	 * Half the screen width, because exactly two tabs share the row.
	 */
	private int					buttonWidth;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_music;
	}

	@Override
	public void initViews() {
		setDoubleImageTitle("添加音乐",0,"本地音乐",new TitleLinearLayout.DraftListener() {
			
			@Override
			public void onAction() {
				Intent intent = new Intent(AddMusicActivity.this, AddLocalMusicActivity.class);
				// onActivityResult does not check this request code, so any OK result is taken as
				// a chosen path.
				startActivityForResult(intent, 233);
			}
		});
		
		buttonWidth = getScreenWidth() / 2;
		ViewGroup.LayoutParams lp = ivNavIndicator.getLayoutParams();
		lp.width = buttonWidth;
		ivNavIndicator.setLayoutParams(lp);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rgNavContent.removeAllViews();
		for (int i = 0; i < 2; i++) {
			RadioButton nav = null;
			nav = (RadioButton) inflater.inflate(R.layout.my_message_nav_radiogroup_item, null);
			// The tab's view id is its index, so checkedId in onCheckedChanged is both the child
			// index and the pager page.
			nav.setId(i);
			nav.setText(AddMusicPagerAdapter.tabTitles[i]);
			nav.setLayoutParams(new android.view.ViewGroup.LayoutParams(buttonWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rgNavContent.addView(nav);
		}
		((RadioButton) rgNavContent.getChildAt(0)).setChecked(true);
		
		pagerAdapter = new AddMusicPagerAdapter(getSupportFragmentManager());
		vpAddMusic.setAdapter(pagerAdapter);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		vpAddMusic.setOnPageChangeListener(this);
		rgNavContent.setOnCheckedChangeListener(this);
		vpAddMusic.setPageTransformer(true, new ZoomOutPageTransformer());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (rgNavContent.getChildAt(checkedId) != null) {
			// Animates from the old offset to the new tab's left edge, for example 0 to 540 on a
			// 1080-pixel-wide screen. fillAfter keeps the indicator drawn at the end point,
			// because the animation does not move the view's layout.
			TranslateAnimation animation = new TranslateAnimation(
					indicatorOffset,
					((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft(), 0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			animation.setFillAfter(true);
			ivNavIndicator.startAnimation(animation);
			// This fires onPageSelected, which clicks the same radio button; clicking a button
			// that is already checked changes nothing, so the two listeners do not call each other
			// forever.
			vpAddMusic.setCurrentItem(checkedId);
			
			indicatorOffset = ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft();
			int left = 0;
			// With two tabs checkedId is only 0 or 1, so the else branch runs and gives a negative
			// x, which smoothScrollTo clamps to 0.
			if(checkedId > 1){
				left = ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft() - ((RadioButton) rgNavContent.getChildAt(1)).getLeft();
			}else{
				left = 0 - ((RadioButton) rgNavContent.getChildAt(1)).getLeft();
			}
			llIndicator.smoothScrollTo(left, 0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Guards against a page index with no matching tab and against a view that reset has
		// already cleared.
		if(rgNavContent != null && rgNavContent.getChildCount() > arg0 ){
			((RadioButton)rgNavContent.getChildAt(arg0)).performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void readArguments(Bundle arguments) {
		BgMusicInfo info = (BgMusicInfo) arguments
				.getSerializable("music");
		// Fills in the path in advance from the BgMusicInfo that was passed in, so OK can return
		// it without a new pick.
		localMusicPath = info.getLocalPath();
	}

	@OnClick(R.id.btn_ok)
	public void okClick() {
		// With no path the screen stays open and only shows a toast.
		if(!StringUtils.isEmpty(localMusicPath)){
			Intent intent = new Intent();
			intent.putExtra("localMusicPath", localMusicPath);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			ToastUtil.postText("请选择一首音乐!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			localMusicPath = data.getStringExtra("localMusicPath");
			// The local picker has already copied the file, so its path is passed straight on and
			// this screen closes as well.
			okClick();
		}
	}
}
