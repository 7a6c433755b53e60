/*
 * Playback screen for an activity video. After the parent's listeners are set up, it inflates an
 * extra bar from video_play_live, inserts it as the second child of ll_content and wires its join
 * and vote images. Both actions end in the same 活动结束 toast, but voting first sends users who are
 * not logged in to LoginWindows.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.http.model.result.data.VideoPlayDataObject;
import com.wellabex.android.util.ToastUtil;

public class VideoPlayLiveActivity extends VideoPlayNormalActivity {
    private TextView tv_vote;
    private ImageView activity_join;
    private RelativeLayout rl_activity_bar;
    private ImageView iv_vote;
    private TextView tv_activity_rank;

    @Override
    public void initListeners() {
        super.initListeners();
        // Inflating with a null parent leaves the view unattached until addView; index 1 places it
        // after the first child already in ll_content.
        View containerView = View.inflate(this, R.layout.video_play_live, null);
        tv_vote = (TextView) containerView.findViewById(R.id.tv_vote);
        activity_join = (ImageView) containerView.findViewById(R.id.activity_join);
        rl_activity_bar = (RelativeLayout) containerView.findViewById(R.id.rl_activity_bar);
        iv_vote = (ImageView) containerView.findViewById(R.id.iv_vote);
        tv_activity_rank = (TextView) containerView.findViewById(R.id.tv_activity_rank);
        ll_content.addView(containerView, 1);
        //设置报名
        activity_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showText("活动结束");
            }
        });
        //设置投票动作
        iv_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each click, so a user who logs in and returns reaches the
                // toast on the next tap.
                if (!isLoggedIn()) {
                    openActivity(LoginWindows.class,null);
                } else {
                    ToastUtil.showText("活动结束");
                }
            }
        });
    }

    public void updateLiveData(final VideoPlayDataObject playDataObject) {
        }
    }
