/*
 * Drives one list that shows either the users a profile follows or its fans, chosen by mode.
 * getCount, getItem, getItemId and getView each switch on mode to pick attentionList or fansList,
 * so changing mode through setList changes what every later call sees. getView rebinds a row from
 * the chosen Users, sets its follow button through updateFocusButton and attaches fresh click
 * listeners. A row tap opens MyHomePageActivity for that user, and a button tap reports follow or
 * unfollow to the FocusListener, which setFocusListener must install first.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.ui.MyHomePageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的个人主页，关注列表OR粉丝列表
 */
public class MyHomeAttentionFansAdapter extends BaseAdapter {
    /**
     * Both lists are held at once and only the one selected by mode is read. getCount treats a
     * null list as empty.
     */
    List<Users> attentionList;
    List<Users> fansList;
    Context context;
    CheckedAdapter mode;
    FocusListener focusListener;
    Drawable hgzIcon,xJgzIcon,ygzIcon,nextIcon;
    /**
     * Icon size in pixels. While drawableHeight is still 0, the icons count as not yet loaded.
     */
    int drawableWidth,drawableHeight;
    /**
     * When false, a row tap also finishes the hosting Activity after the profile is launched.
     */
    boolean finishOnClick = false;

    public MyHomeAttentionFansAdapter(Context context, List<Users> attentionList, List<Users> fansList, CheckedAdapter mode,boolean bool) {
        this.context = context;
        this.attentionList = attentionList;
        this.fansList = fansList;
        this.mode = mode;
        finishOnClick = bool;
    }
    public MyHomeAttentionFansAdapter(Context context, List<Users> attentionList, List<Users> fansList, boolean bool) {
        this.context = context;
        this.attentionList = attentionList;
        this.fansList = fansList;
        finishOnClick = bool;
        mode = CheckedAdapter.CHECKED_ATTENTION;
    }

    /**
     * 更新加载数据到列表
     * @param list 新数据
     * @param mode 0.关注列表/1.粉丝列表
     */
    public void setList(List<Users> list, CheckedAdapter mode) {
        // Only the list for the given mode is replaced, and the other list is kept for a later
        // switch back. Nothing is redrawn here, so callers use one of the two methods below or
        // notify the adapter themselves.
        this.mode = mode;
        switch (mode) {
            case CHECKED_ATTENTION:
                this.attentionList = list;
                break;
            case CHECKED_FANS:
                this.fansList = list;
            default:
                break;
        }
    }

    /**
     * 更新加载数据到列表，并刷新无效数据
     * @param list 新数据
     * @param mode 0.关注列表/1.粉丝列表
     */
    public void setListAndInvalidate(List<Users> list, CheckedAdapter mode) {
        // notifyDataSetInvalidated tells observers the old data is no longer valid.
        // setListAndNotify's notifyDataSetChanged instead reports a change to data that is still
        // valid.
        setList(list,mode);
        this.notifyDataSetInvalidated();
    }

    /**
     * 更新加载数据到列表，并刷新数据变化
     * @param list 新数据
     * @param mode 0.关注列表/1.粉丝列表
     */
    public void setListAndNotify(List<Users> list, CheckedAdapter mode) {
        setList(list,mode);
        this.notifyDataSetChanged();
    }

