/*
 * Builds a tabbed browser of the video channels belonging to one motif, whose id comes from the
 * fragment arguments. onCreate requests the motif details. On success the channel list is parked
 * in ParamStore, and loadChannels reads it back to build one ChannelFragment page and one matching
 * RadioButton tab per channel. Tab ids are radioIdBase plus the page index, which lets a selected
 * page check its tab and a checked tab select its page. A checked tab also slides the indicator
 * image under itself and scrolls the tab strip, and a response that arrives while the view is gone
 * is dropped and requested again by initViews.
 */
package com.wellabex.android.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.adpater.MainPagerAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.VideoChannels;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.widget.EmptyView;
import com.wellabex.android.widget.ResizeLayout;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FindNewFragment extends BaseFragment implements AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener,
		ResizeLayout.OnResizeListener, RefreshLayout.RefreshListener {	
	@InjectView(R.id.img1) ImageView mImageView;
	@InjectView(R.id.horizontalScrollView) HorizontalScrollView mHorizontalScrollView;
	@InjectView(R.id.pager) ViewPager mViewPager;
	@InjectView(R.id.emptyview) EmptyView emptyview;
	@InjectView(R.id.rg_nav_content) RadioGroup myRadioGroup;
	/**
	 * Left edge, in pixels, of the last checked tab; the indicator animation starts from here.
	 */
	private float indicatorX;
	private String motifId;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private boolean channelsLoaded;
	/**
	 * Set when a channel response was dropped for lack of a view; initViews then clears it and
	 * requests again.
	 */
	private boolean requestDropped;
	/**
	 * The tab at index i gets view id radioIdBase + i, so the tab at index 3 has id 1003; both the
	 * page listener and the check listener rely on this mapping.
	 */
	private int radioIdBase = 1000;
	private List<String> channelNames = new ArrayList<String>();

	public static FindNewFragment newInstance(String motifId) {
		FindNewFragment fragment = new FindNewFragment();
		Bundle args = new Bundle();
		args.putString("motifId", motifId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs the arguments set by newInstance, and the request starts before any view
		// exists.
		motifId = getArguments().getString("motifId");
		requestChannel();
	}

	private void requestChannel() {
		MotifRequest motifRequest = new MotifRequest();
		motifRequest.setMotifId(motifId);
		HttpClient.request("/motif/details").body(motifRequest).responseType(MotifRO.class)
				.execute().callback(new HttpCallback() {
					@Override
					protected boolean isCancelled() {
						// The result is dropped while the view is gone; initViews requests again.
						if (emptyview == null || getActivity() == null) {
							requestDropped = true;
							return true;
						}
						return false;
					}

					@Override
					protected void onSuccess(Object result) {
						emptyview.hideEmpty();
						MotifRO motifRO = (MotifRO) result;
						MotifObject find = motifRO.getData();
						// The channels pass through ParamStore under this key, and loadChannels
						// reads them back under the same key.
						ParamStore.put("KEY_FIND_CHANNELS", find.getVideoChannelsData());
						loadChannels();
					}

					@Override
					protected void showError(HttpException e) {
						emptyview.showError();
						e.show();
					}
				});
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_channel, null);
		return rootView;
	}
	
	@Override
	public void initViews(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		emptyview.setTargetView(mViewPager);
		// The empty view is given the method name as text, so renaming requestChannel means
		// updating this string.
		emptyview.bindClickMethod(this, "requestChannel");
		setupViews();
		if (requestDropped) {
			requestDropped = false;
			requestChannel();
		}
	}

	public void setupViews() {
		setupRadioListener();
	}
	
	/** 设置RadioGroup监听  */
	public void setupRadioListener() {
		myRadioGroup.setOnCheckedChangeListener(this);
	}

	private void loadChannels() {//加载视频频道列表
		// channelsLoaded makes the build run once. A null channel list shows the error state and
		// leaves the flag false, so a later success can still build.
		if (!channelsLoaded) {
			List<VideoChannels> channels = (List<VideoChannels>) ParamStore.get("KEY_FIND_CHANNELS");
			if (channels == null) {
				showEmptyState();
				return;
			}
			fragments.clear();
			for (int i = 0; i < channels.size(); i++) {
				VideoChannels channel = channels.get(i);
				// Each channel adds its name and its page at the same index, so tab i and page i
				// stand for the same channel.
				channelNames.add(channel.getChannelname());
				ChannelFragment channelFragment = ChannelFragment.newInstance(channel.getChannelname(), channel.getChannelid(),
						channel.getChannelimg(),motifId,channel.getChanneldesc());
				fragments.add(channelFragment);
			}
			mViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), fragments));
			mViewPager.setOnPageChangeListener(new MainOnPageChangeListener());
			createRadioButtons();
			channelsLoaded = true;
		}
	}

	private void showEmptyState() {
		emptyview.showError();
	}

	private void createRadioButtons() {
		//动态创建按钮
		for (int i = 0; i < channelNames.size(); i++) {
			String text = channelNames.get(i);
			RadioButton radioRb = new RadioButton(getActivity());
			radioRb.setBackgroundResource(R.drawable.radiobtn_selector);
			radioRb.setButtonDrawable(android.R.color.transparent);
			radioRb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
			radioRb.setGravity(Gravity.CENTER);
			float density = ScreenUtil.getDensity(getActivity());
			// Horizontal padding is 15 dp in pixels: at density 2 it is 30 px on each side.
			int padding = (int) (15 * density);
			radioRb.setPadding(padding, 0, padding, 0);
			radioRb.setId(radioIdBase + i);
			radioRb.setText(text);
			radioRb.setTextColor(getResources().getColorStateList(R.color.text_color_channel_item));
			radioRb.setTextSize(16);
			radioRb.setTag(text);
			myRadioGroup.addView(radioRb);
			// The first tab is checked once it is in the group, and the indicator is sized to its
			// text width plus padding. For example, text 64 px wide with 30 px padding on each
			// side gives 124 px, and the indicator is 4 dp tall.
			if (i == 0) {
				radioRb.setChecked(true);
				Paint paint = radioRb.getPaint();
				float f = paint.measureText(text);
				mImageView.setLayoutParams(new LinearLayout.LayoutParams((int) f + radioRb.getPaddingLeft() + radioRb.getPaddingRight(),
						DensityUtil.dp2px(4)));
			}
		}
	}

	// viewPager更改时，此事情届触发
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Swiping to page n finds tab radioIdBase + n and clicks it, which checks it and runs
			// onCheckedChanged.
			RadioButton radioButton = (RadioButton) contentView.findViewById((radioIdBase + arg0));
			radioButton.performClick();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	/** 切换radiobutton */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();
		// 滚动条动画
		RadioButton rb = (RadioButton) contentView.findViewById(radioButtonId);
		// The indicator slides from the previous tab's left edge to the new one over 300 ms;
		// fillAfter keeps it at the end position afterwards.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		// 位移动画
		translateAnimation = new TranslateAnimation(indicatorX, rb.getLeft(), 0f, 0f);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		mImageView.startAnimation(animationSet);
		// The checked id minus radioIdBase is the page index, which keeps the pager in step with
		// tab clicks.
		mViewPager.setCurrentItem(radioButtonId - radioIdBase);
		// This is recorded after the animation is built, so the next switch starts from this tab.
		indicatorX = rb.getLeft();
		// Scroll the tab strip towards the checked button
		int space = (int) getResources().getDimension(R.dimen.rdo2);
		// The strip scrolls so the checked tab sits rdo2 pixels from its left edge: a tab at 240
		// px with rdo2 of 40 px scrolls to 200.
		mHorizontalScrollView.smoothScrollTo((int) indicatorX - space, 0);
		// The indicator then takes the checked tab's full width, so left 240 and right 360 give
		// 120 px.
		mImageView.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), DensityUtil.dp2px(4)));
	}
}
