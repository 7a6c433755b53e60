/*
 * Runs a search screen. Typing fetches up to ten suggestions into a list that otherwise shows
 * saved search history. Submitting a keyword, by the IME search key, the cancel button, the footer
 * button or a tapped row, runs a combined user and video search whose results replace that list
 * with a user strip and a pageable video list. History lives in shared preferences and is the same
 * list object the record adapter shows. Pull-up paging appends more videos, and Video objects
 * pushed through ObserverRegistry replace their matching entries.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.GenericListAdapter;
import com.wellabex.android.adpater.SearchUserRecyclerAdpater;
import com.wellabex.android.adpater.SearchVideoAdpater;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;
import com.wellabex.android.event.ItemClickListener;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.SearchRequest;
import com.wellabex.android.http.model.result.SearchRO;
import com.wellabex.android.http.model.result.VideoListRO;
import com.wellabex.android.http.model.result.data.SearchObject;
import com.wellabex.android.views.popup.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

/**
 * 视频搜索界面
 */
public class SearchActivity extends BaseLoginShareActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        SearchVideoAdpater.ShareListener, ItemClickListener, Observer {
    @InjectView(R.id.lv_video)
    PullToRefreshListView lvVideo;
    @InjectView(R.id.lv_serachreocrd)
    ListView lvSerachreocrd;
    @InjectView(R.id.et_serach)
    EditText etSerach;
    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    /**
     * Saved history filled in initData; the record adapter holds this same list, so changes to it
     * show once the adapter is notified.
     */
    private List<String> searchRecords = new ArrayList<>();
    /**
     * Preferences key for the history; initData appends the user id only when the network is
     * connected, so offline sessions read and write one shared key.
     */
    private String historyKey;
    private List<Video> videos = new ArrayList<Video>();
    private List<Users> users = new ArrayList<>();
    /**
     * Latest suggestions; once passed to the record adapter, the adapter shows this list instead
     * of searchRecords.
     */
    private List<String> suggestions = new ArrayList<>();
    private LayoutInflater inflater;
    private SearchVideoAdpater videoAdapter;
    /**
     * Set just before onItemClick writes a keyword into the box, so the afterTextChanged that
     * setText causes skips one suggestion fetch and clears the flag.
     */
    private boolean skipTextWatch;
    /**
     * Last trimmed keyword, set on typing, submit and row taps; pull-up paging and the more-users
     * screen reuse it.
     */
    private String searchKeyword;
    private TextView videoTitleView;
    private TextView moreUserView;
    private TextView clearButton;
    private RecyclerView userRecyclerView;
    private SearchUserRecyclerAdpater userAdapter;
    private RelativeLayout userLayout;
    private SearchRecordAdpater recordAdapter;
    /**
     * True from submitSearch until the full search's onFinish; while set, taps on the record list
     * are ignored.
     */
    private boolean searching;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onThemeChanged() {

    }

    @Override
    public void initViews() {
        // The footer holds seach_clear, a button whose label and action change between clearing
        // history and submitting. The header holds the user strip and the video title. Pull-up
        // stays disabled until a search returns videos.
        inflater = LayoutInflater.from(this);
        // 设置搜索记录界面
        View footerView = inflater.inflate(R.layout.search_footer, lvSerachreocrd, false);
        lvSerachreocrd.addFooterView(footerView);
        clearButton = (TextView) footerView.findViewById(R.id.seach_clear);
        // 设置搜索返回界面
        lvVideo.setMode(PullToRefreshBase.Mode.DISABLED);// 初始化不允许上拉
        ListView refreshableView = lvVideo.getRefreshableView();
        refreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View headerView = inflater.inflate(R.layout.search_header, refreshableView, false);
        refreshableView.addHeaderView(headerView);
        initHeader(headerView);
    }

