package com.wellabex.android.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.activitybase.AppEnvironment;
import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.util.FeatureFlags;
import com.wellabex.android.util.PrefsUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.entity.Users;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.views.dialog.LoadingDialog;
import com.wellabex.android.views.dialog.LoadingDialogCreator;
import com.wellabex.android.widget.TitleLinearLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Base for the app's activities. It fixes portrait orientation, injects views, keeps the activity
 * in ActivityStack and reports session and page events to MobclickAgent. Subclasses supply the
 * layout and the init steps.
 */
public abstract class BaseActivity extends AppCompatActivity implements AppEnvironment {

	private Handler handler;
    protected boolean destroyed;
    private String pageName = getClass().getSimpleName(); 
  public LoadingDialog loadingDialog;
  TitleLinearLayout titleBar;
  private boolean fromIndex = false;

	/**
	 * The Handler binds to the looper of the thread that constructs the activity. Activities are
	 * built on the main thread, so delayed runnables posted through it run on the UI thread.
	 */
	public BaseActivity() {
		handler = new Handler();
	}

	public abstract void initViews();
    public abstract int getLayoutId();
    public abstract void initData();
    public abstract void initListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		String brand = android.os.Build.BRAND;
		String manufacturer = android.os.Build.MANUFACTURER;
		// Meizu devices get their system UI visibility adjusted
		if (brand.contains("Meizu") || "Meizu".equals(manufacturer)) {
			if (currentapiVersion >= 14) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LOW_PROFILE);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} else if (currentapiVersion >= 16) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_FULLSCREEN);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout must be set before ButterKnife.inject, because injection looks up views in
		// the inflated content.
		setContentView(getLayoutId());
		ButterKnife.inject(this);






		PushAgent.getInstance(this).onAppStart();
		// When the activity is hosted inside IndexActivity, onResume and onPause skip page start
		// and end tracking. Only the session resume and pause are recorded.
		if(getParent()!=null) {
			if (getParent() instanceof IndexActivity) {
				fromIndex=true;
			}
		}

		// The loading dialog is created before initViews, initData and initListeners, so
		// subclasses can use loadingDialog and setLoadingText from those methods.
		refresh();
		initViews();
        initData();
        initListeners();

		// The activity is pushed only after initialisation. It is removed in both finish and
		// onDestroy, so the second removal finds the entry already gone.
		ActivityStack.push(this);

	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

	/**
	 * The dialog is created only once. Later calls keep the existing dialog and whatever message
	 * it has.
	 */
	private void refresh() {
		if (loadingDialog == null) {
			loadingDialog = (new LoadingDialogCreator()).createDialog(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.userlogin_loading_tips));
	  }
  }

  /**
   * This only works after onCreate; before that loadingDialog is null.
   */
  public void setLoadingText(CharSequence message) {
    loadingDialog.setMessage(message);
  }

	/**
	 * Each title setter needs a layout that contains common_actionbar. It stores titleBar, which
	 * getHeaderRightView and setHeaderRightText dereference, so one of these setters must run
	 * first.
	 */
	public void setDefaultTitle(String title){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.DEFAULT_TITLE);
		titleBar.setDefaultTitleText(title);
	}
	
	public void setDoubleImageTitle(@NonNull String title, @NonNull int imageId,String rightUrl,TitleLinearLayout.DraftListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back, new BackButtonListener());
		titleBar.setDoubleImageButton(title,imageId,rightUrl, listener);
	}
	
	public void setLiftImageTitle(@NonNull String title){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back, new BackButtonListener());
	}

	public void setLiftImageTitleWithCallback(@NonNull String title,BackButtonListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		titleBar.setLiftImageButton(title,R.drawable.all_title_icon_back , listener);
	}
	public void setRightImageTitle(@NonNull String title, @NonNull int imageId,int width,int height, String rightUrl,TitleLinearLayout.DraftListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);
		titleBar.setRightImageButton(title,imageId,width,height,rightUrl, listener);
	}
	public void setLiftImageTitleWithCallback(@NonNull String title,TitleLinearLayout.OnLeftButtonClickListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back , listener);
	}
	
	public void setDoubleImageTitleWithCallback(@NonNull String title, @NonNull int imageId,String rightUrl, TitleLinearLayout.OnLeftButtonClickListener leftButtonListener, TitleLinearLayout.DraftListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back, leftButtonListener);
		titleBar.setDoubleImageButton(title,imageId,rightUrl, listener);
	}

	public View getHeaderRightView(){
		return titleBar.getHeaderRight();
	}

	public void setHeaderRightText(CharSequence text){
		titleBar.setHeaderRightText(text);
	}

	/**
	 * Returns 0 when the platform has no status_bar_height dimen, because getIdentifier then
	 * yields 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void finish() {
		ActivityStack.remove(this);
		super.finish();
	}

    /**
     * Any exception from completing the refresh is printed and swallowed, so the caller never sees
     * it.
     */
    public void finishRefresh(final PullToRefreshAdapterViewBase<? extends AbsListView> listView){
    	try{
			listView.onRefreshComplete();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	/**
	 * true sets the labels on the pull-down header; false sets them on the pull-up footer.
	 */
	public void setRefreshLabels(final PullToRefreshAdapterViewBase<? extends AbsListView> listView,boolean isFromHeaderLayout){
		try{
			if(isFromHeaderLayout){
				ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
				startLabels.setPullLabel("\u4e0b\u62c9\u5237\u65b0\u2026");
				startLabels.setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
			}else{
				ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
				endLabels.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u2026");
				endLabels.setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * The last-updated label goes on the default proxy. Only a footer load-more is completed here,
     * 400 ms later through the handler; completing a header refresh is left to the caller.
     */
    public void setLastUpdatedTime(final PullToRefreshAdapterViewBase<? extends AbsListView> listView,boolean isFromHeaderLayout){
    	try{
    		String label = DateUtils.formatDateTime(BaseActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    		if(!isFromHeaderLayout){
    			handler.postDelayed(new Runnable() {
    				@Override
					public void run() {
    					listView.onRefreshComplete();
    				}
    			}, 400);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KpieApplication.getInstance().setCurrentActivity(this);
		// onPageStart and onPageEnd use the same fromIndex condition, so every page start has a
		// matching end.
		if(!fromIndex) {
			MobclickAgent.onPageStart(pageName);
		}
		MobclickAgent.onResume(this);



	}

	

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		if(!fromIndex) {
		MobclickAgent.onPageEnd(pageName);
		}
		MobclickAgent.onPause(this);
	}

	
	
	@Override
	protected void onStop() {
		super.onStop();
	}





	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set once super.onDestroy has returned. Code that runs later, such as delayed
		// callbacks, can check it before touching the activity.
		destroyed = true;
		ActivityStack.remove(BaseActivity.this);


		// Clears the view references ButterKnife injected in onCreate.
		ButterKnife.reset(this);
	}

	/**
	 * The bundle travels as the extra "values". When values is null, the intent carries no extra
	 * at all.
	 */
	public void openActivity(Class<? extends Activity> cls, Bundle values){
		Intent intent = new Intent(this, cls);
		if(values != null){
			intent.putExtra("values", values);
		}
		startActivity(intent);
	}

	@Override
	public boolean isNetworkConnected() {
		return UserStore.hasUser();
	}

	@Override
	public int getScreenWidth() {
		return ScreenUtil.getScreenWidth(this);
	}

	@Override
	public int getScreenHeight() {
		return ScreenUtil.getScreenHeight(this);
	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return ScreenUtil.getDisplayMetrics(this);
	}

	@Override
	public PackageInfo getPackageInfo() {
		return ScreenUtil.getPackageInfo(this);
	}

	@Override
	public String getChannelName() {
		return ScreenUtil.getChannelName(this);
	}

	@Override
	public int getVersionCode() {
		return ScreenUtil.getVersionCode(this);
	}

	@Override
	public boolean isDebuggable() {
		return FeatureFlags.isDebuggable();
	}

	public SharedPreferences getAppPreferences() {
		return PrefsUtil.getPrefs(this);
	}

	@Override
	public Users getCurrentUser() {
		return UserStore.getUser();
	}

	public boolean isStatusBarEnabled() {
    	return true;
    }

	/**
	 * Back goes through finish, so the ActivityStack entry is removed as well.
	 */
	private class BackButtonListener implements TitleLinearLayout.OnLeftButtonClickListener {
		@Override
		public void onLeftButtonClick() {
			finish();
		}
	}

}
