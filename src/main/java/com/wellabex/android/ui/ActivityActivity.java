/*
 * Lists activities fetched from the server in a vertical RecyclerView, under a title bar that also
 * shows loading, empty and error states. loadActives requests the list, drops entries without an
 * id and hands the rest to the adapter created in initListener. That adapter field must be set
 * before a response arrives. Back presses go to the parent activity. While paused, the list is
 * swapped to a NullAdapter and restored on resume.
 */
package com.wellabex.android.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Active;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.ActiveNetModel;
import com.wellabex.android.ui.adapter.ActivityAdapter;
import com.wellabex.android.ui.adapter.NullAdapter;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;

public class ActivityActivity extends BaseActivity {

    ActivityAdapter adapter;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * This is the initial, empty list given to the adapter. Later loads pass their own list
     * through setData rather than filling this one.
     */
    List<Active> activeList = new ArrayList<>();
    /**
     * True between onPause and the next onResume. It starts false, so the first resume leaves the
     * adapter alone.
     */
    private boolean paused;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadActives();
    }

    @Override
    protected void initView() {
        titleBar.setStyleColor(0xFF000000);
        titleBar.setTitle("活动");
        titleBar.setBackVisible(false);
        titleBar.setDividerVisible(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        adapter = new ActivityAdapter(this, activeList);
        recyclerview.setAdapter(adapter);
    }

    private void loadActives() {
        titleBar.showLoading();
        ApiClient.get("/active/list")
                .setModelClass(ActiveNetModel.class)
                .request(new HttpCallback() {

                    @Override
                    protected void onSuccess(HttpResult result) {
                        ActiveNetModel model = (ActiveNetModel) result.getModel();

                        List<Active> data = model.getData();
                        // A missing data list is treated as empty, which ends in the no-activities
                        // notice below.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // Entries whose id is null or empty are removed in place, and i is stepped
                        // back after each removal so the element that shifts into slot i is
                        // checked too. For ids [a, "", b], index 1 is removed, i drops to 0 and
                        // then rises to 1, and b is checked.
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.isEmpty(data.get(i).getActiveid())) {
                                data.remove(i);
                                i--;
                            }
                        }
                        adapter.setData(data);
                        titleBar.hide();
                        // The notice is shown only after hide, and only when no entry survived the
                        // filter.
                        if (adapter.getItemCount() == 0) {
                            titleBar.showNotice("暂无活动~");
                        }
                    }

                    @Override
                    protected void onError(HttpException exception) {
                        exception.show();
                        // The string matches this method's name, so keep the two in step if either
                        // is renamed.
                        titleBar.showError(exception.getPrompt(), ActivityActivity.this, "loadActives");
                    }

                    @Override
                    protected boolean shouldCallback() {
                        // Results are handled only while the inherited destroyed flag is unset.
                        return !destroyed;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the parent activity, so this screen must run embedded in one.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return getParent().onKeyDown(keyCode, event);

        return super.onKeyDown(keyCode, event);

    }

    public void openDetail(Active active) {
        active.startActivity(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The real adapter is put back only if an earlier pause swapped it out.
        if (adapter != null & paused) {
            recyclerview.setAdapter(adapter);
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the list shows an empty placeholder adapter in place of the real one.
        recyclerview.setAdapter(new NullAdapter(this));
        paused = true;
    }
}
