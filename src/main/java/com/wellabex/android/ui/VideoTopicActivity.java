/*
 * Lets the user pick a topic from the elite topic list loaded over HTTP and returns the pick to
 * the caller as a result Intent. initViews creates the adapter over the shared topics list, and
 * initData fills it. initData relies on initViews having already set emptyText and adapter. The
 * status text shows the loading state, an empty list or a load error, and is hidden once topics
 * arrive. A tap on a grid cell sends back that topic's name and id under the two public keys and
 * closes the screen.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adpater.VideoTopicGridAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.VideoTheme;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.client.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ThemeListRO;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布视频时选择话题：列出精选话题，点击后把话题名称和 id 返回给发布页
 * （结果里的 "topicName"、"topicId"）。
 */
public class VideoTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys of the result Intent; the caller reads the chosen topic back under these names.
     */
    public static final String RESULT_TOPIC_NAME = "topicName";
    public static final String RESULT_TOPIC_ID = "topicId";

    private GridView topicGrid;
    private TextView emptyText;
    /**
     * The same list instance is handed to the adapter, and onSuccess and onItemClick read it after
     * replaceItems, so they rely on the adapter updating this list rather than a copy.
     */
    private final List<VideoTheme> topics = new ArrayList<>();
    private VideoTopicGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_topic;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("选择话题");
        topicGrid = (GridView) findViewById(R.id.gv_topic);
        emptyText = (TextView) findViewById(R.id.tv_topic_empty);
        adapter = new VideoTopicGridAdapter(this, topics);
        topicGrid.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Stays visible until a response arrives: success with topics hides it, success with none
        // shows the empty message, and failure shows the error text.
        emptyText.setText("正在加载...");
        emptyText.setVisibility(View.VISIBLE);
        HttpClient.buildRequest(ApiEndpoints.THEME_ELITE)
                .setResponseClass(ThemeListRO.class)
                .build()
                .enqueue(new HttpCallback<ThemeListRO>() {
                    @Override
                    protected void onSuccess(ThemeListRO result) {
                        List<VideoTheme> data = result.getData();
                        // A null data field is treated as an empty list, so the grid is cleared
                        // and the empty message is shown instead of failing.
                        adapter.replaceItems(data != null ? data : new ArrayList<VideoTheme>());
                        if (topics.isEmpty()) {
                            emptyText.setText("暂无话题");
                        } else {
                            emptyText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                        emptyText.setText("加载失败");
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    @Override
    public void initListeners() {
        topicGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes topics directly, the same list the adapter displays.
        VideoTheme topic = topics.get(position);
        Intent data = new Intent();
        data.putExtra(RESULT_TOPIC_NAME, topic.getThemename());
        data.putExtra(RESULT_TOPIC_ID, topic.getThemeid());
        setResult(RESULT_OK, data);
        finish();
    }
}
