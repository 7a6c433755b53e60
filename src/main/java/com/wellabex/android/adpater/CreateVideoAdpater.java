/*
 * Fills each row of a clip editing list from a VideoInfo: a thumbnail loaded through ImageLoader,
 * a range seek bar bounded by the clip's duration and set to its start and end, and three
 * handlers. Every edit is reported to VideoEditListener. Dragging the range rewrites the clip's
 * start and end and reports the new total length, tapping the thumbnail selects the clip and seeks
 * to 0, and a long press removes the clip after checks and confirmation. setListener must be
 * called before the user touches a row, because each handler calls the listener directly.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.ActionConstants;
import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.Logger;
import com.wellabex.android.views.CreationRangeSeekBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 视频编辑列表的适配器
 */
public class CreateVideoAdpater extends GenericListAdapter<VideoInfo> {
	/**
	 * Log tag passed to Logger for the seek bar positions.
	 */
	private final String tag="CreateVideoAdpater";
	private DisplayImageOptions displayOptions;
	VideoEditListener listener;

	public CreateVideoAdpater(Context context, List<VideoInfo> items) {
		super(context, items);
		// The same display options from the ImageOptions instance are used for every thumbnail in
		// this list.
		displayOptions = ImageOptions.getInstance().videoRoundedCachedOptions();
	}

	public interface  VideoEditListener
	{
		// 视频缩略图改变
		void updateClip(VideoInfo videoFile, int currentPos);

		// 设置时长
		void setTotalDuration(int duration);

		// 删除clickPos位置的
		void removeClip(int clickPos);

		// 设置当前位置
		void setCurrentPosition(int currentPos);

		// 定位播放起始位置
		void seekTo(int currentPos);

		// 刷新界面
		void refresh();
	}

	public class ViewHolder {
		@InjectView(R.id.iv_screenshot)
		ImageView ivScreenshot;
		@InjectView(R.id.sb_cutVideo)
		CreationRangeSeekBar sbCutVideo;
		@InjectView(R.id.rl_creation)
		RelativeLayout rlCreation;
		@InjectView(R.id.iv_edit_order)
		ImageView ivEditOrder;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public void setListener(VideoEditListener listener)
	{
		this.listener=listener;
	}

	@Override
	public View getItemView(final int position, View convertView,
							final ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and keeps its holder in its tag. A recycled row reads the holder
		// back, so views are looked up only once per row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.create_video_video_list_item,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// videoInfo and position are captured by the handlers below, which are set again on every
		// bind, so a recycled row always acts on its current item.
		final VideoInfo videoInfo = getItems().get(position);
		String screenshotPath = getItems().get(position).getScreenshotPath();
		// 缩略图非空的时候才载入
		if (screenshotPath != null) {
			if (screenshotPath.substring(0, 4).equals("http")) {
				ImageLoader.getInstance()
						.displayImage(screenshotPath, viewHolder.ivScreenshot,
								displayOptions);
			} else {
				ImageLoader.getInstance().displayImage(
						"file://" + screenshotPath, viewHolder.ivScreenshot,
						displayOptions);
			}
		}

		// 视频时长拖动条&处理事件
		CreationRangeSeekBar timeSeekbar = viewHolder.sbCutVideo;
		// Passes the clip's creating flag to the bar. The drag handler below sets this flag to 1.
		timeSeekbar.setPressing(videoInfo.getCreating());
		timeSeekbar.setAbsoluteMinValue(0);
		// Duration, start and end are cast to int, so any fractional part is dropped.
		timeSeekbar.setAbsoluteMaxValue((int) videoInfo.getDuration());
		timeSeekbar.setSelectedMinValue((int) videoInfo.getStarttime());
		timeSeekbar.setSelectedMaxValue((int) videoInfo.getEndtime());
		// Only the first bar bound is stored in the static field; later rows leave it unchanged.
		if (ActionConstants.rangeSeekBar == null) {
			ActionConstants.rangeSeekBar = timeSeekbar;
		}
		timeSeekbar.setOnRangeSeekBarChangeListener(
				new CreationRangeSeekBar.OnRangeSeekListener() {

					@Override
					public void onRangeSeek(CreationRangeSeekBar bar,
											Integer minValue, Integer maxValue) {
						// The total is the sum of (end - start) over all items. For example, clips
						// at 0–3000 and 1000–2500 give 3000 + 1500 = 4500.
						videoInfo.setStarttime(minValue);
						videoInfo.setEndtime(maxValue);
						// 重新计算总时长
						int tl = 0;
						for (VideoInfo t : getItems()) {
							tl += t.getEndtime() - t.getStarttime();
							videoInfo.setCreating(0);
						}
						// The listener gets the total, then the position, then the clip, and then
						// refresh runs. The creating flag is set to 1 only after these calls.
						listener.setTotalDuration(tl);
						listener.setCurrentPosition(position);
						listener.updateClip(videoInfo, position);
						listener.refresh();
						// 置为正在编辑的状态
						videoInfo.setCreating(1);
						Logger.logInfo(tag, "左滑动条位置： " + minValue);
						Logger.logInfo(tag, "右滑动条位置： " + maxValue);
					}
				});
		// 处理缩略图的点击事件
		viewHolder.ivScreenshot.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap selects this clip and plays it from its start.
						listener.setCurrentPosition(position);
						listener.updateClip(videoInfo, position);
						listener.seekTo(0);
						listener.refresh();
					}
				});

		// 长按删除
		viewHolder.rlCreation.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Removal requires at least two clips and a recommendType other than 1; otherwise
				// only a message is shown. Returning true consumes the long press.
				if (getItems().size() <= 1) {
					DialogHelper.showMessageDialog("提示", "至少要保留一个视频！");
				} else {
					if (CreateVideoAdpater.this.getItemAt(position).getRecommendType() == 1) {
						DialogHelper.showMessageDialog("提示", "替换的镜头不能删除！");
					} else {
						DialogHelper.showConfirmCancelAlert("提示", "确定需要移除该视频？", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.removeClip(position);
								// After removal, the first clip is selected. The size check above
								// ensured that at least one clip remained.
								listener.updateClip(getItemAt(0), 0);
								listener.refresh();
							}
						});
					}
				}
				return true;
			}
		});

		return convertView;
	}
}
