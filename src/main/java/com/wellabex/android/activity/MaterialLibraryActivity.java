/*
 * Lists every clip stored with type "video_type_material" in a ListView, with clips grouped into
 * runs that share the same thumbnail value and one group per row. When there are no clips a prompt
 * becomes visible, and the adapter is still built with an empty group list.
 */
package com.wellabex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.MaterialGroupAdapter;
import com.wellabex.android.db.dao.VideoDao;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialLibraryActivity extends BaseActivity {

	private ListView listView;
	private LinearLayout backLayout;
	private List<VideoInfo> videos;
	private List<List<VideoInfo>> groupedVideos;
	private VideoDao videoDao;
	private MaterialGroupAdapter groupAdapter;
	private TextView promptText;
	private static final String TAG9 = "MaterialLibraryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materiallibrary);
		setImmerseLayout(findViewById(R.id.activity_materiallibrary));
		bindViews();
		videoDao = new VideoDao(this);
		videos = videoDao.findByType("video_type_material");
		if(videos.size()==0){
			promptText.setVisibility(View.VISIBLE);
		}
		// Reversed before grouping, so the groups and the clips inside them come out in the
		// reverse of the DAO's order.
		Collections.reverse(videos);
		groupedVideos = groupByDate(videos);
		// The groups are subList views over the same list, so they keep it alive after this field
		// is cleared.
		videos = null;
		groupAdapter = new MaterialGroupAdapter(this, groupedVideos, R.layout.listitem_material);
		listView.setAdapter(groupAdapter);

	}

	private void bindViews(){
		listView = (ListView)findViewById(R.id.lv_material);
		backLayout = (LinearLayout)findViewById(R.id.ll_back);
		promptText = (TextView)findViewById(R.id.tv_prompt);
		backLayout.setOnClickListener(new BackClickListener2(this));
	}

    /**
     * Groups only neighbouring clips, so equal thumbnails with a different one between them land
     * in separate groups. For thumbnails A, A, B the loop continues at i=0 and 1, reaches the last
     * index with B unlike A, adds [0,2) and then [2,3), giving [[A,A],[B]]. For A, B, B it adds
     * [0,1) at i=1 and [1,3) at the end. An empty list gives no groups, and a single clip gives
     * one group.
     */
    private List<List<VideoInfo>> groupByDate(List<VideoInfo> videos) {
        List<List<VideoInfo>> lists = new ArrayList<List<VideoInfo>>();
        int startIndex = 0;
        int endIndex = 0;
        int stop = videos.size();
        for(int i=startIndex; i<stop; i++){
        	// The last index never continues, so the final run is always closed.
        	if(videos.get(i).getThumbnail().equals(videos.get(startIndex).getThumbnail()) && i!=stop-1){
        		continue;
        	}
        	else{
        		if(i==stop-1){
        			// 最后一项与当前分组不同时，先结束当前分组，最后一项单独成组
        			if(!videos.get(i).getThumbnail().equals(videos.get(startIndex).getThumbnail())){
        				lists.add(videos.subList(startIndex, i));
        				startIndex = i;
        			}
        			endIndex = i+1;
        		}
        		else{
        			// A differing clip before the end closes the run ahead of it, and the next run
        			// starts at i.
        			endIndex = i;
        		}
        		List<VideoInfo> list = videos.subList(startIndex, endIndex);
                lists.add(list);
                startIndex = endIndex;
        	}
        }
        for (List<VideoInfo> list : lists) {
        	AppLog.debug(TAG9, ".......................");
        	for (VideoInfo videoInfo : list) {
				AppLog.debug(TAG9, "拍摄时间："+videoInfo.getThumbnail());
				AppLog.debug(TAG9, "拍摄时间："+videoInfo.getVideoId());
			}
        	AppLog.debug(TAG9, ".......................");
		}
        return lists;
    }
}
