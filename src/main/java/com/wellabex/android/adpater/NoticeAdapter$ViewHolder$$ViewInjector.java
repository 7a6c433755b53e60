/*
 * Binds the nine views of a notice row onto a NoticeAdapter holder and releases them. inject finds
 * each view by id in the source. The two container views are stored as plain View, and the rest
 * are cast to TextView or ImageView. reset sets the same nine fields to null, so the holder no
 * longer refers to the row.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class NoticeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.NoticeAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required. If the layout lacks one of these ids, the call fails, and the
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_video_content, "field 'll_video_content'");
    target.ll_video_content = view;
    view = finder.findRequiredView(source, R.id.ll_jump, "field 'll_jump'");
    target.ll_jump = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (TextView) view;
  }

  public static void reset(com.wellabex.android.adpater.NoticeAdapter.ViewHolder target) {
    target.ll_video_content = null;
    target.ll_jump = null;
    target.tv_time = null;
    target.tv_username = null;
    target.iv_head = null;
    target.tv_message = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_detail = null;
  }
}
