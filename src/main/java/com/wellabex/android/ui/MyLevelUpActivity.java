/*
 * Shows the current user's level: growth points, points left to the next level, title and level
 * images, an animated progress bar and three task lists. initData requests "/users/upgrade" with
 * the user id. On success the first level entry goes to showLevelInfo, and the basic, grow and
 * novice task lists each get an adapter. The title button opens MyLevelDetailsActivity, and a
 * failed request shows the error and closes the screen.
 */
package com.wellabex.android.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.adpater.MyLevelUpAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.UserTitle;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.LevelRO;
import com.wellabex.android.http.model.result.data.LevelObject;
import com.wellabex.android.views.ListViewForScrollView;
import com.wellabex.android.widget.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyLevelUpActivity extends BaseActivity {
	
	@InjectView(R.id.tv_cur_score)
	TextView tv_cur_score;
	@InjectView(R.id.tv_range_score)
	TextView tv_range_score;
	@InjectView(R.id.tv_rank)
	TextView tv_rank;
	@InjectView(R.id.tv_cur_level)
	TextView tv_cur_level;
	@InjectView(R.id.tv_target_level)
	TextView tv_target_level;
	@InjectView(R.id.iv_mylevel)
	ImageView iv_mylevel;
	@InjectView(R.id.iv_rank)
	ImageView iv_rank;
	@InjectView(R.id.level_progressbar)
	ProgressBar levelProgressBar;
	@InjectView(R.id.lv_task_base)
	ListViewForScrollView lv_task_base;
	@InjectView(R.id.lv_task_fast)
	ListViewForScrollView lv_task_fast;
	@InjectView(R.id.lv_task_greenhand)
	ListViewForScrollView lv_task_greenhand;
	
	/**
	 * Each adapter is created on the first successful response only, because the null checks stop
	 * a later onSuccess from building or replacing it.
	 */
	private MyLevelUpAdapter basicAdapter;
	private MyLevelUpAdapter greenhandAdapter;
	private MyLevelUpAdapter growAdapter;
	
	public int getLayoutId(){
		return R.layout.activity_my_level;
	}

	@Override
	public void initViews() {
		setDoubleImageTitle("我的等级",0, "等级说明", new TitleLinearLayout.DraftListener() {
			
			@Override
			public void onTitleClick() {
				Intent intent = new Intent(MyLevelUpActivity.this, MyLevelDetailsActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void initData() {

		HttpClient.request("/users/upgrade")
			.params(getCurrentUser().getUserid())
			.responseType(LevelRO.class)
			.build().execute(new HttpCallback() {
				@Override
				protected void onSuccess(Object results) {
					LevelObject levelObject = ((LevelRO) results).getData();
					// Only the first entry is used; on an empty list get(0) throws, and this call
					// sits outside the try in showLevelInfo.
					UserTitle userTitle = levelObject.getLevel().get(0);
					showLevelInfo(userTitle);

					if (basicAdapter == null) {
						basicAdapter = new MyLevelUpAdapter(MyLevelUpActivity.this, levelObject.getBasic());
						lv_task_base.setAdapter(basicAdapter);
					}
					
					if (growAdapter == null) {
						// The grow tasks go to the list bound as lv_task_fast.
						growAdapter = new MyLevelUpAdapter(MyLevelUpActivity.this, levelObject.getGrow());
						lv_task_fast.setAdapter(growAdapter);
					}
					if (greenhandAdapter == null) {
						greenhandAdapter = new MyLevelUpAdapter(MyLevelUpActivity.this, levelObject.getNovice());
						lv_task_greenhand.setAdapter(greenhandAdapter);
					}
				}

				@Override
				protected void showError(HttpException exception) {
					exception.show();
					finish();
				}

				@Override
				protected boolean isCancelled() {
					return destroyed;
				}
            });
	}
	
	@Override
	public void initListeners() {
	}

	private void showLevelInfo(UserTitle userTitle) {
		// Any exception from missing nested objects or from the view updates is only printed, so
		// the views set before the failure keep their new values.
		try {
            int growth = userTitle.getUsers().getGrowth();
            int maxgrowth = userTitle.getUserLevel().getMaxgrowth();
            int mingrowth = userTitle.getUserLevel().getMingrowth();

            tv_rank.setText(userTitle.getTitlename());
            tv_cur_level.setText("Lv" + userTitle.getUserLevel().getLevelname());
            // The parentheses make the +1 apply to the level name before it is joined to "Lv".
            tv_target_level.setText("Lv" + (userTitle.getUserLevel().getLevelname()+1));
            tv_cur_score.setText(growth + "");
            // This shows the points still needed to reach maxgrowth; for example, maxgrowth 200
            // and growth 150 show "50".
            tv_range_score.setText((maxgrowth - growth) + "");
            ImageLoader.getInstance().displayImage(userTitle.getTitleimg(), iv_rank);
            ImageLoader.getInstance().displayImage(userTitle.getUserLevel().getLevelimg(), iv_mylevel);

			// The bar covers only the current level's span. Spans under 100 are scaled by 10 and
			// spans from 101 to 499 by 4, while a span of exactly 100, or 500 and above, stays
			// unscaled. Scaling keeps the filled fraction and gives the animation more integer
			// steps. For example, min 100, max 150 and growth 120 give a span of 50 and a value of
			// 20, so the bar max is 500 and the progress is 200.
			int max = maxgrowth - mingrowth;
			int value = growth - mingrowth;
			if (max < 100) {
				levelProgressBar.setMax(10 * max);
				value = value * 10;
			} else if (max > 100 && max < 500) {
				levelProgressBar.setMax(4 * max);
				value = value * 4;
			} else {
				levelProgressBar.setMax(max);
			}
			// The final progress is set at once, and the animator then replays it from 0 to the
			// same value over 1800 ms, slowing toward the end.
			levelProgressBar.setProgress(value);
			ValueAnimator animator = new ValueAnimator();
			animator.setIntValues(0, value);
			animator.setDuration(1800);
			animator.setTarget(levelProgressBar);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// After reset has cleared the bound views, the updates left in the animation
					// are skipped instead of touching a null bar.
					if (levelProgressBar != null)
						levelProgressBar.setProgress((Integer) animation.getAnimatedValue());
				}
			});
			animator.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
