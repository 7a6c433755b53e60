/*
 * Fills a list of users in which each row shows an avatar, nickname, sex icon, VIP mark and a
 * follow button. The button's text and style come from the user's follow state at bind time. A tap
 * goes to the FocusListener as either an add or a cancel, decided from the state at the moment of
 * the tap. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellabex.android.R;
import com.wellabex.android.entity.Users;
import com.wellabex.android.helper.ImageOptions;

import java.util.List;

/**
 * 添加关注/推荐用户列表：头像、昵称、性别、VIP 标识和关注按钮。
 * 按钮点击交给 {@link FocusListener}，由页面请求接口并更新用户的关注状态。
 */
public class AddMyFocusAdpater extends GenericListAdapter<Users> {

    /**
     * Implemented by the page. The adapter never changes a user's follow state itself, so the
     * button only changes when its row is bound again after the user object is updated.
     */
    public interface FocusListener {
        void onAddFocus(Users user);

        void onCancelFocus(Users user);
    }

    /**
     * May stay null, in which case taps on the follow button do nothing.
     */
    private FocusListener focusListener;

    public AddMyFocusAdpater(Context context, List<Users> items) {
        super(context, items);
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_myhome_fans_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Users user = getItemAt(position);
        holder.nickname.setText(user.getNickname());
        // A getSex() result of true shows the female icon, and false shows the male icon.
        holder.sex.setBackgroundResource(user.getSex() ? R.mipmap.female : R.mipmap.male);
        holder.vipMark.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(user.getHeadportrait(), holder.avatar,
                ImageOptions.getInstance().placeholderCircleOptions());

        // For a followed user, attentionstate 1 shows the mutual-follow label and any other value
        // shows the one-way label. Both use dimmed white text on the pressed background.
        if (user.checkFocus()) {
            holder.focusButton.setText(user.getAttentionstate() == 1 ? "已互关注" : "已关注");
            holder.focusButton.setTextColor(Color.parseColor("#99FFFFFF"));
            holder.focusButton.setBackgroundResource(R.drawable.focus_button_press);
        } else {
            holder.focusButton.setText("加关注");
            holder.focusButton.setTextColor(context.getResources().getColorStateList(R.color.focus_text_selector));
            holder.focusButton.setBackgroundResource(R.drawable.focus_button);
        }
        // A new listener is set on every bind, so after recycling the captured user matches the
        // row now shown.
        holder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focusListener == null) {
                    return;
                }
                // The state is checked again at tap time, so a user who became followed after the
                // last bind gets a cancel.
                if (user.checkFocus()) {
                    focusListener.onCancelFocus(user);
                } else {
                    focusListener.onAddFocus(user);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final ImageView sex;
        final Button focusButton;
        final View vipMark;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.iv_head_portraits);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            sex = (ImageView) view.findViewById(R.id.iv_sex);
            focusButton = (Button) view.findViewById(R.id.addfouces_btn);
            vipMark = view.findViewById(R.id.iv_vip_mark);
        }
    }
}
