/*
 * Builds a user profile info panel as a plain view holder: the constructor inflates and binds the
 * layout and picks icon variants by whether the page is the viewer's own. bindUser fills seven
 * text fields from a Users object and its UserInfo, then turns the space-split description into
 * tags in a TagFlowLayout. The stored activity is reused to inflate each tag view.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.R;
import com.wellabex.android.bean.UserInfo;
import com.wellabex.android.bean.Users;
import com.wellabex.android.widget.flow.FlowLayout;
import com.wellabex.android.widget.flow.TagAdapter;
import com.wellabex.android.widget.flow.TagFlowLayout;

import java.util.List;

public class UserHomeInfo {
    private View rootView;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_06)
    TextView tv06;
    @BindView(R.id.tv_07)
    TextView tv07;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    /**
     * Kept so the tag adapter can inflate item views later in bindUser.
     */
    Activity activity;

    public View getView() {
        return rootView;
    }

    public UserHomeInfo(Activity activity, boolean istoMe) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.fragment_user_home_info, null);
        ButterKnife.bind(this, rootView);

        // Full width and content height, so the panel sizes to its fields when a caller adds it to
        // a parent.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // When istoMe is true both icons use their "1" variants.
        ivIcon1.setImageResource(istoMe ? R.mipmap.icon_grzy_grbq1_24 : R.mipmap.icon_grzy_grbq_24);
        ivIcon2.setImageResource(istoMe ? R.mipmap.icon_grzy_jbxx1_24 : R.mipmap.icon_grzy_jbxx_24);
    }

    public void bindUser(Users user) {
        UserInfo userInfo = user.getUserInfo();
        // A true sex value shows "女" (female), false shows "男" (male).
        tv01.setText(user.getSex() == true ? "女" : "男");
        // Age is derived from the same birthdate string shown in tv03.
        tv02.setText(DateUtil.getAge(user.getBirthdate()));
        tv03.setText(user.getBirthdate());
        tv04.setText(userInfo.getHeight());
        tv05.setText(userInfo.getWeight());
        tv06.setText(userInfo.getCity());
        tv07.setText(userInfo.getContact());

        //设置标签

        List<String> tags = StringUtils.split(userInfo.getMydescription());
        if (tags.size()==0){
            // An empty description still yields one tag, "什么也没有", so the flow layout never shows
            // nothing.
            tags.add("什么也没有");
        }
        flowlayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // A fresh view is inflated for each tag, with no reuse.
                View view = View.inflate(activity,R.layout.item_flow,null);
                TextView tvFlow = (TextView)view.findViewById(R.id.tv_flow);

                tvFlow.setText(o);
                // Horizontal padding grows with position: tag 0 has none, tag 3 has 30 pixels on
                // each side.
                tvFlow.setPadding(position*10,0,position*10,0);
                return view;
            }
        });
    }
}
