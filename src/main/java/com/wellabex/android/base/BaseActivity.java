/*
 * Base class for the app's screens. onCreate runs a fixed order: lock to portrait, choose the
 * layout, inject views with ButterKnife, start push, build the loading dialog, run the subclass
 * init hooks, then register with ActivityStack, which finish and onDestroy undo. Subclasses later
 * call its helpers: title bar styles on the common_actionbar view, pull-to-refresh labels and
 * completion, launching screens with a nested "values" Bundle that getExtra reads back, a shared
 * loading dialog, and status bar tweaks. Page analytics start in onResume and end in onPause,
 * except for screens hosted in IndexActivity.
 */
package com.wellabex.android.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import java.io.Serializable;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.activitybase.AppEnvironment;
import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.entity.Users;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.views.dialog.LoadingDialog;
import com.wellabex.android.views.dialog.LoadingDialogCreator;
import com.wellabex.android.widget.TitleLinearLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity implements AppEnvironment {

	/**
	 * Posts the delayed refresh completion; it is created in the constructor, so it uses the
	 * looper of the thread that constructs the activity.
	 */
	private Handler handler;
    /**
     * Set in onDestroy; showLoading checks it so the dialog is never shown on a destroyed screen.
     */
    protected boolean destroyed;
    /**
     * Analytics page key, the concrete subclass's simple name, e.g. a LoginActivity screen reports
     * "LoginActivity".
     */
    private String pageName = getClass().getSimpleName(); 
  /**
   * Built by refresh() during onCreate and null before that, so setLoadingText called earlier
   * throws NullPointerException.
   */
  public LoadingDialog loadingDialog;
  /**
   * Assigned only by the set*Title methods; getHeaderRightView and setHeaderRightText throw
   * NullPointerException until one of them has run.
   */
  TitleLinearLayout titleBar;
  /**
   * True when the parent activity is an IndexActivity; such embedded screens skip onPageStart and
   * onPageEnd.
   */
  private boolean fromIndex = false;

	public BaseActivity() {
		handler = new Handler();
	}

	// Template steps. A screen gives its layout either by getLayoutId() or by
	// getLayoutId(Bundle) (an int layout id or a View); the Bundle form also runs initData(Bundle),
	// initView() and initListener().
	protected void initViews() {}
    /**
     * Fallback used only when getLayoutId(Bundle) returns null; it returns 0 here, so a subclass
     * must override one of the two.
     */
    protected int getLayoutId() { return 0; }
    protected void initData() {}
    protected void initListeners() {}
    /**
     * onCreate casts any non-null result that is not a View to Integer, so any other type throws
     * ClassCastException.
     */
    protected Object getLayoutId(Bundle savedInstanceState) { return null; }
    protected void initData(Bundle savedInstanceState) {}
    protected void initView() {}
    protected void initListener() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The brand is matched as a substring and the manufacturer only exactly; either one naming
		// Meizu enables the adjustment below.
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
		// Every screen is locked to portrait before its content view is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The Bundle form is asked first, e.g. null here leads to setContentView(getLayoutId()).
		Object layout = getLayoutId(savedInstanceState);
		if (layout instanceof View) setContentView((View) layout);
		else setContentView(layout != null ? (Integer) layout : getLayoutId());
		// Injection must follow setContentView so the annotated views can be found;
		// ButterKnife.reset in onDestroy releases them.
		ButterKnife.inject(this);






		PushAgent.getInstance(this).onAppStart();
		// getParent() is non-null only for an activity embedded in another one; only an
		// IndexActivity parent sets fromIndex.
		if(getParent()!=null) {
			if (getParent() instanceof IndexActivity) {
				fromIndex=true;
			}
		}

		// Builds the loading dialog before any init hook runs, so the hooks may call showLoading
		// or setLoadingText.
		refresh();
		// Hook order is initData(Bundle) and initView (Bundle path only), then initViews and
		// initData(), then initListener (Bundle path) and initListeners, so listeners attach after
		// views and data exist.
		if (layout != null) { initData(savedInstanceState); initView(); }
		initViews();
        initData();
        if (layout != null) initListener();
        initListeners();

		// Pushed last, after every init hook has succeeded.
		ActivityStack.push(this);

	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

	/**
	 * Creates the dialog only when none exists and gives it the login-loading string as its
	 * default message.
	 */
	private void refresh() {
		if (loadingDialog == null) {
			loadingDialog = (new LoadingDialogCreator()).createDialog(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.userlogin_loading_tips));
	  }
  }

  public void setLoadingText(CharSequence message) {
    loadingDialog.setMessage(message);
  }

	public void setDefaultTitle(String title){
		// Each title setter looks up R.id.common_actionbar again, so the layout must contain it;
		// if it is absent, titleBar is null and the next call throws.
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.DEFAULT_TITLE);
		titleBar.setDefaultTitleText(title);
	}
	
	public void setDoubleImageTitle(@NonNull String title, @NonNull int imageId,String rightUrl,TitleLinearLayout.DraftListener listener){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		// The left button gets the back icon and a BackButtonListener, so pressing it finishes the
		// screen.
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back, new BackButtonListener());
		titleBar.setDoubleImageButton(title,imageId,rightUrl, listener);
	}
	
	public void setLiftImageTitle(@NonNull String title){
		titleBar = (TitleLinearLayout)findViewById(R.id.common_actionbar);
		titleBar.setHeaderStyle(TitleLinearLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		titleBar.setLiftImageButton(title, R.drawable.all_title_icon_back, new BackButtonListener());
	}

	/**
	 * Same as setLiftImageTitle, except that the caller's listener replaces the default finish()
	 * on back.
	 */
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

	/**
	 * Delegates to setDoubleImageTitle, so back keeps the default finish(); the five-argument
	 * overload takes a custom left listener.
	 */
	public void setDoubleImageTitleWithCallback(@NonNull String title, @NonNull int imageId, String rightUrl, TitleLinearLayout.DraftListener listener){
		setDoubleImageTitle(title, imageId, rightUrl, listener);
	}

	public View getHeaderRightView(){
		return titleBar.getHeaderRight();
	}

	public void setHeaderRightText(CharSequence text){
		titleBar.setHeaderRightText(text);
	}

	public int getStatusBarHeight() {
		int result = 0;
		// getIdentifier returns 0 when the platform has no such dimen, and then the method returns
		// 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void finish() {
		// Removes the screen from ActivityStack before the system finishes it.
		ActivityStack.remove(this);
		super.finish();
	}

    public void finishRefresh(final PullToRefreshAdapterViewBase<? extends AbsListView> listView){
    	// Exceptions from the list are printed and swallowed, so the caller never sees a failure.
    	try{
			listView.onRefreshComplete();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	/**
	 * true labels the pull-down (start) proxy and false the pull-up (end) proxy; each side gets
	 * its own pull label and the same refreshing label.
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

    public void setLastUpdatedTime(final PullToRefreshAdapterViewBase<? extends AbsListView> listView,boolean isFromHeaderLayout){
    	try{
    		// The current time, with date, time and abbreviated names in the device locale,
    		// becomes the last-updated label on the list's default loading-layout proxy.
    		String label = DateUtils.formatDateTime(BaseActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    		// Only a footer (pull-up) refresh is completed here, 400 ms later; a header refresh is
    		// left for the caller to end with finishRefresh.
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
		// Registers this screen as the application's current activity each time it returns to the
		// foreground.
		KpieApplication.getInstance().setCurrentActivity(this);
		// onPageStart here pairs with onPageEnd in onPause, and both are skipped for
		// IndexActivity-hosted screens; the session calls onResume and onPause always run.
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
		// Set before removal, so any later showLoading call returns without showing.
		destroyed = true;
		ActivityStack.remove(BaseActivity.this);


		ButterKnife.reset(this);
	}

	public void openActivity(Class<? extends Activity> cls, Bundle values){
		Intent intent = new Intent(this, cls);
		if(values != null){
			// Extras travel nested under the single key "values", which getExtra checks first.
			intent.putExtra("values", values);
		}
		startActivity(intent);
	}

	public void openActivity(Class<? extends Activity> cls) {
		openActivity(cls, null);
	}

	/**
	 * Like openActivity(cls, values), for a result.
	 */
	public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
		startActivityForResult(cls, requestCode, null);
	}

	/**
	 * Uses the same "values" nesting as openActivity, so the target can read the extras with
	 * getExtra.
	 */
	public void startActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle values) {
		Intent intent = new Intent(this, cls);
		if (values != null) {
			intent.putExtra("values", values);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * A Bundle of key, value pairs, e.g. buildBundle("mode", 2, "url", url).
	 */
	public static Bundle buildBundle(Object... keyValues) {
		Bundle bundle = new Bundle();
		// Reads two items at a time and ignores an odd trailing key, e.g. ("a", 1, "b") stores
		// only a=1.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// A null key becomes the string "null".
			String key = String.valueOf(keyValues[i]);
			Object value = keyValues[i + 1];
			// Order matters: Integer, Long, Boolean, Parcelable, then any Serializable that is not
			// a String; Strings and every other value go through putString with String.valueOf,
			// and null is stored as a null string.
			if (value instanceof Integer) bundle.putInt(key, (Integer) value);
			else if (value instanceof Long) bundle.putLong(key, (Long) value);
			else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
			else if (value instanceof Parcelable) bundle.putParcelable(key, (Parcelable) value);
			else if (value instanceof Serializable && !(value instanceof String)) bundle.putSerializable(key, (Serializable) value);
			else bundle.putString(key, value == null ? null : String.valueOf(value));
		}
		return bundle;
	}

	/**
	 * An extra of the intent that started this screen: from the "values" Bundle that openActivity
	 * puts, else from the plain extras; defaultValue when it has none.
	 */
	public Object getExtra(String key, Object defaultValue) {
		// The nested Bundle wins over a plain extra with the same key; a key that is present with
		// a null value returns null, not defaultValue.
		Bundle values = getIntent().getBundleExtra("values");
		if (values != null && values.containsKey(key)) {
			return values.get(key);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(key)) {
			return extras.get(key);
		}
		return defaultValue;
	}

	/**
	 * The logged-in user as the V3 screens read it, or null.
	 */
	public com.wellabex.android.bean.Users currentUser() {
		return UserManager.getUser();
	}

	/**
	 * true when a user is logged in; otherwise the login screen opens and the answer is false.
	 */
	public boolean checkLogin() {
		// When no user is logged in this also launches LoginActivity, so a caller only needs to
		// stop on false.
		if (UserManager.isLogin()) {
			return true;
		}
		openActivity(LoginActivity.class);
		return false;
	}

	public void showLoading(boolean cancelable) {
		showLoading(null, cancelable);
	}

	/**
	 * Shows the loading dialog; a null message keeps the current one.
	 */
	public void showLoading(CharSequence message, boolean cancelable) {
		// Returns without showing once the screen is finishing or destroyed, or before the dialog
		// exists.
		if (destroyed || isFinishing() || loadingDialog == null) {
			return;
		}
		if (message != null) {
			loadingDialog.setMessage(message);
		}
		loadingDialog.setCancelable(cancelable);
		// The message and cancelable are updated even while the dialog is visible; show() is
		// called only when it is hidden.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Dark (true) or light status bar icons; false when the system (before API 23) cannot.
	 */
	public boolean setStatusBarLightMode(boolean dark) {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23.
		if (Build.VERSION.SDK_INT < 23) {
			return false;
		}
		View decor = getWindow().getDecorView();
		// The other visibility flags are kept; only the light-status-bar bit is set or cleared.
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		return true;
	}

	/**
	 * Colours the status bar; lightIcons switches its icons back to light ones.
	 */
	public void setStatusBarColor(int color, boolean lightIcons) {
		// Window.setStatusBarColor exists from API 21; on older systems only the icon step below
		// runs.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
		if (lightIcons) {
			setStatusBarLightMode(false);
		}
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
		return DeviceUtils.isDebuggable();
	}

	public SharedPreferences getAppPreferences() {
		return SharedPreferencesUtils.getPreferences(this);
	}

	@Override
	public Users getCurrentUser() {
		return UserStore.getUser();
	}

	public boolean isStatusBarEnabled() {
    	return true;
    }

	/**
	 * Default left-button action for the title setters: finish(), which also removes the screen
	 * from ActivityStack.
	 */
	private class BackButtonListener implements TitleLinearLayout.OnLeftButtonClickListener {
		@Override
		public void onLeftButtonClick() {
			finish();
		}
	}

}
