/*
 * Screen for picking background music, with two ViewPager pages: local tracks loaded from
 * AppConfig.MUSIC_DIR and a second list backed by moreMusics. The file name passed in as
 * audioFileName preselects the matching local track through selectedIndexes, a list shared with
 * MyMusicAdapter. The tab labels switch pages and recolor themselves, while a bitmap indicator is
 * placed with a translation matrix. Leaving returns a filePath extra: the original name on back,
 * or the first selected track on next.
 */
package com.wellabex.android.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.adapter.MoreMusicAdapter;
import com.wellabex.android.adapter.MyMusicAdapter;
import com.wellabex.android.adapter.MusicPagerAdapter;
import com.wellabex.android.domain.MusicInfo;
import com.wellabex.android.util.ActivityHelper;
import com.wellabex.android.util.AppConfig;
import com.wellabex.android.util.AppExitHelper;
import com.wellabex.android.util.AppLog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加背景音乐
 */
public class AddMusicActivity extends BaseActivity implements View.OnClickListener {
    ImageView sliderImage;
    private ViewPager pager;
    TextView myTab, moreTab;
    private Bitmap indicator;
    int indicatorWidth;
    Animation animation;
    private MusicPagerAdapter pagerAdapter;
    private RelativeLayout backLayout;
    RelativeLayout nextLayout;
    /**
     * 所选背景音乐文件名
     */
    private String audioFileName;
    private ListView myListView, moreListView;
    private static final String TAG2 = "AddMusicActivity";
    List<MusicInfo> localMusics;
    List<MusicInfo> moreMusics = new ArrayList<MusicInfo>();
    /**
     * Positions in localMusics that are selected. The list is shared with MyMusicAdapter, and only
     * its first entry is read when leaving with next.
     */
    private List<Integer> selectedIndexes = new ArrayList<Integer>();
    MyMusicAdapter myAdapter;
    MoreMusicAdapter moreAdapter;
    Handler handler = new MusicHandler(this);
    String musicPath;
    private Intent intent;
    private Matrix matrix = new Matrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_music);
        setImmerseLayout(findViewById(R.id.activity_add_music));
        musicPath = AppConfig.MUSIC_DIR;
        intent = getIntent();
        audioFileName = intent.getStringExtra("audioFileName");
        initViews();
        initListeners();
        initIndicator();
        PushAgent.getInstance(this).onAppStart();
        // Local tracks and the preselection must be ready before createPages, because both
        // adapters are built over these lists.
        localMusics = AppExitHelper.loadMusics(AppConfig.MUSIC_DIR);
        if (audioFileName != null) {
            // Stops at the first local track whose file name matches, so at most one index is
            // preselected. No match leaves nothing selected.
            for (int index = 0; index < localMusics.size(); index++) {
                MusicInfo info = localMusics.get(index);
                if (info.getFileName().equals(audioFileName)) {
                    selectedIndexes.add(index);
                    break;
                }
            }
        }
        pagerAdapter = new MusicPagerAdapter(createPages());
        pager.setAdapter(pagerAdapter);

    }


    /**
     * 描述：初始化控件
     */
    private void initViews() {
        sliderImage = (ImageView) findViewById(R.id.iv_slider);
        pager = (ViewPager) findViewById(R.id.vp_add_music);
        myTab = (TextView) findViewById(R.id.tv_my);
        moreTab = (TextView) findViewById(R.id.tv_more);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        nextLayout = (RelativeLayout) findViewById(R.id.rl_next);
    }

    /**
     * 设置滑动块的起始位置
     *
     * @Title: initIndicator
     * @return: void
     */
    private void initIndicator() {
        indicator = BitmapFactory.decodeResource(getResources(),
                R.drawable.tab_title_indicator);
        indicatorWidth = indicator.getWidth();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Centers the indicator under the first of two equal tabs. Example: a 1080 px screen and a
        // 200 px indicator give (1080 - 400) / 4 = 170. The indicator then spans 170 to 370 and is
        // centered at 270, the middle of the left half.
        indicatorOffset = (screenWidth - indicatorWidth * 2) / 4;
        //Matrix 保存一个3*3的矩阵变换，现在只是移动到了起始位置
        matrix.setTranslate(indicatorOffset, 0);
        sliderImage.setImageMatrix(matrix);
        // Tab 0 is the local-tracks page.
        tabIndex = 0;
    }


    /**
     * Set by initIndicator: the pixel shift of the indicator's starting point.
     */
    int indicatorOffset;
    int tabIndex;

    /**
     * 初始化事件监听器
     *
     * @return void
     * @Title: initListeners
     */
    private void initListeners() {
        myTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        pager.setOnPageChangeListener(new MusicPageChangeListener(this));
    }


    /**
     * Parses the string returned by ActivityHelper.loadJson. Each row array gives id at 0, name at
     * 1, path at 2 and duration at 4, with index 3 unused. A JSONException stops parsing and
     * returns the tracks built so far, and a missing rows array gives an empty list.
     */
    final List<MusicInfo> parseMusicList(String data) {
        String jsonData = ActivityHelper.loadJson(data);
        AppLog.log(TAG2, "json字符串为：" + jsonData);
        List<MusicInfo> musics = new ArrayList<MusicInfo>();
        try {
            JSONObject record = new JSONObject(jsonData);
            JSONArray rows = record.optJSONArray("rows");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONArray jsonMusic = rows.optJSONArray(i);
                    MusicInfo music = new MusicInfo();
                    music.setId(jsonMusic.get(0).toString());
                    music.setName(jsonMusic.get(1).toString());
                    String audioPath = jsonMusic.get(2).toString();
                    // Keeps the path from its first "musics" onward, so .../files/musics/a.mp3
                    // becomes musics/a.mp3.
                    audioPath = audioPath.substring(audioPath.indexOf("musics"));
                    music.setPath(audioPath);
                    music.setDuration(jsonMusic.get(4).toString());
                    musics.add(music);
                }
            }
        } catch (JSONException e) {
            AppLog.log(TAG2, "json 解析异常");
            e.printStackTrace();
        }
        return musics;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my:
                pager.setCurrentItem(0);
                myTab.setTextColor(getResources().getColor(R.color.text_checked));
                moreTab.setTextColor(getResources().getColor(R.color.text_normal));
                break;
            case R.id.tv_more:
                pager.setCurrentItem(1);
                myTab.setTextColor(getResources().getColor(R.color.text_normal));
                moreTab.setTextColor(getResources().getColor(R.color.text_checked));
                break;
            case R.id.rl_back:
                // Resets the shared player, then returns the name received at start, so backing
                // out leaves the caller's choice unchanged.
                AppExitHelper.player.reset();
                Intent intent = new Intent();
                intent.putExtra("filePath", audioFileName);
                setResult(RESULT_OK, intent);
                AddMusicActivity.this.finish();
                break;
            case R.id.rl_next:
                AppExitHelper.player.reset();
                // Without a selection no result is set, so the caller receives the default
                // canceled result.
                if (selectedIndexes.size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("filePath",
                            localMusics.get(selectedIndexes.get(0)).getFileName());
                    setResult(RESULT_OK, intent1);
                }
                AddMusicActivity.this.finish();
                break;
        }

    }

    private List<View> createPages() {
        List<View> pages = new ArrayList<View>();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        myListView = new ListView(this);
        myListView.setLayoutParams(params);
        myAdapter = new MyMusicAdapter(this, localMusics,
                R.layout.listitem_mymusic, selectedIndexes);
        myListView.setAdapter(myAdapter);
        moreListView = new ListView(this);
        moreListView.setLayoutParams(params);
        // The second adapter also receives localMusics, next to its own moreMusics list, which
        // starts empty.
        moreAdapter = new MoreMusicAdapter(this, moreMusics,
                R.layout.listitem_moremusic, localMusics);
        moreListView.setAdapter(moreAdapter);
        pages.add(myListView);
        pages.add(moreListView);
        return pages;
    }

    @Override
    protected void onDestroy() {
        // Frees the indicator bitmap's pixels; the field is cleared so the recycled bitmap is not
        // used again.
        indicator.recycle();
        indicator = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit as the back layout. The key event is still passed to the base handler after
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitHelper.player.reset();
            Intent intent = new Intent();
            intent.putExtra("filePath", audioFileName);
            setResult(RESULT_OK, intent);
            AddMusicActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
