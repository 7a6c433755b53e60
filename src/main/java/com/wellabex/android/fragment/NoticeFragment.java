/*
 * Shows the user's push notifications in a pull-to-refresh list that pages through older items,
 * and opens the linked content when a row is tapped. requestData sends the current user, upType
 * and the createDate cursor. The reply either replaces pushMsgs (upType 0) or adds messages not
 * yet present (upType 2). A pull-down resets to upType 0. A pull-up sets upType 2 and takes the
 * cursor from the last loaded message. Each request's onFinish clears the cursor and ends the
 * refresh animation. onScroll allows pulling up only when the list is longer than the screen.
 */
package com.wellabex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.NoticeAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.PushMsg;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.model.request.PushMsgRequest;
import com.wellabex.android.http.model.result.PushMsgRO;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.http.model.result.VideoListRO;
import com.wellabex.android.http.script.ScriptParser;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.ScriptMvActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WebActivity;
import com.wellabex.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {


    @InjectView(R.id.lv_notice_list)
    PullToRefreshListView lv_notice_list;

    @InjectView(R.id.tv_without_notification)
    TextView              tv_without_notification;

    private NoticeAdapter adapter;

    /**
     * Shared with NoticeAdapter and changed in place by requestData's callback.
     */
    private List<PushMsg> pushMsgs    = new ArrayList<>();

    // 0: refresh from the start, 2: load more after the last item
    private int           upType      = 0;

    /**
     * Paging cursor; null means no cursor. Only onPullUpToRefresh sets it, and onFinish clears it
     * after every request.
     */
    private Long          createDate;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts here with upType 0 and no cursor, before the list view exists.
        requestData();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice, container, false);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tv_without_notification.setVisibility(View.GONE);
        // As the list's empty view, the hidden text view is shown by the list whenever the adapter
        // has no items.
        lv_notice_list.setEmptyView(tv_without_notification);
        adapter = new NoticeAdapter(getActivity(), pushMsgs);
        lv_notice_list.setAdapter(adapter);
        lv_notice_list.setOnRefreshListener(this);
        lv_notice_list.setOnScrollListener(this);
        lv_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header as row 0, so the index is shifted
                // down by one and clamped. Position 1 maps to index 0, and position 0 also maps to
                // 0.
                position = position - 1 < 0 ? 0 : position - 1;
                PushMsg pushMsg = pushMsgs.get(position);
                handlePushMsg(pushMsg);
            }
        });
        // Runs each time the views are set up.
        markAsRead();
    }

    private void markAsRead() {
        // Sends the push token to the read endpoint with a null callback, so the result is not
        // handled here.
        HttpClient.newRequest("/pushMsg/read").params(new Object[] { PushManager.getPushToken() })
                .build().enqueue((RequestCallback) null);
    }

    private void requestData() {
        PushMsgRequest request = new PushMsgRequest();
        request.setUserId(getCurrentUser().getUserid());
        request.setUserType(getCurrentUser().getUsertype());
        request.setUpType(upType);
        request.setCreateDate(createDate);

        HttpClient.newRequest("/pushMsg/msg").body(request)
                .responseType(PushMsgRO.class).build()
                .submit(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object result) {
                        List<PushMsg> data = ((PushMsgRO) result).getData();
                        // A null or empty page shows the no-more-data toast and leaves the list
                        // unchanged.
                        if (data == null || data.size() == 0) {
                            ToastUtil.showText("没有更多数据");
                        } else {
                            // The size is taken before the merge, so the check below can tell
                            // whether this response added anything.
                            final int sizeBeforeUpdate = pushMsgs.size();
                            if (2 == upType) {
                                for (PushMsg message : data) {
                                    // Skips messages that are already loaded, as judged by
                                    // PushMsg's equals.
                                    if (!pushMsgs.contains(message)) {
                                        pushMsgs.add(message);
                                    }
                                }
                            } else {
                                pushMsgs.clear();
                                pushMsgs.addAll(data);
                            }
                            adapter.replaceItems(pushMsgs);
                            // The toast also fires when a refresh replaces the list with the same
                            // number of items. For example, with 20 loaded, a page of 5 that are
                            // all present already leaves 20 and shows the toast; a refresh that
                            // returns 10 over 10 does the same.
                            if (sizeBeforeUpdate == pushMsgs.size()) {
                                ToastUtil.showText("没有更多数据");
                            }
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the request as cancelled once the fragment's view has been
                        // destroyed.
                        return viewDestroyed;
                    }

                    @Override
                    protected void onFinish() {
                        // Clearing the cursor means a pull-down that follows a pull-up sends no
                        // stale createDate.
                        createDate = null;
                        lv_notice_list.onRefreshComplete();
                    }
                });
    }

    /**
     * 响应推送信息
     */
    private void handlePushMsg(PushMsg pushMsg) {
        // getVideoid carries a different target per type: a video id for types 1 and 4, a column
        // id for 2, a script share id for 3 and a URL for 5. Other types do nothing.
        switch (pushMsg.getType()) {
        case 1:
        case 4:
            // Types 1 and 4 open nothing when the id is null or empty.
            if (!TextUtils.isEmpty(pushMsg.getVideoid())) {
                openVideo(pushMsg.getVideoid());
            }
            break;
        case 2:
            VideoColumn column = new VideoColumn();
            column.setColumnid(pushMsg.getVideoid());
            Intent intent = new Intent(getActivity(), ColumnGenericActivity.class);
            intent.putExtra("KEY_CLUMN", column);
            startActivity(intent);
            break;
        case 3:
            openScript(pushMsg.getVideoid());
            break;
        case 5:
            String url = pushMsg.getVideoid();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent it = new Intent(getActivity(), WebActivity.class);
            it.putExtra("url", url);
            startActivity(it);
            break;

        default:
            break;
        }
    }

    /**
     * 作品详细跳转
     */
    private void openScript(String shareId) {
        // Fetches the script details through ScriptParser, then opens ScriptMvActivity with the
        // parsed data under "script".
        HttpClient.newRequest("/script/details").params(new Object[] { shareId })
                .parser(new ScriptParser()).build()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        Intent intent = new Intent(getActivity(), ScriptMvActivity.class);
                        intent.putExtra("script", ((ScriptRO) result).getData());
                        startActivity(intent);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Also reports cancellation once the fragment is detached, since onSuccess
                        // needs getActivity to build the Intent.
                        return viewDestroyed || getActivity() == null;
                    }

                });
    }

    private void openVideo(String videoId) {
        HttpClient.newRequest("/video/push").params(new Object[] { videoId })
                .responseType(VideoListRO.class)
                .build().enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                            List<Video> data = ((VideoListRO) result).getData();
                            // Only the first video of the reply is played; a null or empty list
                            // opens nothing.
                            Video video = data == null || data.isEmpty() ? null : data.get(0);
                            if (video != null) {
                                VideoPlayBaseActivity.start(getActivity(), video);
                            }

                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return viewDestroyed || getActivity() == null;
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Mode 0 makes the next reply replace the whole list.
        upType = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With an empty list the cursor is left as is, and it is null after any finished request,
        // so the page is requested without one.
        if (pushMsgs.size() > 0) {
            createDate = pushMsgs.get(pushMsgs.size() - 1).getCreatedate();
        }
        upType = 2;
        requestData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // onScroll switches the pull mode on each scroll callback. With 12 items and 8 visible,
        // both directions are enabled. With 5 items that all fit on screen, only pull-down
        // remains, so paging can't start until the list overflows.
        if (totalItemCount > visibleItemCount) {
            lv_notice_list.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            lv_notice_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
