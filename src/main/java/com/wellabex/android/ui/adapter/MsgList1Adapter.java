/*
 * Lists interaction messages (MsgResp) in the item_msg layout. bindData fills the cover, avatar,
 * name, badges, age, sex tag, time, a content line prefixed by a reply or comment label, and a
 * type icon, and shades every other row. Taps on the cover or the reply text open the related
 * post, either as a video or as a detail page. Taps on the name or avatar open the sender's home
 * page. The fields are filled by the matching Holder_ViewBinding class.
 */
package com.wellabex.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseListAdapter;
import com.wellabex.android.bean.MsgResp;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.ui.DongtaiDetailActivity;
import com.wellabex.android.ui.UserHomeActivity;
import com.wellabex.android.ui.VideoPlayNormalActivity;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.widget.face.EmojiUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class MsgList1Adapter extends BaseListAdapter<MsgResp> {

    public MsgList1Adapter(Context context, List<MsgResp> data) {
        super(context, data);
    }

    @Override
    public BaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the list adds the view
        // itself.
        return new Holder(inflater.inflate(R.layout.item_msg, parent, false));
    }

    public class Holder extends BaseHolder<MsgResp> {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.iv_type)
        ImageView iv_type;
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
        @BindView(R.id.rl_info_right)
        RelativeLayout rlInfoRight;
        @BindView(R.id.tv_content)
        DiyColorTextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_huifu)
        TextView tvHuifu;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int pos, MsgResp msgResp) {
            // The cover is decoded at a 320x320 target size; the avatar uses the shared head
            // options instead.
            ImageLoaderManager.getInstance().displayImage(msgResp.getPicturejpg(), ivCover, new ImageSize(320, 320));
            ImageLoaderManager.getInstance().displayImage(msgResp.getHeadportrait(), ivHead, ImageOptions.getHeadOptions());
            tvUpername.setText(msgResp.getNickname());
            // Usertype 3 gets its own name color, its own type icon and the VIP mark. Any type
            // above 1 shows the type icon. E.g. usertype 2 shows the other icon, uses the text4A
            // color and hides the VIP mark; types 0 and 1 hide the type icon.
            tvUpername.setTextColor(msgResp.getUsertype() == 3 ? ContextCompat.getColor(context, R.color.colorYiren) : ContextCompat.getColor(context, R.color.text4A));
            ivUserType.setImageResource(msgResp.getUsertype() == 3 ? R.mipmap.tag_icon_rzyr_50 : R.mipmap.tag_icon_smrz_50);
            ivUserType.setVisibility(msgResp.getUsertype() > 1 ? View.VISIBLE : View.GONE);

            tvTime.setText(DateUtil.formatTime(msgResp.getPostdatetime()));
            ivVipMark.setVisibility(msgResp.getUsertype() == 3 ? View.VISIBLE : View.GONE);
            // The age computed from the birth date gets the suffix "岁" (years old).
            tvYear.setText(DateUtil.getAge(msgResp.getBirthdate()) + "岁");
            // getSex() returning true selects the girl tag and false the boy tag.
            llSex.setBackgroundResource(msgResp.getSex() ? R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);

            String huifu;
            // With no comment id the label reads "replied to you"; otherwise it reads "commented
            // on you".
            if(TextUtils.isEmpty(msgResp.getCommentid()))
                huifu = "回复了你: ";
            else
                huifu = "评论了你: ";
            // The label is passed twice: once as part of the full text and once as the part that
            // gets the gray #9e9e9e color.
            tvContent.setColorText(huifu + msgResp.getContent(), huifu, Color.parseColor("#9e9e9e"));
            // This must follow setColorText, because it reads that colored text back through
            // getText() and feeds it to EmojiUtil.addEmoji with 1.3 times the text size.
            tvContent.setText(EmojiUtil.addEmoji(context, tvContent.getText(), tvContent.getTextSize() * 1.3f));

            // An isvr of 4 selects one background icon; every other value selects the other.
            iv_type.setImageResource(msgResp.getIsvr() == 4 ? R.mipmap.icon_xiaoxi_bj_img_n : R.mipmap.icon_xiaoxi_bj_sp_n);

            tvTime.setText(DateUtil.formatTime(msgResp.getPostdatetime()));
            // Odd positions get a light gray background and even ones are transparent; e.g. pos 3
            // gives #f8f8f8 and pos 4 gives none.
            itemView.setBackgroundColor(pos % 2 != 0 ? Color.parseColor("#f8f8f8") : Color.TRANSPARENT);
        }

        @OnClick({R.id.iv_cover, R.id.tv_upername, R.id.tv_huifu, R.id.iv_head})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_cover:
                case R.id.tv_huifu:
                    // position here is the holder's field, not a bindData parameter; getItem maps
                    // it to the current MsgResp.
                    MsgResp msgResp = getItem(position);
                    // Only isvr 0 opens the video player; every other value opens the detail page.
                    // Both pass the clicked view along.
                    if(msgResp.getIsvr() == 0)
                        VideoPlayNormalActivity.startWithVideoId((Activity) context, msgResp.getVideoid(), view);
                    else
                        DongtaiDetailActivity.startWithVideoId((Activity) context, msgResp.getVideoid(), view);
                    break;
                case R.id.tv_upername:
                case R.id.iv_head:
                    // Precondition: context must be an Activity, or the cast throws.
                    UserHomeActivity.start((Activity) context, getItem(position).getUserid(), getItem(position).getUsertype());
                    break;
            }
        }
    }
}
