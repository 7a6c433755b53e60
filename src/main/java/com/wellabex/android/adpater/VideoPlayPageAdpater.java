/*
 * Feeds a list with two comment lists as one index range: expert comments come first and normal
 * comments follow. getView maps a position to its list and shows a section header on the first row
 * of each section. It also fills the avatar, name, sex and time, plus either a sized voice bar or
 * emoji-converted text. Rows are reused through a ViewHolder kept in the view's tag, so anything
 * one row sets must be set again for the next. Listeners built on each bind send avatar taps to a
 * profile screen and voice taps to OnPlayVoiceContentListener.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.manager.AnimateFirstDisplayListener;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.CommentInfo;
import com.wellabex.android.utils.DateFormater;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.utils.FaceConversionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/****************************** 评论列表的Adpater *************************************************/
public class VideoPlayPageAdpater extends BaseAdapter {

    /**
     * One display listener instance is shared by every avatar load in this adapter.
     */
    private AnimateFirstDisplayListener imageDisplayListener = new AnimateFirstDisplayListener();
    private List<CommentInfo> comments;
    private List<CommentInfo> expertComments;
    private DisplayImageOptions displayOptions;
    /**
     * These two flags are overwritten on every getView call, one set true and the other false, and
     * are read only later in that same call.
     */
    private boolean normalItemShown;    /** 当前Item是否为普通评论*/
    private boolean expertItemShown;    /** 当前Item是否为名师评论*/
    private LayoutInflater inflater;
    Context context;
    /**
     * Read by the voice-tap listener created in getView; the shown code never checks it for null.
     */
    OnPlayVoiceContentListener voiceListener;

    /**
     * Both lists are replaced by reference before the list is refreshed, so the next getView
     * recomputes section boundaries from the new sizes.
     */
    public void updateComments(List<CommentInfo> comments, List<CommentInfo> expertComments) {
        this.comments = comments;
        this.expertComments = expertComments;
        notifyDataSetChanged();
    }
    /**
     * 评论适配器
     *
     * @param context 上下文
     * @param commentInfo  评论数据
     * @param topCommentInfo 名师数据
     * @param voicePlayListener 语音评论监听
     */
    public VideoPlayPageAdpater(Context context, List<CommentInfo> commentInfo,
                                List<CommentInfo> topCommentInfo,
                                OnPlayVoiceContentListener voicePlayListener) {
        this.context = context;
        this.comments = commentInfo;
        this.expertComments = topCommentInfo;
        this.voiceListener = voicePlayListener;

        // Avatar display options are fetched once here and reused for every row.
        this.displayOptions = DisplayImageOptionsManager.getInstance().getAvatarOptions();
        inflater = LayoutInflater.from(context);
    }

