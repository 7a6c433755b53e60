/*
 * Shows topics in a grid whose adapter holds the same list that parseTopics fills. onCreate sets
 * up the back button and item clicks, then loadTopics starts a new thread running
 * TopicLoadRunnable with the activity.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.adapter.TopicAdapter;
import com.wellabex.android.domain.TopicInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity {

    private LinearLayout backButton;
    private GridView gridView;
    TopicAdapter topicAdapter;
    /**
     * Created in onCreate and given to the adapter, so parsed topics are appended to the list the
     * grid shows.
     */
    ArrayList<TopicInfo> topics;
    Handler handler = new TopicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        this.setImmerseLayout(findViewById(R.id.activity_topic));
        gridView = (GridView) findViewById(R.id.gv_topic);
        backButton = (LinearLayout) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(this));

        // 初始化数据
        topics = new ArrayList<TopicInfo>();
        topicAdapter = new TopicAdapter(TopicActivity.this, topics);
        gridView.setAdapter(topicAdapter);
        gridView.setOnItemClickListener(new TopicItemClickListener(this));

        // 获取话题
        loadTopics();

    }

    /**
     * 加载话题
     */
    private void loadTopics() {
        new Thread(new TopicLoadRunnable(this)).start();
    }

    /**
     * 解析话题
     */
    final void parseTopics(String jsonData) {
        try {
            // Each element of rows is an array read at positions 0 to 3 with optString, so missing
            // positions become empty text. A missing rows array adds nothing. A row that is not an
            // array makes optJSONArray return null, and the resulting exception falls to the
            // second catch, leaving the earlier rows in topics.
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray rows = jsonObject.optJSONArray("rows");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    TopicInfo topicInfo = new TopicInfo();
                    JSONArray jsonObj = rows.optJSONArray(i);
                    topicInfo.setColumn0(jsonObj.optString(0));
                    topicInfo.setColumn1(jsonObj.optString(1));
                    topicInfo.setColumn2(jsonObj.optString(2));
                    topicInfo.setColumn3(jsonObj.optString(3));
                    topics.add(topicInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TopicActivity", "json解析异常 ", new Throwable("JSONException"));
        } catch (Exception e) {
            Log.e("TopicActivity", "json解析异常", new Throwable("Exception"));
        }
    }

}
