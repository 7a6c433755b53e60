/*
 * Friend-search screen that fills a pull-to-refresh list with recommended users. onResume and the
 * refresh button each build a recommendation path from page and userId and run FriendsSearchTask.
 * That task fetches and parses the server JSON off the UI thread through fetchFriends, then merges
 * the rows into the shared friends vector in showResult on the UI thread. friends is the adapter's
 * backing list, so changes to it are followed by notifyDataSetChanged. emptyState and firstLoad
 * decide which heading is shown after each load.
 */
package com.wellabex.android.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adapter.FriendsAdapter;
import com.wellabex.android.net.HttpClient2;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.StringUtils;

import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加朋友-搜索
 */
public class AddFoucesActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    EditText searchInput;
    ImageView clearButton;
    private Button addButton;
    private RelativeLayout backLayout;
    private PullToRefreshListView listView;
    TextView hintText;
    private HttpClient2 httpHelper;
    private SharedPreferences prefs;
    String userId;
    /**
     * Backing list handed to FriendsAdapter. Each entry holds five strings in order (id, name,
     * avatar, intro and the focus flag), as built by fetchFriends.
     */
    Vector<List<String>> friends;
    private FriendsAdapter adapter;
    /**
     * When set, showResult ends the pull-to-refresh animation and clears the flag.
     */
    private boolean loading = false;
    String searchText;

    /**
     * 刷新模式
     */
    private int loadMode = 0;
    /**
     * Next page to request; onResume always asks for page 1 yet still increments this, and an
     * empty result resets it to 1. Trace: start 1, onResume requests 1 and sets 2, then a 换一批
     * click requests 2 and sets 3.
     */
    private int page = 1;

    /**
     * 为空状态
     *
     * @Fields emptyState : 1正式搜索 0 初始搜索 2无搜索结果
     */
    int emptyState = 0;
    /**
     * True until the first result arrives. An empty first result shows the interest heading (state
     * 0) rather than the no-result heading (state 2).
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_friends_add);
        setImmerseLayout(findViewById(R.id.activity_addfriends));
        initViews();
        // ADJUST_PAN pans the window to keep the focused search box visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        httpHelper = new ActivityHelper(this);
        prefs = getSharedPreferences("kpie", MODE_PRIVATE);
        userId = prefs.getString("userid", "");
        friends = new Vector<List<String>>();
        // The adapter keeps this same vector, so showResult mutates it in place rather than
        // replacing it.
        adapter = new FriendsAdapter(AddFoucesActivity.this, friends);
        // With pulling disabled, neither refresh callback below has work to do.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(this);
        ListView tmpListView = listView.getRefreshableView();
        tmpListView.setAdapter(adapter);
        tmpListView.setOnItemClickListener(new FriendItemClickListener(this));
        clearButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears and redraws first so the old list is not shown while the new request runs.
        friends.clear();
        adapter.notifyDataSetChanged();
        String tuijianPath = StringUtils.format(getString(R.string.tuijian_friends), 1, userId);
        page++;
        new FriendsSearchTask(tuijianPath, null)
                .execute();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.myfriends_add_back);
        backLayout.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.edit_search);
        clearButton = (ImageView) findViewById(R.id.seach_clear);
        listView = (PullToRefreshListView) findViewById(R.id.lv_addfouces_list);
        hintText = (TextView) findViewById(R.id.add_myfriends_tv);
        addButton = (Button) findViewById(R.id.my_friends_add_btn);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Raw AsyncTask: keyword is the request path, and params selects GET when null and POST
     * otherwise. The parsed rows come back to showResult on the UI thread.
     */
    class FriendsSearchTask extends AsyncTask {
        private String keyword;
        private List<NameValuePair> params;

        public FriendsSearchTask(String keyword, List<NameValuePair> params) {
            this.keyword = keyword;
            this.params = params;
        }

        @Override
        protected Vector<List<String>> doInBackground(Object... params) {
            return fetchFriends();
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Vector<List<String>>) result);
        }

        protected Vector<List<String>> fetchFriends(Void... params) {
            return AddFoucesActivity.this.fetchFriends(keyword,
                    this.params);
        }

        /**
         * An empty result keeps the old rows and resets page to 1. A non-empty one clears friends
         * and rebuilds it without duplicates (Vector equality compares the five strings), capped
         * at 100 entries. In mode 0 each row goes to the front, so rows A,B,C end as C,B,A. Past
         * the cap, each new row first drops the last entry, so 105 rows in mode 0 leave rows 105
         * down to 6.
         */
        protected void showResult(Vector<List<String>> result) {
            if (adapter != null) {
                if (loading) {
                    listView.onRefreshComplete();
                    loading = false;
                }
                if (result.size() == 0) {
                    page = 1;
                    if (firstLoad) {
                        emptyState = 0;
                    } else {
                        emptyState = 2;
                    }
                    if (loadMode == 0) {
                    } else {
                    }
                } else {
                    friends.clear();
                    for (List<String> temp : result) {
                        if (friends.size() < 100) {
                            if (!friends.contains(temp)) {
                                if (loadMode == 0) {
                                    friends.add(0, temp);
                                } else {
                                    friends.add(temp);
                                }
                            }
                        } else {
                            if (!friends.contains(temp)) {
                                if (loadMode == 0) {
                                    friends.remove(friends.size() - 1);
                                    friends.add(0, temp);
                                } else {
                                    friends.remove(0);
                                    friends.add(temp);
                                }
                            }
                        }
                    }
                }
                firstLoad = false;
            }
            // Picks the heading. Here state 2 comes from an empty result, where friends was left
            // untouched, so no redraw is requested. The state then returns to 0 for the next load.
            if (emptyState == 0) {
                hintText.setText("您可能感兴趣的人");
                adapter.notifyDataSetChanged();
            } else if (emptyState == 1) {
                hintText.setText("搜索结果");
                adapter.notifyDataSetChanged();
            } else if (emptyState == 2) {
                hintText.setText("没有搜索结果");
            }
            emptyState = 0;
            super.onPostExecute(result);
        }
    }

    /**
     * Returns an empty vector when no userId is stored or the response is empty. Otherwise, if
     * total is above 0, each row array becomes [id, name, avatar, intro, isFocused]. The id is
     * read with getString, so a row lacking it throws JSONException, which ends parsing but keeps
     * the rows already added.
     */
    private Vector<List<String>> fetchFriends(String keyword,
                                              List<NameValuePair> params) {
        Vector<List<String>> res = new Vector<List<String>>();
        if (StringUtils.isEmpty(userId)) {
            return res;
        }
        String data;
        if (params == null) {
            data = httpHelper.get(keyword);
        } else {
            data = httpHelper.post(keyword, params, 0);
        }
        System.out.println("mitero_:" + data);
        if (StringUtils.isEmpty(data)) {
            return res;
        }
        try {
            JSONObject friendsJson = new JSONObject(data);
            int count = friendsJson.optInt("total");
            if (count > 0) {
                JSONArray rows = friendsJson.optJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    List<String> temp = new Vector<String>();
                    JSONArray json = (JSONArray) rows.opt(i);
                    String Id = json.getString(0);
                    temp.add(Id);
                    String name = json.optString(1);
                    temp.add(name);
                    String avatar = json.optString(2);
                    temp.add(avatar);
                    String intro = json.optString(3);
                    temp.add(intro);
                    String isFocused = json.optString(4);
                    temp.add(isFocused);
                    res.add(temp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myfriends_add_back:
                AddFoucesActivity.this.finish();
                break;
            case R.id.seach_clear:
                searchInput.setText("");
                break;
            // 换一批
            case R.id.my_friends_add_btn:
                // 换一批 requests the current page, then advances it so the next click gets the
                // following batch. emptyState 0 keeps the recommendation heading.
                String tuijianPath = StringUtils.format(getString(R.string.tuijian_friends), page, userId);
                page++;
                System.out.println("请求:" + tuijianPath);
                System.out.println(page + "换一批");
                emptyState = 0;
                new FriendsSearchTask(tuijianPath, null)
                        .execute();
                break;
        }

    }
}