    /**
     *
     * @return  返回全部的评论总个数
     */
    @Override
    public int getCount() {
        // Both lists must be non-null. For example, 2 expert and 5 normal comments give 7 rows:
        // positions 0 to 1 are expert and 2 to 6 are normal.
        return expertComments.size() + comments.size();
    }
    @Override
    public Object getItem(int i) {
        // With 2 expert comments, getItem(3) falls past them and returns comments.get(3 - 2), the
        // second normal comment.
        if (i < expertComments.size()) {
            return expertComments.get(i);
        }
        return comments.get(i - expertComments.size());
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever the lists change.
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            // The row is inflated against parent for its layout params but not attached (false).
            // Its holder is stored as the tag so recycled rows skip the view lookups.
            view = inflater.inflate(R.layout.video_comments_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
            // The same position split as getItem picks the comment and sets which section this row
            // belongs to.
            CommentInfo commentInfo;
        /** 分别判断当前是普通评论，还是名师评论*/
        if (position < expertComments.size()) {
            commentInfo = expertComments.get(position);
            expertItemShown = true;
            normalItemShown = false;
        } else {
            commentInfo = comments.get(position - expertComments.size());
            normalItemShown = true;
            expertItemShown = false;
           }

        /** 分别判断当前是名师评论，还是普通评论，并显示不同的头部分割且做相应的色切换*/
        if (expertItemShown) {
            // The expert header appears only on row 0 and only when that comment's usertype equals
            // "10". Any other expert row hides the header and shows the expert mark instead.
            if ("10".equals(commentInfo.getUsertype()) && position == 0) {
                holder.ivCommentTop.setImageResource(R.mipmap.icon_mingshifengcai);
                holder.rlCommentTop.setVisibility(View.VISIBLE);
                holder.tvCommentHeadText.setText("名师点评");
            } else {
                // Clearing the image and hiding the header matters because a recycled row may
                // still carry a header from its earlier position.
                holder.ivCommentTop.setImageResource(0);
                holder.rlCommentTop.setVisibility(View.GONE);
                holder.ivMingshiMark.setVisibility(View.VISIBLE);
            }
        } else if (normalItemShown) {
            // The normal header goes on the first normal row, whose position equals the expert
            // count (position 2 when there are 2 experts), unless that comment's usertype is "10".
            if (position == expertComments.size() && !"10".equals(commentInfo.getUsertype())) {
                holder.ivCommentTop.setImageResource(R.mipmap.icon_comments);
                holder.rlCommentTop.setVisibility(View.VISIBLE);
                holder.tvCommentHeadText.setText("评论");
            } else {
                holder.ivCommentTop.setImageResource(0);
                holder.rlCommentTop.setVisibility(View.GONE);
            }
            // The mark is hidden on every normal row, which removes it from rows recycled from the
            // expert section.
            holder.ivMingshiMark.setVisibility(View.GONE);
        }

            /** 加载评论者头像*/
            ImageLoader.getInstance().displayImage(commentInfo.getHeadportrait(), holder.ivCommentsItemHeadicon,
                    displayOptions, imageDisplayListener);
            /** 加载评论者昵称*/
            holder.ivCommentsItemName.setText(commentInfo.getNickname());
            /** 语音评论与文字评论需要分开加以处理*/
            if (commentInfo.isCommentType()) {
                // Voice comments show the bar and a length label such as 12″, with the bar width
                // scaled by duration.
                holder.ivVoiceContent.setVisibility(View.VISIBLE);
                int vLength = commentInfo.getVoiceLength();
                /**语音条宽度最多按60秒计算*/
                holder.tvCommentsItemContent.setText(vLength  + "″");
                // Bar width uses integer math, clamped at 60 seconds: 0s gives 68, 30s gives
                // 30*88/60+68 = 112, and 60s or more gives 88+68 = 156, before passing through
                // DensityUtil.e.
                int length =  DensityUtil.e(context,(vLength >= 60 ? 60 : vLength) * 88 / 60 + 68);
                // The voice icon's params are LinearLayout params. Setting them again after
                // changing the width makes the new size take effect.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivVoiceContent
                        .getLayoutParams();
                params.width = length;
                holder.ivVoiceContent.setLayoutParams(params);
            } else {
                // Text comments hide the voice bar and show the trimmed content with emoji codes
                // turned into spans.
                holder.ivVoiceContent.setVisibility(View.GONE);
                SpannableString spannableString = FaceConversionUtil.getInstance().replaceEmojiText(context,
                        commentInfo.getContent().trim());
                holder.tvCommentsItemContent.setText(spannableString);
            }
            /**加载评论者性别*/
            if (commentInfo.getUserSex() == 0) {
                // A sex value of 0 picks the male icon; any other value picks the female icon.
                holder.ivCommentsItemSex.setBackgroundResource(R.mipmap.male);
            } else {
                holder.ivCommentsItemSex.setBackgroundResource(R.mipmap.female);
            }
            /** 判断显示颜色 */
            if (position % 2 == 1) {
                // Stripes alternate by overall position and run across both sections, so the first
                // normal row's shade depends on how many expert rows precede it.
                holder.listitem.setBackgroundColor(Color.parseColor("#03FFFFFF"));
            } else {
                holder.listitem.setBackgroundColor(Color.parseColor("#03000000"));
            }
            /** 加载评论时间*/
            holder.ivCommentsItemTime.setText(DateFormater.formatRelativeTime(DateFormater.parseTimestamp(
                    commentInfo.getPostdatetime().replace("T"," "))));
            /** 头像监听*/
            holder.ivCommentsItemHeadicon.setOnClickListener(
                    new VideoPlayPageAdpater$1(this, commentInfo));
            /** 语音消息监听*/
            holder.ivVoiceContent.setOnClickListener(
                    new VideoPlayPageAdpater$2(this, commentInfo));

        // New click listeners are attached on every bind, so a recycled row's taps always refer to
        // the comment it now shows.
        return view;
    }

    /**
     * Holds one row's subviews. Each field is filled by id when the holder is built and kept for
     * reuse through the view tag.
     */
    public class ViewHolder {
        @InjectView(R.id.listitem) RelativeLayout listitem;
        @InjectView(R.id.iv_commentTop) ImageView ivCommentTop;
        @InjectView(R.id.tv_comment_head_text) TextView tvCommentHeadText;
        @InjectView(R.id.rl_comment_top) RelativeLayout rlCommentTop;
        @InjectView(R.id.iv_comments_item_headicon) ImageView ivCommentsItemHeadicon;
        @InjectView(R.id.iv_mingshi_mark) ImageView ivMingshiMark;
        @InjectView(R.id.iv_comments_item_name) TextView ivCommentsItemName;
        @InjectView(R.id.iv_comments_item_sex) ImageView ivCommentsItemSex;
        @InjectView(R.id.iv_comments_item_time) TextView ivCommentsItemTime;
        @InjectView(R.id.iv_voice_content) ImageView ivVoiceContent;
        @InjectView(R.id.tv_comments_item_content)TextView tvCommentsItemContent;
        @InjectView(R.id.ll_for_divider)LinearLayout llForDivider;
        @InjectView(R.id.divider_for_comment)View dividerForComment;
        ViewHolder(View view) {
            // Injection fills every annotated field from this row view, using the ids given in the
            // annotations.
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Callers get the tapped voice view and, as voiceUrl, the trimmed content string of the voice
     * comment.
     */
    public interface OnPlayVoiceContentListener {
        void onVoiceContentClick(View voiceView, String voiceUrl);
    }
}
