/*
 * Lists the device's MP3 tracks, plays a preview of the tapped one, and on the title action copies
 * the chosen file into a cache directory and returns the copy's path as the activity result.
 * refresh scans the media store on a background thread into musicList, filters it, and posts
 * message 111, so the handler fills the adapter on the main thread. Tapping an item records its
 * path in localMusicPath. The done action copies the file on a ThreadUtils worker and posts 222,
 * so the handler sets the result and finishes. progressDialog is shared by both paths, and the
 * handler dismisses it for either message.
 */
package com.wellabex.android.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ThreadUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.LocalMusicAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐列表
 */
public class AddLocalMusicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@InjectView(R.id.listview)
	ListView listview;
	/**
	 * Item positions from the list view index into this list, so its order must match what the
	 * adapter shows; the scan thread fills it and the main thread reads it after message 111.
	 */
	List<BgMusicInfo>			musicList		= new ArrayList<BgMusicInfo>();
	
	LocalMusicAdapter			adapter = null;
	
	/**
	 * Holds the tapped track's media-store path until the done action replaces it with the path of
	 * the cached copy.
	 */
	String localMusicPath;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_local_music;
	}

	@Override
	public void initViews() {
		setDoubleImageTitle("我的音乐",0,"完成",new TitleLinearLayout.DraftListener() {
			
			@Override
			public void onAction() {
				// Nothing has been tapped yet, so the user only gets a toast and the screen stays
				// open.
				if(!StringUtils.isEmpty(localMusicPath)){
					progressDialog = ProgressDialog.show(AddLocalMusicActivity.this, null, "正在加载中");
					ThreadUtils.execute(new Runnable() {
						
						@Override
						public void run() {
							String dir = FileUtils.getExternalCacheParent(AddLocalMusicActivity.this);
							// Every pick is copied to the same fixed name, so a later pick
							// overwrites the earlier copy.
							String newPath = dir + "/music.mp3";
							FileUtils.copyFile(localMusicPath, newPath);
							// The path is swapped before message 222 is posted, so the result
							// carries the copy and not the original file.
							localMusicPath = newPath;
							handler11.sendEmptyMessage(222);
						}
					});
				}else{
					ToastUtil.postText("请选择一首音乐!");
				}
			}
		});
		
	}

	@Override
	public void initData() {
		refresh();
	}

	@Override
	public void initListeners() {
		// The adapter keeps its own copy, filled on the main thread by message 111, while the
		// worker appends to musicList.
		listview.setAdapter(adapter = new LocalMusicAdapter(this,new ArrayList<BgMusicInfo>(musicList)));
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		playPreview(position);
		adapter.setSelectedPosition(position);
	}
	
	private void playPreview(int position){
		// Looks up musicList rather than the adapter; this works because message 111 gives the
		// adapter the same list in the same order.
		BgMusicInfo music = musicList.get(position);
		localMusicPath = music.getLocalPath();
		AudioPlayer.play(music.getLocalPath(), new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		}, new AudioPlayer.PlaybackCallback() {
			@Override
			public void onComplete() {
			}
		});
	}
	
	private void refresh(){
		progressDialog = ProgressDialog.show(this, null, "正在加载中");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//Android检索MP3
				Uri uri= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				ContentResolver resolver=getContentResolver();
				String where=MediaStore.Audio.Media.MIME_TYPE+"=? ";
				// Only rows whose MIME type is audio/mpeg are returned, in ascending DATE_MODIFIED
				// order.
				Cursor cursor=resolver.query(uri, null, where, new String[]{"audio/mpeg"}, MediaStore.Audio.Media.DATE_MODIFIED);
				while(cursor.moveToNext()){  
					String path=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));//路径  
					int duration=cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//时长  
					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
					// The media store gives milliseconds; for example 185000 becomes 185 seconds,
					// which the format below shows as "03:05" in the type field.
					duration = duration/1000;
					
					BgMusicInfo music=new BgMusicInfo();
					music.setLocalPath(path);
					music.setDuration(duration);
					// Tracks with no title fall back to their file name.
					if(TextUtils.isEmpty(title)){
						music.setName(FileUtils.getFileName(path));
					}else{
						music.setName(title);
					}
					music.setType(String.format("%02d:%02d", duration/60,duration%60));
					musicList.add(music); 
				}
				cursor.close();
				// A second filter on the file extension runs after the MIME filter, before the
				// list is handed to the UI.
				removeNonMp3();
				handler11.sendEmptyMessage(111);
			}
		}).start();
	}
	
	/**
	 * 移除非MP3格式
	 */
	private void removeNonMp3(){
		for (int i = 0; i < musicList.size(); i++) {
			String fileExtension = FileUtils.getFileExtension(musicList.get(i).getLocalPath());
			// This is a substring test, so any extension that contains "mp3" is kept.
			if(!fileExtension.contains("mp3")){
				musicList.remove(i);
				// Removing shifts the next element into index i, so i is stepped back to check
				// that element too.
				i--;
			}
		}
	}
	
	/**
	 * Whichever dialog was shown last, by refresh or by the done action, is the one the handler
	 * dismisses.
	 */
	ProgressDialog progressDialog;
	private Handler handler11 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			switch (msg.what) {
			case 111:
				// Runs on the main thread, after the scan thread has finished writing musicList.
				adapter.replaceItems(musicList);
				break;
			case 222:
				Intent intent = new Intent();
				// The caller reads the path under the "localMusicPath" key, the same key
				// AddMusicActivity uses.
				intent.putExtra("localMusicPath", localMusicPath);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