    public void setFinishOnClick(boolean bool) {
        this.finishOnClick = bool;
    }
    /**
     * Returns the size of the list selected by mode, or 0 when that list is null.
     */
    @Override
    public int getCount() {
        int result = 0;
        switch (mode) {
            case CHECKED_ATTENTION:
                if (attentionList != null)
                    result = attentionList.size();
                break;
            case CHECKED_FANS:
                if (fansList != null)
                    result = fansList.size();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Unlike getCount, this has no null check, so it is valid only for positions below getCount.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        switch (mode) {
            case CHECKED_ATTENTION:
                object = attentionList.get(position);
                break;
            case CHECKED_FANS:
                object = fansList.get(position);
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * Fans rows get negated positions so their ids differ from attention rows at the same index.
     * Position 3 yields 3 in CHECKED_ATTENTION and -3 in CHECKED_FANS, while position 0 yields 0
     * in both.
     */
    @Override
    public long getItemId(int position) {
        long result = position;
        switch (mode) {
            case CHECKED_ATTENTION:
                result = position;
                break;
            case CHECKED_FANS:
                result = -position;
                break;
            default:
                result = position;
                break;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only for a freshly inflated row and kept in its tag, so recycled
        // rows reuse the views already looked up.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_myhome_fans_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Users mUser;

        switch (mode) {
            case CHECKED_ATTENTION:
                mUser = attentionList.get(position);
                break;
            case CHECKED_FANS:
                mUser = fansList.get(position);
                break;
            default:
                mUser = null;
                break;
        }

        // The listeners are replaced on every bind so a recycled row never acts on the user it
        // showed before.
        holder.listitem.setOnClickListener(new ItemClickListener(position, mUser, mode));

        if (!mUser.getSex()) {
            holder.ivSex.setBackgroundResource(R.mipmap.male);
        } else {
            holder.ivSex.setBackgroundResource(R.mipmap.female);
        }
        holder.tvNickname.setText(mUser.getNickname());
        ImageLoader.getInstance().displayImage(mUser.getHeadportrait(), holder.ivHeadPortraits,ImageOptions.getInstance().placeholderCircleOptions());
        holder.iv_vip_mark.setVisibility(mUser.isVip() ? View.VISIBLE : View.GONE);
        // The button is reset from mUser each time, since a recycled row's button may still show
        // another user's state.
        this.updateFocusButton(mUser,holder.addfoucesBtn);

        // The listener reads the follow state when clicked, not when bound.
        holder.addfoucesBtn.setOnClickListener(new FocusClickListener(mUser));

        return convertView;
    }
    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * 更新关注按钮文字样式
     */
    private void updateFocusButton(Users mUser, Button button) {
        // drawableHeight doubles as a loaded flag. The drawables are fetched and sized on the
        // first call, 18 by 20 dp (18 by 16 dp for the next arrow), and reused afterwards as long
        // as dip2px returns non-zero.
        if(drawableHeight == 0) {
            drawableWidth = DensityUtil.dip2px(context, 18.0F);
            drawableHeight = DensityUtil.dip2px(context, 20.0F);
            hgzIcon = context.getResources().getDrawable(R.mipmap.hgz_icon);
            hgzIcon.setBounds(0, 0, drawableWidth, drawableHeight);

            xJgzIcon = context.getResources().getDrawable(R.drawable.x_jgz_icon);
            xJgzIcon.setBounds(0, 0, drawableWidth, drawableHeight);

            ygzIcon = context.getResources().getDrawable(R.mipmap.ygz_icon);
            ygzIcon.setBounds(0, 0, drawableWidth, drawableHeight);

            nextIcon = context.getResources().getDrawable(R.mipmap.my_icon_next);
            nextIcon.setBounds(0, 0, drawableWidth, DensityUtil.dip2px(context, 16.0F));
        }
        // A followed user gets an empty label, only the next arrow on the right, no background and
        // a disabled button. While the button is disabled, taps on it do not reach
        // FocusClickListener.
        if(mUser.checkFocus()) {//如果已经关注
            button.setText("");
            button.setTextColor(Color.parseColor("#99FFFFFF"));
            button.setPadding(DensityUtil.dip2px(context, 30.0F), DensityUtil.dip2px(context, 2.0F), 0, DensityUtil.dip2px(context, 2.0F));
            button.setCompoundDrawables(null, null, nextIcon, null);
            button.setBackgroundResource(0);
            button.setEnabled(false);
        }else{
            // A user not yet followed gets the label, the add icon on the left, the focus_button
            // background and an enabled button. Every property changed in the other branch is set
            // back here, so a recycled button never mixes the two states.
            button.setText(" 加 关 注");
            button.setTextColor(context.getResources().getColorStateList(R.color.focus_text_selector));
            button.setPadding(DensityUtil.dip2px(context, 2.0F), 0, 0, 0);
            button.setCompoundDrawables(xJgzIcon, null, null, null);
            button.setBackgroundResource(R.drawable.focus_button);
            button.setEnabled(true);
        }
    }


    public enum CheckedAdapter{
        CHECKED_ATTENTION, CHECKED_FANS;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_head_portraits)
        ImageView ivHeadPortraits;
        @InjectView(R.id.tv_nickname)
        TextView tvNickname;
        @InjectView(R.id.iv_sex)
        ImageView ivSex;
        @InjectView(R.id.shield)
        View shield;
        @InjectView(R.id.addfouces_btn)
        Button addfoucesBtn;
        @InjectView(R.id.listitem)
        RelativeLayout listitem;
        @InjectView(R.id.iv_vip_mark)
        View iv_vip_mark;
        ViewHolder(View convertView){
            ButterKnife.inject(this,convertView);
        }
    }

    /**
     * Receives follow and unfollow requests. The adapter only forwards the tapped user and leaves
     * updating the lists and redrawing to the listener.
     */
    public interface FocusListener {
        void onFollow(Users users);
        void onUnfollow(Users users);
    }

    /**
     * 关注状态按钮点击事件
     */
    private class FocusClickListener implements View.OnClickListener {
        private Users user;
        public FocusClickListener(Users user){
            this.user = user;
        }
        @Override
        public void onClick(View v) {
            if(user.checkFocus()) {
                focusListener.onUnfollow(this.user);
            }else{
                focusListener.onFollow(this.user);
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private Users user;
        private CheckedAdapter mode;
        public ItemClickListener(int position, Users user, CheckedAdapter mode){
            this.position = position;
            this.user = user;
            this.mode = mode;
        }
        @Override
        public void onClick(View v) {
            // Opens the tapped user's profile, passing the id, avatar and nickname as the
            // toUserId, headPortrait and nickName extras.
            Intent mIntent = new Intent(context,MyHomePageActivity.class);
            mIntent.putExtra("toUserId", user.getUserid());
            mIntent.putExtra("headPortrait", user.getHeadportrait());
            mIntent.putExtra("nickName", user.getNickname());
            context.startActivity(mIntent);
            // When finishOnClick is false, context must be an Activity, because it is cast and
            // finished here right after the launch.
            if(!finishOnClick) {
                ((Activity)context).finish();
            }
        }
    }
}
