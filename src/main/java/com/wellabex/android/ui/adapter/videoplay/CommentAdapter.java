/*
 * Adapts a list of Comment objects to rows of R.layout.item_comment in a RecyclerView, and turns
 * taps and long presses on those rows into calls to an AdapterEventListener. createViewHolder
 * inflates a row and wraps it in a Holder. bind fills in the author details, post date, content
 * and up to two reply previews from one Comment, and keeps that Comment for the event handlers.
 * Each event reaches the listener as an integer code, the holder's layout position and a payload,
 * which is the author, the comment or one of its first two replies.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Comment;
import com.wellabex.android.bean.Reply;
import com.wellabex.android.bean.Users;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.widget.face.EmojiUtil;

import java.util.List;

public class CommentAdapter extends BaseRecyAdapter<Comment> {
    /**
     * Shared by all holders of this adapter. Every click and long press is sent here with a code,
     * a position and a payload.
     */
    private AdapterEventListener listener;

    public CommentAdapter(Context context, List<Comment> list , AdapterEventListener listener) {
        super(context, list);
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return buildHolder(parent, inflater, viewType);
    }

    /**
     * The row is inflated with attach set to false, so RecyclerView adds it itself. Parent is
     * still passed so the row's layout params are built for it.
     */
    public BaseRecyAdapter.ViewHolder buildHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View itemView = inflater.inflate(R.layout.item_comment, parent, false);
        return new Holder(itemView);
    }

    public class Holder extends BaseRecyAdapter.ViewHolder<Comment> {

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.iv_vip_mark)
        ImageView ivVipMark;
        @BindView(R.id.tv_upername)
        TextView tvUpername;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.ll_sex)
        LinearLayout llSex;
        @BindView(R.id.iv_user_type)
        ImageView ivUserType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_reply_1)
        DiyColorTextView tvReply1;
        @BindView(R.id.tv_reply_2)
        DiyColorTextView tvReply2;
        @BindView(R.id.tv_reply_more)
        TextView tvReplyMore;
        @BindView(R.id.ll_comment_reply)
        LinearLayout llCommentReply;
        @BindView(R.id.rl_info_right)
        View rl_info_right;

        /**
         * The Comment last bound to this row. The event handlers read from it rather than from the
         * adapter's list.
         */
        Comment comment;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Reads the user, reply list and post date from bean without null checks, so all three
         * must be present.
         */
        @Override
        public void bind(int position, Comment bean) {
            comment = bean;
            Users user = bean.getUsers();
            List<Reply> list = bean.getReplyList();
            ImageLoaderManager.getInstance().displayImage(user.getHeadportrait(), ivHead, ImageOptions.getOptions());
            tvUpername.setText(user.getNickname());
            // User type 3 picks the colorYiren name color, the tag_icon_rzyr_50 badge and a
            // visible VIP mark. Any type above 1 shows the badge. For example, type 2 shows the
            // badge with tag_icon_smrz_50 and the text4A color, while type 1 hides the badge
            // entirely.
            tvUpername.setTextColor( user.getUsertype()==3? ContextCompat.getColor(itemContext,R.color.colorYiren):ContextCompat.getColor(itemContext,R.color.text4A));
            ivUserType.setImageResource(user.getUsertype() == 3 ? R.mipmap.tag_icon_rzyr_50 : R.mipmap.tag_icon_smrz_50);
            ivUserType.setVisibility(user.getUsertype() > 1 ? View.VISIBLE : View.GONE);
            // The count shown is the size of the reply list, not a separate field.
            tvCommentCount.setText("" + list.size());
            tvDate.setText(DateUtil.formatDate(bean.getPostdatetime().getTime()));
            ivVipMark.setVisibility(user.getUsertype() == 3 ? View.VISIBLE : View.GONE);
            tvYear.setText(DateUtil.formatBirthYear(user.getBirthdate()));
            llSex.setBackgroundResource(user.getSex() ? R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);
            // Passes 1.3 times the content's text size to the emoji replacement, so 14px text
            // gives 18.2.
            tvCommentContent.setText(EmojiUtil.replaceEmoji(itemContext,bean.getContent(),tvCommentContent.getTextSize()*1.3f));

            // Every reply view is hidden first because holders are reused. Without this, a row
            // would keep showing replies from a comment bound to it earlier.
            llCommentReply.setVisibility(View.GONE);
            tvReply1.setVisibility(View.GONE);
            tvReply2.setVisibility(View.GONE);
            tvReplyMore.setVisibility(View.GONE);
            // Only the first two replies are rendered. With 5 replies, replies 0 and 1 show, plus
            // the more line with the count 5. With 2 replies, both show and there is no more line.
            // An empty list leaves the whole reply area hidden.
            if (list.size() > 0) {
                llCommentReply.setVisibility(View.VISIBLE);
                bindReply(tvReply1, list.get(0));
                if (list.size() > 1) {
                    bindReply(tvReply2, list.get(1));
                }
                if (list.size() > 2) {
                    tvReplyMore.setVisibility(View.VISIBLE);
                    tvReplyMore.setText("查看全部" + list.size() + "条回复");
                }
            }
            // The same four views are registered on every bind, and onLongClick relies on exactly
            // this set to tell them apart.
            tvReply1.setOnLongClickListener(this);
            tvReply2.setOnLongClickListener(this);
            rl_info_right.setOnLongClickListener(this);
            tvCommentContent.setOnLongClickListener(this);
        }

        /**
         * Builds the text as header plus reply content, e.g. "A 回复 B : hi". It passes this text to
         * setHighlight together with the header, with "回复" swapped for "|", and the gray #9e9e9e.
         */
        private void bindReply(DiyColorTextView tv, Reply reply) {
            tv.setVisibility(View.VISIBLE);
            String head = formatReplyHeader(reply);
            String content = head + reply.getContent();
            String replaceStr = head.replace("回复", "|");
            tv.setHighlight(content, replaceStr, Color.parseColor("#9e9e9e"));
            // Emoji replacement reads back the text the view holds after setHighlight, so it must
            // come after that call.
            tv.setText(EmojiUtil.replaceEmoji(itemContext,tv.getText(),tv.getTextSize()*1.3f));
        }

        /**
         * Produces "name : ", or "name 回复 target : " when the reply has a target user. The reply's
         * own user must be non-null.
         */
        private String formatReplyHeader(Reply reply) {
            String someBody = reply.getUsers().getNickname();
            if (reply.getToUsers() != null) {
                String someBody2 = reply.getToUsers().getNickname();
                someBody = someBody + " 回复 " + someBody2;
            }
            return someBody + " : ";
        }

        /**
         * One handler for all eight bound clicks, choosing the event code by view id. The reply
         * cases read index 0 or 1 of the reply list. bind makes those views visible only when that
         * many replies exist.
         */
        @OnClick({R.id.iv_head, R.id.tv_upername, R.id.iv_zan,R.id.tv_comment_content, R.id.tv_reply_1, R.id.tv_reply_2, R.id.tv_reply_more,R.id.rl_info_right})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_head:
                case R.id.tv_upername:
                    // Head and name both send code 20 with the comment's author as the payload.
                    listener.onAdapterEvent(20,getLayoutPosition(),comment.getUsers());
                    break;
                case R.id.iv_zan:
                    listener.onAdapterEvent(24,getLayoutPosition(),comment);
                    break;
                case R.id.rl_info_right:
                case R.id.tv_comment_content:
                    // The right-hand info area and the content text share code 21, with the whole
                    // comment as the payload.
                    listener.onAdapterEvent(21,getLayoutPosition(),comment);
                    break;
                case R.id.tv_reply_1:
                    listener.onAdapterEvent(22,getLayoutPosition(),comment.getReplyList().get(0));
                    break;
                case R.id.tv_reply_2:
                    listener.onAdapterEvent(22,getLayoutPosition(),comment.getReplyList().get(1));
                    break;
                case R.id.tv_reply_more:
                    listener.onAdapterEvent(23,getLayoutPosition(),comment);
                    break;
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it. The reply views send
         * code 31 with their reply. The other two registered views, the info area and the content,
         * send 30 with the comment.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v == tvReply1) {
                listener.onAdapterEvent(31, getLayoutPosition(), comment.getReplyList().get(0));
            } else if (v == tvReply2) {
                listener.onAdapterEvent(31, getLayoutPosition(), comment.getReplyList().get(1));
            } else {
                listener.onAdapterEvent(30, getLayoutPosition(), comment);
            }
            return true;
        }
    }

}
