/*
 * Shows and edits the replies under one comment, which is handed over through the static
 * pendingComment. The list starts from the comment's cached replies; loadReplies then refetches
 * them and writes a fresh copy back into the comment. Deletions also update the list and the
 * comment locally before the server is told. replyTo opens CommentDialog, and result code 100 from
 * it reloads the list; any change sets RESULT_OK for the opener.
 */
package com.wellabex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Comment;
import com.wellabex.android.bean.Reply;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;
import com.wellabex.android.http.model.result.ReplyNetModel;
import com.wellabex.android.pop.CommentDialog;
import com.wellabex.android.ui.adapter.videoplay.VideoReplyAdapter;
import com.wellabex.android.widget.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * All replies of one comment (the comment the play screen puts in pendingComment before opening
 * this screen). A tap on a reply answers it, a long press deletes one's own reply. When replies
 * changed the result is RESULT_OK.
 */
public class VideoReplyActivity extends BaseActivity {

    /**
     * The comment to show, set by the opener.
     */
    public static Comment pendingComment;

    /**
     * The same object as pendingComment; its reply list is overwritten here, so the opener's
     * comment reflects every change.
     */
    private Comment comment;
    /**
     * Owned here and handed to the adapter; each update changes this list and then calls setData
     * again.
     */
    private final List<Reply> replies = new ArrayList<>();
    private VideoReplyAdapter adapter;
    private TitleBar titleBar;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        // The layout is built in code and the root view itself is returned; the list gets zero
        // height and weight 1, so it fills whatever space the title bar leaves.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoReplyAdapter(this, replies);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // pendingComment is read but not cleared, so it keeps this comment after the screen
        // closes.
        comment = pendingComment;
        if (comment == null) {
            finish();
            return;
        }
        if (comment.getReplyList() != null) {
            replies.addAll(comment.getReplyList());
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitle("回复");
        titleBar.setDividerVisible(true);
        titleBar.setStyleColor(0xFF000000);
        adapter.setData(replies);
        loadReplies();
    }

    private void loadReplies() {
        // Covers the case where initData finished the screen because no comment was set.
        if (comment == null) {
            return;
        }
        ApiClient.get("/reply/list")
                .params(comment.getCommentid())
                .resultType(ReplyNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        List<Reply> list = ((ReplyNetModel) result.getModel()).getData();
                        // Clearing and then filling makes the server list replace the cached one;
                        // a null data list leaves the screen empty.
                        replies.clear();
                        if (list != null) {
                            replies.addAll(list);
                        }
                        // A copy is stored so that later edits to replies do not reach the
                        // comment's list through a shared reference.
                        comment.setReplyList(new ArrayList<>(replies));
                        adapter.setData(replies);
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isDestroyed() {
                        // The client checks this to drop a response that arrives after the screen
                        // is destroyed.
                        return destroyed;
                    }
                });
    }

    /**
     * Opens the comment box to answer the reply; one's own replies are not answered.
     */
    public void replyTo(Reply reply) {
        Users me = currentUser();
        // A reply whose user equals the current user, as Users.equals decides, opens no dialog.
        if (me != null && me.equals(reply.getUsers())) {
            return;
        }
        String name = reply.getUsers() == null ? "" : reply.getUsers().getNickname();
        // Example: a reply by a user with nickname X gets the hint "回复 @X", and a reply with no
        // user gets "回复 @".
        CommentDialog.launch(this, buildBundle("commentid", reply.getCommentid(), "replyid", reply.getReplyid(), "hint", "回复 @" + name));
    }

    /**
     * Offers to delete the reply when it is one's own.
     */
    public void deleteReply(final Reply reply) {
        Users me = currentUser();
        // Ownership is checked by user id here rather than by Users.equals; when logged out or
        // without an id, no dialog is shown.
        if (me == null || me.getUserid() == null || !me.getUserid().equals(reply.getUserid())) {
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The local list, the comment and the result all change before the request is
                // sent; the request has no callback, so nothing here reacts to its outcome.
                replies.remove(reply);
                comment.setReplyList(new ArrayList<>(replies));
                adapter.setData(replies);
                setResult(RESULT_OK);
                ApiClient.post("/reply/delete").param("replyId", reply.getReplyid()).execute();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from the comment dialog counts as a posted reply; any other result
        // leaves the list and the screen's result unchanged.
        if (requestCode == CommentDialog.requestCode && resultCode == 100) {
            setResult(RESULT_OK);
            loadReplies();
        }
    }
}
