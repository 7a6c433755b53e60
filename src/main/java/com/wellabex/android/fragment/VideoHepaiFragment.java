/*
 * Shows the uploader and details of the current video and starts WriteTextEditActivity on a local
 * copy of it. createView takes the Video from the hosting VideoPlayBaseActivity and copies its
 * parameter string and id into fields, and initViews then fills the bound views from that Video. A
 * tap on the write-text button opens the editor at once when a finished local file exists;
 * otherwise it downloads the video first and opens the editor from the success callback.
 * openWriteTextEditor turns the parameter string into one ItemWriteText and passes it with a
 * VideoInfo.
 */
package com.wellabex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.CommentSender;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.DownloadCallback;
import com.wellabex.android.model.ItemWriteText;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WriteTextEditActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoHepaiFragment extends BaseFragment {
	
	@InjectView(R.id.iv_uper_avatar)
	ImageView ivUperAvatar;
	@InjectView(R.id.tv_uper_name)
	TextView tvUperName;
	@InjectView(R.id.iv_uper_sex)
	ImageView ivUperSex;
	@InjectView(R.id.tv_video_uploadtime)
	TextView tvVideoUploadtime;
	@InjectView(R.id.iv_views)
	ImageView ivViews;
	@InjectView(R.id.tv_views)
	TextView tvViews;
	@InjectView(R.id.tv_video_title)
	TextView tvVideoTitle;
	@InjectView(R.id.ll_to_videointro)
	LinearLayout llToVideointro;
	@InjectView(R.id.rl_write_text)
	RelativeLayout rlWriteText;
	@InjectView(R.id.iv_btn_write_text)
	ImageView ivBtnWriteText;
	@InjectView(R.id.tv_btn_write_text)
	TextView tvBtnWriteText;
	/**
	 * Set in createView and read by initViews and both click handlers, so they depend on
	 * createView having run.
	 */
	private Video video;
	/**
	 * textParams receives getSoundmp3() in createView and is parsed as the parameter string by
	 * openWriteTextEditor.
	 */
	String textParams="",videoId;
	/**
	 * True while a download is in flight; it blocks a second download and is cleared in both
	 * callbacks.
	 */
	boolean downloading;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast means this fragment only works inside a VideoPlayBaseActivity.
		video = ((VideoPlayBaseActivity)getActivity()).getCurrentVideo();
		textParams = video.getSoundmp3();
		videoId = video.getVideoid();
		return inflater.inflate(R.layout.fragment_video_hepai,null);
	}

	@Override
	public void initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageLoader.getInstance().displayImage(video.getUsers().getHeadportrait(), ivUperAvatar,ImageOptions.getInstance().placeholderStretchedCircleOptions());
		tvUperName.setText(video.getUsers().getNickname());
		ivUperSex.setBackgroundResource(video.getUsers().getSex()?R.mipmap.female : R.mipmap.male);
		tvViews.setText("合拍数:"+video.getTemplets());
		tvVideoUploadtime.setText(CommentSender.formatTimeAgo(video.getUploadtime()));
		tvVideoTitle.setText(video.getVideotitle());
	}
	
	@OnClick(R.id.iv_uper_avatar)
	void clickUperAvatar() {
		Intent i = new Intent(getActivity(), MyHomePageActivity.class);
		i.putExtra("toUserId", video.getUserid());
		startActivity(i);
	}
	
	@OnClick(R.id.rl_write_text)
	void clickWriteTextBtn() {
		if(!isNetworkConnected()){
			Intent intent = new Intent(getActivity(), LoginWindows.class);
			startActivity(intent);
			return;
		}
		if(downloading) return;
		
		// Only the wt-prefixed file counts as a finished download; if it exists, no download
		// happens.
		String tempFilePath = AppConstants.VIDEO_TEMP_DIR + "wt"+ videoId;
		File tempVideo = new File(tempFilePath);
		if(FileUtils.isAccessiblePath(tempVideo)){
			openWriteTextEditor(tempFilePath);
		}else{
			downloading = true;
			// Data goes to a temp-prefixed file that is renamed only on success, so a later click
			// never finds an interrupted download under the wt name.
			final File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp"+ videoId);
			if(tempFile.exists()) tempFile.delete();
			HttpRequest.request(video.getVideomp4()).toFile(tempFile.getAbsolutePath()).execute().enqueue(new DownloadCallback()
			{
				@Override
				public void onProgress(long current, long total,String status)
				{
					if(viewDestroyed)return;
					// Integer percentage: 512 of 2048 bytes gives 51200/2048 = 25, shown as 25%.
					tvBtnWriteText.setText(current*100/total + "%");
				}
				
				@Override
				public void onSuccess(Object res)
				{
					// The flag is cleared before the viewDestroyed check, so it is reset even when
					// the view is gone.
					downloading = false;
					if(viewDestroyed)return;
					ToastUtil.postText("下载完成");
					// The rename produces the wt file that the next click will find and open
					// directly.
					File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp" + videoId);
					File tempVideo = new File(AppConstants.VIDEO_TEMP_DIR + "wt" + videoId);
					if(FileUtils.isAccessiblePath(tempFile)) tempFile.renameTo(tempVideo);
					tvBtnWriteText.setText("我来合拍");
					rlWriteText.setEnabled(true);
					openWriteTextEditor(AppConstants.VIDEO_TEMP_DIR + "wt" + videoId);
				}
				
				@Override
				public void onFailure(HttpException e)
				{
					// Partial data is deleted, so the next attempt starts without a leftover temp
					// file.
					downloading = false;
					if(viewDestroyed)return;
					File tempFile = new File(AppConstants.VIDEO_TEMP_DIR + "temp" + videoId);
					if(tempFile.exists()) tempFile.delete();
					tvBtnWriteText.setText("我来合拍");
					rlWriteText.setEnabled(true);
					ToastUtil.postText("下载失败");
				}
			});
		}
	}
	
	private void openWriteTextEditor(String tempFilePath) {
		// This check covers both a cached file and a just-finished download.
		if(TextUtils.isEmpty(textParams)) {
			ToastUtil.showText("缺少合拍参数");
			return;
		}
		
		VideoInfo videoInfo = new VideoInfo();
		Intent intent = new Intent(getActivity(), WriteTextEditActivity.class);
		videoInfo.setVideoPath(tempFilePath);
		videoInfo.setVideoid(videoId);
		intent.putExtra("videoInfo", videoInfo);
		ArrayList<ItemWriteText> writeTextList = new ArrayList<ItemWriteText>();
		ItemWriteText wt =  new ItemWriteText();
		// textParams is "key=value|key=value" with ',' inside values; turn it into JSON, keeping inner commas as '&'
		String pStr = "{"+textParams.replace(",", "&").replace("|", ",").replace("=", ":")+"}";
		try {
			JSONObject obj = new JSONObject(pStr);
			wt.setTemplateNO(obj.optInt("templateNo"));
			wt.setTimeOffset(StringUtils.parseFloat(obj.optString("offset")));
			wt.setVideoFadeIn(StringUtils.parseFloat(obj.optString("videoFadeIn")));
			wt.setOverlayMax(StringUtils.parseFloat(obj.optString("overlayMax")));
			wt.setFontSize(StringUtils.parseFloat(obj.optString("fs")));
			String c = obj.optString("fc");
			// fc is hex without '#': ff0000 becomes #ff0000, and a missing fc falls back to
			// #222222.
			wt.setFontColor(StringUtils.isEmpty(c)?"#222222":"#"+c);
			
			
			// Splitting on '&' restores the pairs: ps 200&100 gives width 200 and height 100; a
			// pair with fewer than two parts throws and lands in the catch.
			String[] s = obj.optString("ps").split("&");
			String[] p = obj.optString("po").split("&");
			wt.setBitmapWidth(StringUtils.parseInt(s[0]));
			wt.setBitmapHeight(StringUtils.parseInt(s[1]));
			wt.setOffsetX(StringUtils.parseInt(p[0]));
			wt.setOffsetY(StringUtils.parseInt(p[1]));
			
			writeTextList.add(wt);
			intent.putParcelableArrayListExtra("WriteTextList",
					writeTextList);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.postText("合拍数据解析异常");
			e.printStackTrace();
		}
	}

}