    /**
     * Caches the header views; the horizontal LinearLayoutManager makes the user strip scroll
     * sideways.
     */
    private void initHeader(View headerView) {
        videoTitleView = (TextView) headerView.findViewById(R.id.tv_video);
        moreUserView = (TextView) headerView.findViewById(R.id.tv_moreuser);
        userLayout = (RelativeLayout) headerView.findViewById(R.id.rl_user);
        userRecyclerView = (RecyclerView) headerView.findViewById(R.id.hlv_user);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        userRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        historyKey = "save_search_records";
        if (isNetworkConnected()) {
            historyKey += getCurrentUser().getUserid();
        }
        String json = (String) SharedPreferencesUtils.getValue(this, historyKey, "");

        // If the stored value doesn't parse as a JSON array, the exception is printed and
        // searchRecords keeps whatever was added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                searchRecords.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each adapter wraps its field list directly, so the later clear and addAll calls on those
        // lists feed the views.
        recordAdapter = new SearchRecordAdpater(this, searchRecords);
        lvSerachreocrd.setAdapter(recordAdapter);
        userAdapter = new SearchUserRecyclerAdpater(users);
        userRecyclerView.setAdapter(userAdapter);
        videoAdapter = new SearchVideoAdpater(this, videos);
        lvVideo.setAdapter(videoAdapter);

    }

    /**
     * Relies on initViews and initData having run first, since it uses clearButton, userAdapter
     * and videoAdapter; the "SearchActivity" key here is the one onDestroy unregisters.
     */
    @Override
    public void initListeners() {
        clearButton.setOnClickListener(this);
        etSerach.setOnEditorActionListener(this);
        etSerach.addTextChangedListener(this);
        etSerach.setFocusable(true);
        etSerach.requestFocus();// 获得焦点
        lvSerachreocrd.setOnItemClickListener(this);
        moreUserView.setOnClickListener(this);
        lvVideo.setOnRefreshListener(this);
        userAdapter.setEventListener(this);
        videoAdapter.setShareListener(this);
        ObserverRegistry.getInstance().registerObserver("SearchActivity", this);
    }

    /**
     * The cancel button doesn't cancel: it hides the keyboard and runs submitSearch, the same path
     * as the IME search key.
     */
    @OnClick(R.id.btn_cancel)
    public void cancelSearch() {
        KeyboardHelper.hideKeyboard(SearchActivity.this);
        submitSearch();
    }

