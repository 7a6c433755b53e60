/*
 * Shows one list of comments built from two sources: expert comments first, then ordinary ones. A
 * row's position decides which list it reads from. getView fills a ButterKnife-bound holder with
 * avatar, name, VIP and sex marks, and the time since posting. It also shows either text content
 * or a voice bubble whose width follows the clip length. The first row of each group also shows a
 * section header. Voice taps go to a caller-supplied VoiceClickListener, and avatar taps open the
 * author's home page.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.content.Intent;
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
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.CommentSender;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ExpressionHelper;
import com.wellabex.android.entity.UserComments;
import com.wellabex.android.ui.MyHomePageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoPlayPageAdapter extends BaseAdapter {

    private Context context;
    private List<UserComments> comments ;
    private List<UserComments> expertComments ;
    private DisplayImageOptions displayOptions ;
    /**
     * One listener instance is shared by every avatar load.
     */
    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener() ;
    private VoiceClickListener listener ;
    private LayoutInflater inflater ;

    public VideoPlayPageAdapter(Context context, List<UserComments> comments, List<UserComments> expertComments,VoiceClickListener listener) {
        super();
        this.context = context;
        this.comments = comments;
        this.expertComments = expertComments;
        this.listener = listener ;
        // Circular placeholder options taken from the shared ImageOptions instance, used for
        // avatars.
        this.displayOptions = ImageOptions.getInstance().placeholderStretchedCircleOptions();
        inflater = LayoutInflater.from(context) ;
    }

    /**
     * Both lists are replaced together because positions in one depend on the size of the other.
     */
    public void updateData(List<UserComments> comments, List<UserComments> expertComments){
        this.comments = comments ;
        this.expertComments = expertComments ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the sum of both lists, so neither list may be null here.
        return expertComments.size() + comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Same order as getView: expert comments first, then ordinary ones.
        if (i < expertComments.size()) {
            return expertComments.get(i);
        }
        return comments.get(i - expertComments.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.video_comments_list_item,viewGroup,false) ;
            holder = new ViewHolder(convertView) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        UserComments comment = null ;
        boolean isExpert = false ;
        boolean isNormal = false ;
        // A position below the expert count indexes expertComments directly. Otherwise the
        // ordinary index is the position minus that count. Example: with 2 expert and 5 ordinary
        // comments, positions 0–1 are experts and position 4 maps to comments.get(2).
        if(i < expertComments.size()){
            comment = expertComments.get(i) ;
            isExpert = true ;
        }else {
            comment = comments.get(i - expertComments.size()) ;
            isNormal = true ;
        }
        if(isExpert){
            // Only position 0 carries the expert header. Later expert rows hide the header and
            // show the expert mark instead. Setting image resource 0 clears the header icon a
            // recycled row may still hold.
            if (i == 0){
                holder.ivCommentTop.setImageResource(R.mipmap.icon_mingshifengcai);
                holder.rlCommentTop.setVisibility(View.VISIBLE) ;
                holder.tvCommentHeadText.setText("名师点评");
            }else {
                holder.ivCommentTop.setImageResource(0);
                holder.rlCommentTop.setVisibility(View.GONE);
                holder.ivMingshiMark.setVisibility(View.VISIBLE);
            }
        }
        if(isNormal){
            // The ordinary header falls on the first position after the experts, which is position
            // 0 when there are no experts. Every ordinary row hides the expert mark.
            if(i == expertComments.size()){
                holder.ivCommentTop.setImageResource(R.mipmap.icon_comments);
                holder.rlCommentTop.setVisibility(View.VISIBLE);
                holder.tvCommentHeadText.setText("评论");
            }else{
                holder.ivCommentTop.setImageResource(0);
                holder.rlCommentTop.setVisibility(View.GONE);
            }
            holder.ivMingshiMark.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(comment.getUsers().getHeadportrait(),
                holder.ivCommentsItemHeadicon,displayOptions, displayListener);
        // vip
        holder.iv_vip_mark.setVisibility(comment.getUsers().isVip() ? View.VISIBLE : View.GONE);
        holder.ivCommentsItemName.setText(comment.getUsers().getNickname());
        // Voice comments show the bubble and a duration label. Text comments hide the bubble and
        // show the trimmed content after ExpressionHelper.replaceExpressions turns it into a
        // SpannableString.
        if(comment.getIsvoice()){
            holder.ivVoiceContent.setVisibility(View.VISIBLE);
            float second = comment.getSeconds();
            // The label shows the raw seconds followed by a double-prime mark, before the clamp
            // below.
            holder.tvCommentsItemContent.setText(second+"″");
            // the voice bubble stops growing at 60 seconds
            if(!(second < 60)) {
                second = 60;
            }
            // The width in dp grows linearly from 68 at zero seconds to 156 at 60 seconds. For 30
            // seconds: 68 + 30*88/60 = 112 dp, which is then converted to pixels for the screen
            // density.
            float lineWidth = 68+ (second)*88/60;
            int lineWidthPx = DensityUtil.dpToPx(context,lineWidth);
            // The cast requires the voice view to sit inside a LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivVoiceContent.getLayoutParams();
            layoutParams.width = lineWidthPx;
            holder.ivVoiceContent.setLayoutParams(layoutParams);
        }else{
            holder.ivVoiceContent.setVisibility(View.GONE);
            SpannableString spannableString = ExpressionHelper.getInstance().replaceExpressions(context,comment.getContent().trim());
            holder.tvCommentsItemContent.setText(spannableString);
        }
        // A false sex flag selects the male icon; true selects the female icon.
        if(!comment.getUsers().getSex()){
            holder.ivCommentsItemSex.setBackgroundResource(R.mipmap.male);
        }else{
            holder.ivCommentsItemSex.setBackgroundResource(R.mipmap.female);
        }
        holder.ivCommentsItemTime.setText(CommentSender.formatTimeAgo(comment.getPostdatetime()));
        // Listeners are set on every bind and capture this row's comment, so a recycled row acts
        // on the comment it now shows.
        final UserComments finalComment = comment;
        holder.ivCommentsItemHeadicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyHomePageActivity.class);
                // The commenter's id is passed to the home page activity under the extra key
                // "toUserId".
                intent.putExtra("toUserId",finalComment.getUserid());
                context.startActivity(intent);
            }
        });
        holder.ivVoiceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed comment content is handed to the listener as the voice address to
                // play.
                listener.onVoiceClick(view, finalComment.getContent().trim());
            }
        });

        return convertView;
    }

    /**
     * Callback the hosting screen implements. This adapter calls only onVoiceClick.
     */
    public interface  VoiceClickListener{
        public void onVoiceClick(View view,String vedioUrl) ;
        public void refreshCommentEnabled() ;
        public void stopVoicePlayback() ;
    }

    public class ViewHolder{
        @InjectView(R.id.listitem)
        RelativeLayout listitem;
        @InjectView(R.id.iv_commentTop)
        ImageView ivCommentTop;
        @InjectView(R.id.tv_comment_head_text)
        TextView tvCommentHeadText;
        @InjectView(R.id.rl_comment_top)
        RelativeLayout rlCommentTop;
        @InjectView(R.id.iv_comments_item_headicon)
        ImageView ivCommentsItemHeadicon;
        @InjectView(R.id.iv_mingshi_mark)
        ImageView ivMingshiMark;
        @InjectView(R.id.iv_comments_item_name)
        TextView ivCommentsItemName;
        @InjectView(R.id.iv_comments_item_sex)
        ImageView ivCommentsItemSex;
        @InjectView(R.id.iv_comments_item_time)
        TextView ivCommentsItemTime;
        @InjectView(R.id.iv_voice_content)
        ImageView ivVoiceContent;
        @InjectView(R.id.tv_comments_item_content)
        TextView tvCommentsItemContent;
        @InjectView(R.id.ll_for_divider)
        LinearLayout llForDivider;
        @InjectView(R.id.divider_for_comment)
        View dividerForComment;
        @InjectView(R.id.iv_vip_mark)
        View iv_vip_mark;

        /**
         * ButterKnife.inject fills the annotated fields from the row view through the matching
         * ViewInjector class.
         */
        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }

    }

}
