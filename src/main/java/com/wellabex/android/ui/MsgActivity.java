/*
 * Shows a two-page screen of server-loaded lists, each page a pull-to-refresh layout with a
 * ListView inside, switched by a tab strip bound to the ViewPager. initView creates the two tab
 * objects, and each one builds its own layout and sends its first request straight away. It then
 * sets up the tab strip and binds it to the pager. initListener places the two refresh layouts
 * into the pager in the same order as the titles. Each tab answers its refresh layout's callback
 * by reloading or paging, and each result either replaces or extends its adapter's rows.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.MsgResp;
import com.wellabex.android.bean.PushMsg;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.MsgRequest;
import com.wellabex.android.http.model.result.MsgNetModel;
import com.wellabex.android.http.model.result.NoticeNetModel;
import com.wellabex.android.ui.adapter.MsgList1Adapter;
import com.wellabex.android.ui.adapter.MsgList2Adapter;
import com.wellabex.android.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;
import org.song.refreshlayout.QSRefreshLayout;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Both are created in initView, and initListener reads their refreshLayout fields, so it needs
     * initView to have run first.
     */
    PushTab pushTab;
    CommentTab commentTab;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Each constructor sends its first request at once; initListener later makes the comment
        // tab page 0 and the push tab page 1, matching the title order below.
        commentTab = new CommentTab();
        pushTab = new PushTab();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            String[] titles = new String[]{"消息", "通知"};

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                int padding = UIUtil.dip2px(context, 8);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 15));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(MsgActivity.this, R.color.colorMain));
                // The clip color is used for the part of the title covered by the moving
                // indicator, so the text shows white over the main-color pill.
                clipPagerTitleView.setClipColor(Color.WHITE);
                // The title index equals the pager's page index, so the click can pass it straight
                // to setCurrentItem.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float indicatorHeight = ScreenUtil.dp2px(32);
                float borderWidth = UIUtil.dip2px(context, 3);
                // Example: a 32dp strip with a 3dp border gives a 26dp line, and a 13dp radius
                // (half its height) rounds the ends into a pill; the 3dp offsets inset it from the
                // strip's edges.
                float lineHeight = indicatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setXOffset(borderWidth);
                indicator.setColors(ContextCompat.getColor(MsgActivity.this, R.color.colorMain));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip's highlight in step when the user swipes between pages.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    protected void initListener() {
        // The pages are the two refresh layouts themselves, comments first, so page 0 matches the
        // first title.
        viewpager.setAdapter(new ViewPagerAdapter(commentTab.refreshLayout, pushTab.refreshLayout));
    }


    /**
     * Holds the first page; comments is the list handed to MsgList1Adapter, and request is reused
     * across calls, so the user id set once stays on it while upType and postdatetime change per
     * call.
     */
    public class CommentTab implements QSRefreshLayout.WWMMWWWWMWMMWMMW {
        List<MsgResp> comments = new ArrayList<>();
        MsgRequest request = new MsgRequest();
        ListView listView;
        MsgList1Adapter adapter;
        QSRefreshLayout refreshLayout;

        CommentTab() {
            refreshLayout = new QSRefreshLayout(MsgActivity.this);
            listView = new ListView(MsgActivity.this);
            refreshLayout.addView(listView, new ViewGroup.LayoutParams(-1, -1));
            refreshLayout.setRefreshListener(this);
            adapter = new MsgList1Adapter(MsgActivity.this, comments);
            listView.setAdapter(adapter);
            // Called with false before any data exists; after each load it gets whether the
            // adapter holds more than 10 rows.
            refreshLayout.WMMMWMWWMMMMWWMW(false);
            listView.setDividerHeight((int) ScreenUtil.getDensity());
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.colorEB)));
            // The user id must be on the request before loadComments(0) sends it.
            request.setUserId(currentUser().getUserid());
            loadComments(0);
        }

        // upType 0 reloads the list, 2 appends entries older than the last one
        void loadComments(final int upType) {
            request.setUpType(upType);
            // Paging needs at least one loaded comment, since the cursor is the postdatetime of
            // the last row.
            if (upType == 2) {
                request.setPostdatetime(comments.get(comments.size() - 1).getPostdatetime());
            }
            ApiClient.request("/comment/v2/mine")
                    .body(request)
                    .resultType(MsgNetModel.class)
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(ResponseParams r) {
                            List<MsgResp> array = (List) ((MsgNetModel) r.parserObject()).getData();
                            // A null data list is treated as empty, so both branches below can
                            // iterate and count it.
                            if (array == null) {
                                array = new ArrayList<>();
                            }
                            int oldSize = comments.size();
                            if (upType == 2) {
                                // Only entries that comments.contains does not already report are
                                // appended, so an overlapping page adds nothing twice; for example
                                // 20 rows plus a page of 5 already-present entries leaves the size
                                // at 20, which shows the toast.
                                for (MsgResp msg : array) {
                                    if (!comments.contains(msg)) {
                                        comments.add(msg);
                                    }
                                }
                                adapter.setData(comments);

                                if (comments.size() == oldSize) {
                                    ToastUtil.showText("没有更多数据");
                                }
                            } else {
                                // A reload hands the new array to the adapter, whose setData
                                // refills comments, the list it holds; the empty check and later
                                // paging read those rows.
                                adapter.setData(array);
                                if (comments.size() == 0) {
                                    ToastUtil.showText("暂无评论消息");
                                }
                            }
                            // Example: 8 rows passes false, 15 rows passes true.
                            refreshLayout.WMMMWMWWMMMMWWMW(adapter.getCount() > 10);
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            // A failure leaves the current rows as they were.
                            e.show();
                        }

                        @Override
                        protected boolean isCancelled() {
                            // Returns BaseActivity's destroyed flag as this request's cancellation
                            // signal.
                            return destroyed;
                        }

                        @Override
                        protected void onFinish() {
                            refreshLayout.WWMMWWWWMWMMWMMW();
                        }
                    });

        }

        @Override
        public void WWMMWWWWMWMMWMMW(boolean refresh, int state) {
            // Only state 3 starts a request; refresh true reloads with upType 0 and false pages
            // with upType 2, and every other state is ignored.
            if (state == 3) {
                loadComments(refresh ? 0 : 2);
            }
        }
    }

    /**
     * Holds the second page; unlike CommentTab it builds its query parameters anew on each call
     * instead of reusing a request object.
     */
    public class PushTab implements QSRefreshLayout.WWMMWWWWMWMMWMMW {
        List<PushMsg> msgs = new ArrayList<>();
        ListView listView;
        MsgList2Adapter adapter;
        QSRefreshLayout refreshLayout;

        PushTab() {
            refreshLayout = new QSRefreshLayout(MsgActivity.this);
            listView = new ListView(MsgActivity.this);
            refreshLayout.addView(listView, new ViewGroup.LayoutParams(-1, -1));
            refreshLayout.setRefreshListener(this);
            refreshLayout.WMMMWMWWMMMMWWMW(false);
            listView.setAdapter(adapter = new MsgList2Adapter(MsgActivity.this, msgs));
            listView.setDividerHeight(ScreenUtil.dp2px(0.66f));
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.colorLine)));
            loadMessages(0);
        }

        // upType 0 reloads the list, 2 appends entries older than the last one
        void loadMessages(final int upType) {

            // The cursor is the createdate of the last row in msgs, the list handed to
            // MsgList2Adapter, so paging needs at least one row and sees new rows only as the
            // adapter writes them into that list; a reload sends a null createDate.
            Long createDate = upType == 2 ? msgs.get(msgs.size() - 1).getCreatedate() : null;
            ApiClient.request("/pushMsg/msg")
                    .param("upType", upType)
                    .param("channel", 1)
                    .param("createDate", createDate)
                    .param("userId", currentUser().getUserid())
                    .resultType(NoticeNetModel.class)
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(ResponseParams r) {
                            List<PushMsg> array = (List) ((NoticeNetModel) r.parserObject()).getData();
                            if (array == null) {
                                array = new ArrayList<>();
                            }
                            // An empty result shows a different toast for a reload than for a
                            // page, and still goes through setData or addData, so an empty reload
                            // clears the list.
                            if (array.size() == 0) {
                                ToastUtil.showText(upType == 0 ? "暂无通知" : "没有更多数据");
                            }
                            if (upType == 2) {
                                // Pages are appended as received, without CommentTab's duplicate
                                // check.
                                adapter.addData(array);
                            } else {
                                adapter.setData(array);
                            }
                            // Uses the same more-than-10-rows threshold as the comment tab.
                            refreshLayout.WMMMWMWWMMMMWWMW(adapter.getCount() > 10);
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            e.show();
                        }

                        @Override
                        protected boolean isCancelled() {
                            return destroyed;
                        }

                        @Override
                        protected void onFinish() {
                            refreshLayout.WWMMWWWWMWMMWMMW();
                        }
                    });

        }

        @Override
        public void WWMMWWWWMWMMWMMW(boolean refresh, int state) {
            // Same dispatch as CommentTab: only state 3 loads, refresh choosing reload over
            // paging.
            if (state == 3) {
                loadMessages(refresh ? 0 : 2);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back button's only effect is closing the activity.
        finish();
    }
}
