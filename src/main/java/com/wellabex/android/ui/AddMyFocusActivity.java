/*
 * Screen for finding users to follow. It loads a recommended list on start, lets the user swap to
 * another batch or run a keyword search, and follows or unfollows users from list rows.
 * Recommendation and search replies both land in the shared users list, which is also the list the
 * adapter shows. The searching flag keeps a late recommendation reply from overwriting search
 * results. Follow changes are applied to the row and passed to ObserverRegistry, and update()
 * applies changes made elsewhere to matching rows.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.adpater.AddMyFocusAdpater;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.FriendsRequest;
import com.wellabex.android.http.model.request.SearchRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserListRO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AddMyFocusActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener, TextView.OnEditorActionListener, AddMyFocusAdpater.FocusListener, Observer {

    @InjectView(R.id.edit_search)
    EditText editSearch;
    @InjectView(R.id.seach_clear)
    ImageView seachClear;
    @InjectView(R.id.lv_addfouces_list)
    ListView lvAddfoucesList;
    @InjectView(R.id.my_friends_add_btn)
    Button myFriendsAddBtn;
    @InjectView(R.id.add_myfriends_tv)
    TextView addMyfriendsTv;
    /**
     * Set while a search request is pending; recommendation callbacks report themselves cancelled
     * during that time.
     */
    boolean searching;
    /**
     * Limits the automatic refetch after an empty recommendation reply to one attempt; reset once
     * a non-empty reply arrives.
     */
    private boolean recommendRetried;
    /**
     * Backing list shared with the adapter; both request paths clear and refill it in place.
     */
    private List<Users> users = new ArrayList<>();
    private AddMyFocusAdpater adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_myfocus;
    }

    @Override
    public void initViews() {
        // Pan rather than resize, so the keyboard slides the window over the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setLiftImageTitle("添加关注");
        adapter = new AddMyFocusAdpater(this, users);
        lvAddfoucesList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        FriendsRequest request = new FriendsRequest();
        request.setUserId(getCurrentUser().getUserid());
        // Plain request with only the user id; changeFocus builds the batch-swap variant.
        requestRecommend(request);
    }

    @Override
    public void initListeners() {
        // The key must match the one used in onDestroy, or this activity stays registered after it
        // is destroyed.
        ObserverRegistry.getInstance().registerObserver("AddMyFocusActivity", this);
        lvAddfoucesList.setOnItemClickListener(this);
        editSearch.addTextChangedListener(this);
        editSearch.setOnEditorActionListener(this);
        adapter.setFocusListener(this);
    }

    private void requestRecommend(FriendsRequest request) {
        HttpClient.request("/users/may")
                .params(request)
                .parse(UserListRO.class)
                .execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        List<Users> data = (List<Users>) ((UserListRO) result).getData();
                        // Only a non-empty reply replaces the list. An empty one keeps the current
                        // rows and, the first time only, calls initData again, so two empty
                        // replies in a row stop after a single retry.
                        if (!data.isEmpty()) {
                            users.clear();
                            recommendRetried = false;
                        } else if (!recommendRetried) {
                            recommendRetried = true;
                            initData();
                        }
                        // Runs for empty replies too, then the same list is handed back to the
                        // adapter to refresh the view.
                        users.addAll(data);
                        adapter.replaceItems(users);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Drops the reply if the screen is gone or a search has started, so a slow
                        // recommendation cannot replace search results.
                        return destroyed | searching;
                    }
                });
    }

    @OnClick(R.id.my_friends_add_btn)
    public void changeFocus() {
        FriendsRequest request = new FriendsRequest();
        request.setUserId(getCurrentUser().getUserid());
        request.setUpType(2);// upType=2：点击按钮换一批
        // With an empty list no videos value is sent; otherwise the last row's value goes with the
        // request.
        if (users.size() > 0) {
            request.setVideos(users.get(users.size() - 1).getUserInfo().getVideos());
        }
        requestRecommend(request);
    }

    @OnClick(R.id.seach_clear)
    public void clearSeachCondition() {
        // Clearing the text fires onTextChanged, which hides this clear icon.
        editSearch.setText("");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MyHomePageActivity.class);
        // position indexes users directly, which works because the adapter is built on, and
        // refilled from, the same list.
        intent.putExtra("toUserId", users.get(position).getUserid());
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon only while the field has text.
        if (s.length() > 0) {
            seachClear.setVisibility(View.VISIBLE);
        } else {
            seachClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query; returning false lets other actions
        // fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(this);
            // Trimmed but not checked for emptiness, so a blank search is still sent.
            String keyword = editSearch.getText().toString().trim();
            addMyfriendsTv.setText("正在搜索中...");
            SearchRequest request = new SearchRequest();
            request.setKeyWord(keyword);
            request.setUserId(getCurrentUser().getUserid());
            requestSearch(request);
            return true;
        }
        return false;
    }

    private void requestSearch(SearchRequest request) {
        // Set before sending, so any recommendation reply that arrives meanwhile is discarded.
        searching = true;
        HttpClient.request("/users/search")
                .params(request)
                .parse(UserListRO.class)
                .execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        List<Users> data = (List<Users>) ((UserListRO) result).getData();
                        // As with recommendations, an empty result leaves the previous rows on
                        // screen and only the label changes.
                        if (!data.isEmpty()) {
                            users.clear();
                            addMyfriendsTv.setText("搜索结果如下");
                        } else {
                            addMyfriendsTv.setText("没有搜索结果");
                        }
                        users.addAll(data);
                        adapter.replaceItems(users);
                        searching = false;
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                        // Cleared on failure as well, otherwise recommendation replies would keep
                        // being discarded until the next successful search.
                        searching = false;
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    @Override
    public void onCancelFocus(Users user) {
        setFocus(false, user);
    }

    @Override
    public void onAddFocus(Users user) {
        setFocus(true, user);
    }

    private void setFocus(final boolean follow, final Users targetUser) {
        // Without a network connection this opens LoginWindows and sends nothing.
        if (!isNetworkConnected()) {
            openActivity(LoginWindows.class, null);
            return;
        }

        String api = follow ? "/userInfo/save" : "/userInfo/remove";
        // Both endpoints take the current user id, then the target user id, in that order.
        HttpClient.request(api)
                .params(new Object[]{getCurrentUser().getUserid(), targetUser.getUserid()})
                .parse(ResultObject.class)
                .execute()
                .call(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        ((ResultObject) result).show();
                        // Marks the result OK so a caller that started this screen for a result
                        // can tell a follow state changed.
                        setResult(Activity.RESULT_OK);
                        if (follow) {
                            // Updates the shared Users object in place (2 after following, 4 after
                            // unfollowing), so notifyDataSetChanged redraws its row, and then
                            // passes it to the registry for other screens.
                            targetUser.setAttentionstate(2);
                            adapter.notifyDataSetChanged();
                            ObserverRegistry.getInstance().notifyChanged(targetUser);
                        } else {
                            targetUser.setAttentionstate(4);
                            adapter.notifyDataSetChanged();
                            ObserverRegistry.getInstance().notifyChanged(targetUser);
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initListeners.
        ObserverRegistry.getInstance().unregisterObserver("AddMyFocusActivity", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores anything that is not a map from the registry; the changed user is read from its
        // userInfo entry.
        if (observable instanceof ObserverRegistry && data != null && data instanceof Map) {
            Users userInfo = (Users) ((Map) data).get("userInfo");
            if (userInfo != null) {
                for (Users item: users) {
                    // Rows are matched with Users.equals, and each match copies the attention
                    // state and redraws the list.
                    if (item.equals(userInfo)) {
                        item.setAttentionstate(userInfo.getAttentionstate());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
