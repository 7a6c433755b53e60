/*
 * Shows the current user's own comments in a pull-to-refresh list, paged from the server. A pull
 * down sends no cursor and replaces the list, while a pull up sends the last loaded comment's id
 * and post time as a cursor and appends the reply. Both pulls set upType and then call
 * requestData, whose callback fills the shared comments list, refreshes the adapter and clears the
 * cursor. Resuming marks comments read on the server, and pausing or destroying the view stops
 * audio playback.
 */
package com.wellabex.android.fragment;

import android.os.Bundle;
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
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.adpater.CommentAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.entity.UserComments;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.model.request.UserCommentsRequest;
import com.wellabex.android.http.model.result.PushMsgCommentRO;
import com.wellabex.android.views.popup.ConfirmDeletePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,ConfirmDeletePopup.OnChoiceListener{
	@InjectView(R.id.tv_no_comment) TextView  tv_no_comment;
	@InjectView(R.id.lv_comment_list) PullToRefreshListView lv_comment_list;
	private List<UserComments>comments=new ArrayList<>();
	private CommentAdapter adapter;
	private int upType=0;//0=下拉刷新;2=上拉刷新加载数据
	private String  listType;
	/**
	 * commentId and postDatetime form the paging cursor. Only onPullUpToRefresh sets them, and
	 * onFinish resets them to null, so a later pull down goes out without them.
	 */
	private String commentId,commentType,userId;
	private Long postDatetime;
	private int count;
	private ConfirmDeletePopup commentHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferencesUtils.putValue(getActivity(), "hascount", "no");
		// The first page is requested here, before the views are built, with upType 0 and no
		// cursor.
		requestData();//请求数据
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_comment, container, false);
	}
	
	@Override
	public void initViews(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		tv_no_comment.setVisibility(View.GONE);
		// With tv_no_comment as the empty view, the list shows that message in place of rows
		// whenever the adapter holds no items.
		lv_comment_list.setEmptyView(tv_no_comment);
		lv_comment_list.setMode(PullToRefreshBase.Mode.BOTH);//允许下拉和上推
		lv_comment_list.setOnRefreshListener(this);
		//绑定数据
		adapter=new CommentAdapter(getActivity(), comments);//创建Adapter
		lv_comment_list.setAdapter(adapter);//设置Adapter
		lv_comment_list.getRefreshableView().setOnItemLongClickListener(this);
		lv_comment_list.setOnScrollListener(this);
		commentHelper=new ConfirmDeletePopup(getActivity());
		commentHelper.setListener(this);
	}
	/**
	 * 请求数据
	 */
	private void requestData() {
		UserCommentsRequest userCommentsRequest=new UserCommentsRequest();
		userCommentsRequest.setUserId(getCurrentUser().getUserid());
		userCommentsRequest.setUpType(upType);
		userCommentsRequest.setCommentId(commentId);
		userCommentsRequest.setPostdatetime(postDatetime);
		HttpClient.request("/comments/mine").responseType(PushMsgCommentRO.class).body(userCommentsRequest).execute().callback(new HttpCallback() {
			@Override
			protected boolean isCancelled() {
				return viewDestroyed;
			}
			
			@Override
			protected void onSuccess(Object result) {
				PushMsgCommentRO pushMsgCommentRO=(PushMsgCommentRO) result;
				List<UserComments>userComments=pushMsgCommentRO.getData();
				if (userComments==null||userComments.size()==0) {
					ToastUtil.showText("没有更多数据");
					// A missing or empty page becomes an empty list, so the merge below needs no
					// null check, and a pull down with no results clears the list.
					userComments=new ArrayList<UserComments>();
				}
				if (upType==2) {//滚动加载更多
					comments.addAll(userComments);
				}else {
					// A pull down (upType 0) discards the old rows and puts the fresh first page
					// in their place.
					comments.clear();
					comments.addAll(0,userComments);
				}
				adapter.replaceItems(comments);
				if (comments.size()==0) {
					tv_no_comment.setText(getString(R.string.no_commont));
				}
			}
			
			@Override
			protected void onFinish() {
				// Clearing the cursor here means only the pull up that set it sends it;
				// onRefreshComplete ends the list's refresh indicator.
				commentId = null;
				postDatetime = null;
				lv_comment_list.onRefreshComplete();
			}
			
			@Override
			protected void showError(HttpException e) {
				e.show();
			}
		});
	}
	
	/**
	 * 设置评论已读
	 */
	private void markCommentsRead() {
		// The user id goes as a request parameter and no callback is given, so nothing here reacts
		// to the result.
		HttpClient.request("/comments/read").params(new Object[]{getCurrentUser().getUserid()}).execute().send((RequestCallback) null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		markCommentsRead();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Playback through AudioPlayer is paused and stopped whenever the fragment leaves the
		// foreground, and again when its view is destroyed.
		AudioPlayer.pause();
		AudioPlayer.stop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AudioPlayer.pause();
		AudioPlayer.stop();
	}
	
	@Override
	public void onChoice(int choice) {
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		upType = 0;
		requestData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		upType = 2;
		if (!comments.isEmpty()) {
			// The last loaded comment becomes the cursor. With an empty list no cursor is set, and
			// the request goes out with nulls.
			commentId = comments.get(comments.size() - 1).getCommentid();
			postDatetime = comments.get(comments.size() - 1).getPostdatetime();
		}
		requestData();
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		// Returning true consumes the long press, so it is not handled further.
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	//内容超出一屏时才允许上拉加载
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Pull up is offered only when the rows overflow the screen. With 8 rows and all 8 visible
		// the mode is PULL_FROM_START; with 20 rows and 8 visible it is BOTH.
		if (totalItemCount > visibleItemCount) {
			lv_comment_list.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			lv_comment_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
