/*
 * A two-tab screen that runs ReportActivity and MessageActivity inside a LocalActivityManager and
 * uses their decor views as the pages of a ViewPager. Tapping a tab label moves the pager to that
 * page. The "messagepage" extra picks the starting page and where the indicator sits. Every resume
 * after the first refreshes the pager and tells ReportActivity to reload its reports. Every pause
 * sends a report-count request for the stored user on a background thread.
 */
package com.wellabex.android.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.MessagePagerAdapter;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Moves the pager to a fixed page: 0 for reports, 1 for messages.
	 */
	public class TabClickListener implements View.OnClickListener {

		int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View view) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	Animation slideAnimation;
	TextView reportTab, messageTab;

	ImageView indicatorView;
	/** 标示ImageView的图片 **/
	private Bitmap indicator;
	/** 标示动画的偏移量 **/
	int offset;
	/** 当前页码 **/
	int currentPage;
	/** 标记的宽度 **/
	int indicatorWidth;
	/** 返回按钮 **/
	private RelativeLayout backLayout;

	/** 视图页 */
	private ViewPager viewPager;

	/** 视图页的页面队列 */
	private List<View> pages;

	/** 视图页的页面适配器 */
	private MessagePagerAdapter pagerAdapter;

	/** 本地activity的管理类 */
	private LocalActivityManager activityManager;

	HttpClient2 requester;

	private String userId;

	private String reportText;

	private Matrix matrix = new Matrix();

	private boolean firstResume = true;

	private int initialPage = 0;

	private Context context;

	/**
	 * Android creates the activity with this no-argument constructor.
	 */
	public MyMessageActivity() {
	}

	public MyMessageActivity(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_mymassage);
		setImmerseLayout(findViewById(R.id.activity_mymessage));

		Intent itent = this.getIntent();

		// Must run before initViews, because setupIndicator places the indicator from initialPage.
		if (itent != null&& itent.getExtras() != null) {
			
			 initialPage = itent.getExtras().getInt("messagepage", 0);
		}
		

		initViews();

		SharedPreferences preferences = this.getSharedPreferences(
				"kpie", Context.MODE_PRIVATE);
		this.userId = preferences.getString("userid", null);

		this.requester = new ActivityHelper(this);
		// The child activities are driven by this manager, and dispatchCreate passes it the saved
		// state.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		// 填充页面队列
		pages = new ArrayList<View>();
		Intent intent = new Intent(this, ReportActivity.class);
		// Id "A" is how onResume reaches ReportActivity again; page order gives reports index 0
		// and messages index 1.
		pages.add(activityManager.startActivity("A", intent).getDecorView());
		intent = new Intent(this, MessageActivity.class);
		pages.add(activityManager.startActivity("B", intent).getDecorView());
		// 填充ViewPager的数据适配器
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new MessagePagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialPage);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows directly after onCreate has built the pages, so only later
		// resumes refresh them.
		if (!firstResume) {
			pagerAdapter.refresh();
			((ReportActivity) activityManager
					.getActivity("A"))
					.reloadReports();
		}
		firstResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The URL comes from the report_count_back string filled with userId. It is sent off the
		// main thread, so onPause does not wait on the network.
		reportText = StringUtils.format(getResources().getString(
				R.string.report_count_back), userId);
		sendReportCount(reportText);
	}

	private void initViews() {
		reportTab = (TextView) findViewById(R.id.tv_report);
		messageTab = (TextView) findViewById(R.id.tv_massage);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		indicatorView = (ImageView) this.findViewById(R.id.iv_massage_slider);

		this.backLayout = (RelativeLayout) this.findViewById(R.id.com_back_img);
		setupIndicator();
		
		this.backLayout.setOnClickListener(this);
		reportTab.setOnClickListener(new TabClickListener(0));
		messageTab.setOnClickListener(new TabClickListener(1));
	}

	@Override
	protected void onDestroy() {
		// Frees the indicator bitmap, which setupIndicator decoded only to measure its width.
		indicator.recycle();
		indicator = null;
		super.onDestroy();
	}

	private void setupIndicator() {
		indicator = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_title_indicator);
		indicatorWidth = indicator.getWidth();
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Centres the indicator under each half of the screen: (screen width minus two indicator
		// widths) / 4. Example: 1080 px wide with a 200 px indicator gives offset 170, and the
		// second tab sits offset*2 + 200 = 540 px further right, exactly half the screen.
		offset = (screenWidth - indicatorWidth * 2) / (4);
		matrix.setTranslate(offset, 0);
		indicatorView.setImageMatrix(matrix);
		currentPage = initialPage;
		
		if (currentPage == 1) {
			reportTab.setTextColor(getResources().getColor(R.color.text_normal));
			messageTab.setTextColor(getResources().getColor(R.color.text_checked));
			
			// A 100 ms slide with fillAfter, so the indicator stays under the message tab once the
			// animation ends.
			slideAnimation = new TranslateAnimation(0, offset * 2
					+ indicatorWidth, 0, 0);
			slideAnimation.setDuration(100);
			slideAnimation.setFillAfter(true);
			indicatorView.startAnimation(slideAnimation);
		} 
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.com_back_img:
			finish();
			break;
		}
	}

	private void sendReportCount(final String str) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					 // Any exception from the request is only logged, so a failed count report
					 // does not reach the user.
					 requester.request(str);
				} catch (Exception e) {
					Log.e("ERROR", "Complete reporting count error.");
				}
			}
		}).start();
	}
}
