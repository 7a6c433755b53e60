/*
 * Lists push notices (PushMsg) in the item_notice layout, showing the formatted creation time and
 * the content text. The "more" row appears only when the notice type is above zero. Tapping the
 * content or "more" hands navigation to the notice's own jump method.
 */
package com.wellabex.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.DateUtils;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseListAdapter;
import com.wellabex.android.bean.PushMsg;

import java.util.List;

public class MsgList2Adapter extends BaseListAdapter<PushMsg> {

    public MsgList2Adapter(Context context, List<PushMsg> data) {
        super(context, data);
    }

    @Override
    public BaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_notice, parent, false));
    }

    public class Holder extends BaseHolder<PushMsg> {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_more)
        LinearLayout llMore;

        /**
         * Holds the item from the most recent bindData, so a click acts on the notice the recycled
         * row is currently showing.
         */
        PushMsg msg;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, PushMsg data) {
            msg = data;

            tvTime.setText(DateUtils.formatTime(data.getCreatedate()));
            tvContent.setText(data.getContent());
            // Type 0 or below hides the "more" row; e.g. type 1 shows it.
            llMore.setVisibility(data.getType() > 0 ? View.VISIBLE : View.GONE);
        }

        @OnClick({R.id.tv_content, R.id.ll_more})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_content:
                case R.id.ll_more:
                    // Precondition: context must be an Activity. The clicked view is passed so
                    // jump can use it.
                    msg.jump((Activity) context, view);
                    break;
            }
        }
    }
}
