/*
 * Base class for the app's fragments. onCreateView builds the content view once and keeps it in
 * contentView, returning the same view when the fragment's view is created again. lazyLoad runs
 * once the fragment is both visible and has a view, triggered by whichever of setUserVisibleHint
 * and onCreateView comes second. The class also repeats the activity base's pull-to-refresh
 * helpers, adds a network-error variant, and answers AppEnvironment screen and package queries
 * through the host activity.
 */
package com.wellabex.android.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wellabex.android.activitybase.AppEnvironment;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.entity.Users;
import com.wellabex.android.fragment.FindNewFragment;

public abstract class BaseFragment extends Fragment implements AppEnvironment {

    /**
     * Built once and kept across onDestroyView; setUserVisibleHint checks whether it is null to
     * decide if lazyLoad can run now.
     */
    protected View contentView;
    /**
     * True from onDestroyView until the next onCreateView.
     */
    protected boolean viewDestroyed;
    /**
     * Posts the delayed refresh completion.
     */
    private Handler handler;
    /**
     * Records that the fragment became visible before its view existed; onCreateView runs the
     * deferred lazyLoad and clears the flag.
     */
    private boolean pendingLazyLoad;

    public BaseFragment() {
        handler = new Handler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // A fragment gives its view either by createView or by getLayoutId() (a layout id or a View);
    // the getLayoutId() form also runs initView(Bundle, LayoutInflater).
    public View createView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) { return null; }

    public Object getLayoutId() { return null; }

    public void initView(Bundle savedInstanceState, LayoutInflater inflater) {}

    /** Runs when the fragment, its view made, becomes visible to the user. */
    protected void lazyLoad() {}

    /** Runs when the fragment stops being visible to the user. */
    protected void onFragmentInvisible() {}

    /**
     * A new fragment of the class with the arguments.
     */
    public static <T extends Fragment> T newInstance(Class<T> cls, Bundle args) {
        // Class.newInstance needs an accessible no-argument constructor; any reflective failure
        // becomes an IllegalArgumentException carrying the class name.
        try {
            T fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible before the view exists defers the load, e.g. a page shown before onCreateView
        // gets pendingLazyLoad true and lazyLoad runs later in onCreateView. Every visible call
        // with a view runs lazyLoad again, and every hidden call runs onFragmentInvisible, even
        // before a view exists.
        pendingLazyLoad = isVisibleToUser && contentView == null;
        if (isVisibleToUser && contentView != null) lazyLoad();
        else if (!isVisibleToUser) onFragmentInvisible();
    }

    public void initViews(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call builds the view, so injection and the init hooks run once per
        // fragment instance.
        if (contentView == null) {
            Object layout = getLayoutId();
            // A View from getLayoutId is used as is, an Integer is inflated without attaching to
            // the container, and null falls back to createView; any other type throws
            // ClassCastException.
            contentView = layout instanceof View ? (View) layout : layout != null
                    ? inflater.inflate((Integer) layout, container, false) : createView(inflater, null, savedInstanceState);
            ButterKnife.inject(this, contentView);
            if (layout != null) initView(savedInstanceState, inflater);
            initViews(inflater, null, savedInstanceState);
            // Runs the lazyLoad deferred by setUserVisibleHint once, after all init hooks, and
            // only while the fragment is still visible.
            if (pendingLazyLoad && getUserVisibleHint()) {
                pendingLazyLoad = false;
                lazyLoad();
            }
        }
        // Reset on every call, including when the cached view is returned.
        viewDestroyed = false;
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        if (!(this instanceof FindNewFragment)) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Users getCurrentUser() {
        return UserStore.getUser();
    }

    public SharedPreferences getAppPreferences() {
        // Passes getActivity(), so the fragment must be attached for the host to be non-null.
        return SharedPreferencesUtils.getPreferences(getActivity());
    }

    public void finishRefresh(
            final PullToRefreshAdapterViewBase<? extends AbsListView> listView) {
        try {
            listView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNetworkError(
            final PullToRefreshAdapterViewBase<? extends AbsListView> listView, boolean isFromHeaderLayout) {
        try {
            // Shows a toast, sets the error text as the refreshing label on the header or footer
            // side, then completes the refresh 600 ms later.
            ToastUtil.postText("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001\uff01");
            if (isFromHeaderLayout) {
                ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                startLabels.setRefreshingLabel("\u7f51\u7edc\u72b6\u6001\u5f02\u5e38\uff01");
            } else {
                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setRefreshingLabel("\u7f51\u7edc\u72b6\u6001\u5f02\u5e38\uff01");
            }

            // Unlike setLastUpdatedTime, both header and footer refreshes are completed here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshLabels(
            final PullToRefreshAdapterViewBase<? extends AbsListView> listView, boolean isFromHeaderLayout) {
        try {
            if (isFromHeaderLayout) {
                ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                startLabels.setPullLabel("\u4e0b\u62c9\u5237\u65b0\u2026");
                startLabels.setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
            } else {
                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u2026");
                endLabels.setRefreshingLabel("\u6b63\u5728\u8f7d\u5165\u2026");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastUpdatedTime(
            final PullToRefreshAdapterViewBase<? extends AbsListView> listView, boolean isFromHeaderLayout) {
        try {
            // Formats the current time with date, time and abbreviated names in the host's locale,
            // as the activity base does.
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Only a footer refresh is completed here, 400 ms later; a header refresh is left to
            // finishRefresh.
            if (!isFromHeaderLayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return UserStore.hasUser();
    }

    @Override
    public int getScreenWidth() {
        // The screen and package queries use getActivity(), so they need an attached fragment.
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @Override
    public int getScreenHeight() {
        return ScreenUtil.getScreenHeight(getActivity());
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return ScreenUtil.getDisplayMetrics(getActivity());
    }

    @Override
    public PackageInfo getPackageInfo() {
        return ScreenUtil.getPackageInfo(getActivity());
    }

    @Override
    public String getChannelName() {
        return ScreenUtil.getChannelName(getActivity());
    }

    @Override
    public int getVersionCode() {
        return ScreenUtil.getVersionCode(getActivity());
    }

    @Override
    public boolean isDebuggable() {
        return DeviceUtils.isDebuggable();
    }
}
