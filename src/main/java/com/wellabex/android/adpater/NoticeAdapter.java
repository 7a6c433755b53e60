/*
 * Shows the list of push notices, one row per PushMsg, each attributed to the notification center.
 * Rows are recycled through a holder stored in the convertView tag. getItemView first resets every
 * part that a previous row may have changed, then fills the visible parts from the message. Only
 * the message's content, type and creation time reach the screen.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.entity.PushMsg;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.utils.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 消息列表
 * 
 */

public class NoticeAdapter extends GenericListAdapter<PushMsg> {
    private AnimateFirstDisplayListener sharedHelper;
    private DisplayImageOptions displayOptions;
    private DisplayImageOptions pushOptions;

    public NoticeAdapter(Context context, List<PushMsg> list) {
        super(context, list);
        this.sharedHelper = new AnimateFirstDisplayListener();
        this.displayOptions = ImageOptions.getInstance().circleOptions();
        this.pushOptions = ImageOptions.getInstance().defaultOptions();

    }

    public class ViewHolder {
        @InjectView(R.id.ll_video_content)
        View ll_video_content;
        @InjectView(R.id.ll_jump)
        View ll_jump;
        /** 时间 */
        @InjectView(R.id.tv_time)
        TextView tv_time;
        /** 用户名 */
        @InjectView(R.id.tv_username)
        TextView tv_username;
        @InjectView(R.id.iv_head)
        ImageView iv_head;

        /** 推送信息 */
        @InjectView(R.id.tv_message)
        TextView tv_message;

        @InjectView(R.id.iv_img)
        ImageView iv_img;
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_detail)
        TextView tv_detail;

        /**
         * 初始化viewholder
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the row layout's own layout
            // params without adding the row to the list.
            convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushMsg msg = getItems().get(position);
        msg.getVideo();
        String info = msg.getContent();
        // The accent color is looked up for each row and applied to the user name below.
        int mainColor = context.getResources().getColor(R.color.colorAccent);
        // These resets come first because a recycled row may still carry the jump area, video
        // block, images and texts of another message. Without them, that content would show on
        // this row.
        holder.ll_jump.setVisibility(View.GONE);
        holder.ll_video_content.setVisibility(View.GONE);
        holder.iv_head.setImageResource(R.mipmap.app_logo);
        holder.iv_img.setImageResource(R.mipmap.without_picture);
        holder.tv_detail.setText("");
        holder.tv_title.setText("");
        // Types 1 to 5 show the jump area. For example, type 3 makes ll_jump visible, while type 0
        // or 6 leaves it hidden from the reset above. The video block stays hidden for every type.
        switch (msg.getType()) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            holder.ll_jump.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        holder.tv_username.setText("通知中心");
        holder.tv_username.setTextColor(mainColor);
        holder.tv_message.setText(info);
        // The creation time is turned into a Long and formatted by DateUtil for display.
        holder.tv_time.setText(DateUtil.formatDate(Long.valueOf(msg.getCreatedate())));

        return convertView;
    }

}