    /**
     * 监听事件
     *
     * @param v
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // With an empty box the footer button clears history; with text it submits, which matches
        // the "搜索：" label that fetchSuggestions sets.
        if (v == clearButton) {
            if (etSerach.getText().toString().length() == 0) {
                saveRememberedPhone();
            } else {
                submitSearch();
            }
        }
        if (v == moreUserView) {
            Intent intentUser = new Intent(SearchActivity.this, MoreUserInfoActivity.class);
            // Passes the last keyword, which may come from typing without a submit.
            intentUser.putExtra("searchKeyword", searchKeyword);
            startActivity(intentUser);
        }

    }

    /**
     * Removes the stored history and empties the shared list. Passing searchRecords also switches
     * the adapter back if it was showing suggestions.
     */
    private void saveRememberedPhone() {
        // 清空记录
        SharedPreferencesUtils.removeValue(this, historyKey);
        // 清空列表
        searchRecords.clear();
        recordAdapter.replaceItems(searchRecords);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索按钮
            KeyboardHelper.hideKeyboard(SearchActivity.this);
            submitSearch();
            handled = true;
        }
        return handled;
    }

    /**
     * 搜索内容
     */
    private void submitSearch() {
        // An empty keyword after trimming only shows a toast; for example "  cat " is searched as
        // "cat" and recorded as "cat".
        searchKeyword = etSerach.getText().toString().trim();
        if (searchKeyword.length() == 0) {
            ToastUtil.showText("搜索内容不能为空");
        } else {
            searching = true;
            searchVideosAndUsers(searchKeyword);
            addRecord(searchKeyword);
        }
    }

    /**
     * Saves only non-empty keywords not already in the list, and keeps the order of duplicates
     * unchanged. A list of 11 drops index 0 before appending, so it stays at 11. The whole list is
     * then written under historyKey.
     */
    private void addRecord(String keyword) {

        if (!StringUtils.isEmpty(keyword)) {

            if (!searchRecords.contains(keyword)) {

                if (searchRecords.size() > 10) {
                    searchRecords.remove(0);
                }

                searchRecords.add(keyword);

                SharedPreferencesUtils.putValue(this, historyKey, searchRecords);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters inserted, so 0 means a deletion. The list reverts to
        // history and the footer label resets, and afterTextChanged may then swap in suggestions
        // if text remains.
        if (count == 0) {
            recordAdapter.replaceItems(searchRecords);
            clearButton.setText("清空搜索记录");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Skips exactly one pass after a row tap writes the box, so the chosen row's search isn't
        // overwritten by a suggestion fetch.
        if (skipTextWatch) {
            skipTextWatch = false;
        } else {
            searchKeyword = etSerach.getText().toString().trim();
            if (!StringUtils.isEmpty(searchKeyword)) {
                fetchSuggestions(searchKeyword);
            } else {
                recordAdapter.replaceItems(searchRecords);
            }
            // Editing after a search brings the record list back; switchVisibility hid it.
            if (!lvSerachreocrd.isShown()) {
                lvSerachreocrd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes at most 5 nicknames and then at most 5 video titles; for example 7 users and 2 videos
     * give 5 names plus 2 titles. The footer label becomes a search prompt for this keyword. The
     * callback reports itself cancelled once destroyed is set.
     */
    private void fetchSuggestions(final String keyword) {

        HttpClient.create("/search").params(new Object[]{keyword})
                .responseType(SearchRO.class)
                .send().enqueue(new HttpCallback() {

            @Override
            protected void onSuccess(Object result) {

                List<String> list = new ArrayList<>();

                SearchRO searchRO = (SearchRO) result;

                SearchObject searchObject = searchRO.getData();

                List<Users> userList = searchObject.getNickName();

                int userListSize = userList.size() > 5 ? 5 : userList.size();

                for (int i = 0; i < userListSize; i++) {

                    list.add(userList.get(i).getNickname());
                }

                List<Video> vedioList = searchObject.getVideoTitle();

                int videoListSize = vedioList.size() > 5 ? 5 : vedioList.size();

                for (int i = 0; i < videoListSize; i++) {

                    list.add(vedioList.get(i).getVideotitle());
                }

                // Copies into the suggestions field, which stays the list the adapter holds.
                suggestions.clear();
                suggestions.addAll(list);

                recordAdapter.replaceItems(suggestions);
                clearButton.setText("搜索：" + keyword);
            }

            @Override
            protected void showError(HttpException exception) {

                exception.show();
            }

            @Override
            protected boolean isCancelled() {

                return destroyed;
            }

        });

    }

    private void searchVideosAndUsers(String keyword) {
        // The dialog shown here is dismissed in onFinish, which also clears searching.
        loadingDialog.setMessage("正在搜索数据...");
        loadingDialog.show();
        SearchRequest searchRe = new SearchRequest();
        searchRe.setKeyWord(keyword);
        if (isNetworkConnected()) {
            searchRe.setUserId(getCurrentUser().getUserid());
        }
        HttpClient.create("/search/Fuzzy")
                .body(searchRe)
                .responseType(SearchRO.class)
                .send().execute(new HttpCallback() {

            @Override
            protected void onSuccess(Object result) {

                SearchRO ro = (SearchRO) result;

                SearchObject searchObject = ro.getData();

                List<Users> us = searchObject.getUserList();

                List<Video> vedioList = searchObject.getVideoList();
                // When both lists are empty, only a toast appears and the current view and lists
                // stay as they were.
                if (us.size() == 0 && vedioList.size() == 0) {
                    ToastUtil.postText("没有搜索到相关数据,请换个关键词试试~~");
                } else {
                    // Results list shown, record list hidden; afterTextChanged later reverses
                    // this.
                    switchVisibility(lvVideo, lvSerachreocrd);
                    if (us.size() > 0) {
                        userLayout.setVisibility(View.VISIBLE);
                        userRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        userLayout.setVisibility(View.GONE);
                        userRecyclerView.setVisibility(View.GONE);
                    }

                    users.clear();
                    users.addAll(us);

                    if (vedioList.size() > 0) {
                        videoTitleView.setVisibility(View.VISIBLE);
                        // Pull-up is enabled only when videos came back; this callback never turns
                        // it off again.
                        lvVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置允许上拉
                    } else {
                        videoTitleView.setVisibility(View.GONE);
                    }
                    videos.clear();
                    videos.addAll(vedioList);
                    // The adapters are refreshed after both field lists are replaced, so the
                    // header and the list update together.
                    userAdapter.setUsers(users);
                    videoAdapter.replaceItems(videos);
                }
            }

            @Override
            protected void showError(HttpException exception) {

                exception.show();
            }

            @Override
            protected boolean isCancelled() {

                return destroyed;
            }

            @Override
            protected void onFinish() {
                searching = false;
                loadingDialog.dismiss();
            }

        });

    }

    /**
     * Shows the first view and hides the second.
     */
    private void switchVisibility(View show, View hide) {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Blocks a second search from a row tap while one is still running.
        if (searching) {
            return;
        }

        // If reading the row at this position throws IndexOutOfBoundsException, it is printed and
        // a toast shown instead of searching.
        try {
            // 第position条记录
            searchKeyword = (String) recordAdapter.getItem(position);
            // 防止自动弹出文本列表
            skipTextWatch = true;
            // 显示到输入框
            etSerach.setText(searchKeyword);
            // 光标移动到最后
            etSerach.setSelection(searchKeyword.length());
            // 搜索
            submitSearch();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            ToastUtil.postText("抱歉，搜索出现问题...");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 加载更多数据
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Builds the full-search request plus upType 2. When videos exist, it adds the id and time
        // of the last video as the paging cursor.
        setRefreshLabels(lvVideo, false);
        SearchRequest searchRe = new SearchRequest();
        searchRe.setKeyWord(searchKeyword);
        if (isNetworkConnected()) {
            searchRe.setUserId(getCurrentUser().getUserid());
        }
        // 上拉
        searchRe.setUpType(2);
        if (videos.size() > 0) {
            int posit = videos.size() - 1;
            searchRe.setVideoId(videos.get(posit).getVideoid());
            searchRe.setTime(videos.get(posit).getOnmstime());
        }

        HttpClient.create("/video/search")
                .body(searchRe)
                .responseType(VideoListRO.class)
                .send().execute(new HttpCallback() {
            @Override
            protected void onSuccess(Object result) {

                // A null or empty page only shows a toast. Otherwise videos not already present by
                // equals are appended, and finishRefresh runs in onFinish either way.
                VideoListRO vidos = (VideoListRO) result;
                List<Video> videoList = (List<Video>) vidos.getData();
                if (videoList == null || videoList.size() == 0) {
                    ToastUtil.postText("没有更多的数据了!");
                } else {
                    for (Video video : videoList) {
                        if (!videos.contains(video)) {
                            videos.add(video);
                        }
                    }
                    videoAdapter.replaceItems(videos);
                }
            }

            @Override
            protected void showError(HttpException exception) {

                exception.show();
            }

            @Override
            protected boolean isCancelled() {

                return destroyed;
            }

            @Override
            protected void onFinish() {
                finishRefresh(lvVideo);
            }

        });
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // 跳转到个人home
        Intent homeIntent = new Intent(this, MyHomePageActivity.class);
        // position indexes users, the same list userAdapter shows.
        homeIntent.putExtra("toUserId", users.get(position).getUserid());
        startActivity(homeIntent);
    }

    @Override
    public void onItemClick2(View view, int position) {

    }

    @Override
    public void onShare(Video video) {

        // Only builds the share popup when requireLogin passes, then tags it with the current user
        // id and the video id.
        if (requireLogin()) {
            SharePopupWindow window = new SharePopupWindow(this, 2, ShareHelper.buildVideoShare(this, video));
            window.setAccountId(getCurrentUser().getUserid());
            window.setVideoId(video.getVideoid());
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Uses the same key as the register call in initListeners.
        ObserverRegistry.getInstance().unregisterObserver("SearchActivity", this);
    }

    @Override
    public void update(Observable observable, Object data) {

        // Other notifications are ignored. Each entry equal to the pushed Video is replaced at its
        // own index, then the list refreshes.
        if (observable instanceof ObserverRegistry && data instanceof Video) {

            Video video = (Video) data;

            int index = 0;

            for (Video v : videos) {

                if (v.equals(video)) {

                    videos.set(index, video);
                }
                index++;
            }

            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索记录适配器
     */
    public class SearchRecordAdpater extends GenericListAdapter<String> {

        @Override
        public void replaceItems(List<String> list) {

            // A null list keeps the current items but still refreshes; a non-null list is held,
            // not copied.
            if (list != null) {

                this.items = list;
            }

            notifyDataSetChanged();
        }

        public SearchRecordAdpater(Context context, List<String> items) {

            super(context, items);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycles row views by keeping the ViewHolder in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_serachrecord, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String record = getItems().get(position);
            holder.tvSerachrecord.setText(record);
            return convertView;
        }

        /**
         * 搜索记录的绑定
         */
        public class ViewHolder {
            @InjectView(R.id.tv_serachrecord)
            TextView tvSerachrecord;

            /**
             * Fills tvSerachrecord from the row view.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }

}
