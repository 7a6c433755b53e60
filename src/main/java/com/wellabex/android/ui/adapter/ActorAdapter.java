/*
 * Shows Users as cards. createHolder inflates item_actor_tab3, and Holder.bindData fills in the
 * avatar, the nickname, a year, a sex tag and a line of city, height and weight. bindData
 * remembers the bound user so that a click can open UserHomeActivity for that user's id and type.
 */
package com.wellabex.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.UserInfo;
import com.wellabex.android.bean.Users;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.ui.UserHomeActivity;

import java.util.List;

public class ActorAdapter extends BaseRecyAdapter<Users> {
    public ActorAdapter(Context context, List<Users> data) {
        super(context, data);
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_actor_tab3, parent, false));
    }

    public class Holder extends ViewHolder<Users> {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.ll_sex)
        LinearLayout llSex;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public Holder(View itemView) {
            super(itemView);
            // ivCover is used right after super(itemView), so its views must already be bound
            // there. The height is half of the screen width minus 16dp. For example, a 1080px
            // screen at density 3 gives (1080 - 48) / 2 = 516px.
            ivCover.getLayoutParams().height = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16)) / 2;
        }

        /**
         * Set on each bind and read by onClick, so a click always refers to the user shown most
         * recently.
         */
        Users user;

        @Override
        public void bindData(int position, Users mUserGuards) {
            user = mUserGuards;
            ImageLoaderManager.getInstance().displayImage(mUserGuards.getHeadportrait(), ivCover, ImageOptions.getOptions());
            tvName.setText(mUserGuards.getNickname());
            // Users with usertype 3 get the colorYiren name color, and all other types get text4A.
            tvName.setTextColor(mUserGuards.getUsertype() == 3 ? ContextCompat.getColor(itemContext, R.color.colorYiren) : ContextCompat.getColor(itemContext, R.color.text4A));
            tvYear.setText(DateUtil.formatYear(mUserGuards.getBirthdate()));
            // getSex() true selects the girl tag and false selects the boy tag.
            llSex.setBackgroundResource(mUserGuards.getSex() ? R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);
            UserInfo userInfo = mUserGuards.getUserInfo();
            String city = userInfo.getCity();
            String height = userInfo.getHeight();
            String weight = userInfo.getWeight();
            // Empty values become placeholders: 未知 ("unknown") for the city, and xxcm and xxkg for
            // height and weight. A user with no data therefore shows "未知  xxcm  xxkg", with the
            // parts separated by two spaces.
            city = TextUtils.isEmpty(city) ? "未知" : city;
            height = TextUtils.isEmpty(height) ? "xxcm" : height;
            weight = TextUtils.isEmpty(weight) ? "xxkg" : weight;
            tvDate.setText(city + "  " + height + "  " + weight);

        }

        @Override
        public void onClick(View v) {
            // itemContext must be an Activity for this cast.
            UserHomeActivity.start((Activity) itemContext, user.getUserid(), user.getUsertype());
        }
    }
}
